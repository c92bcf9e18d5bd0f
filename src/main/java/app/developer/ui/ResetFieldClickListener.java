/*
 * Sets baseCount to the current count on each tap: with currentCount at 42, baseCount becomes 42.
 * DeviceConnectCallback.onStartConnect zeroes both counts.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class ResetFieldClickListener implements View.OnClickListener {
    public final wtTestActivity activity;

    public ResetFieldClickListener(wtTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.baseCount = activity.currentCount;
    }
}
