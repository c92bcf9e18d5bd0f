/*
 * Leaves wtTestActivity: it asks bleManager to disconnect all devices, drops the connectedDevice
 * reference, and finishes the activity.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class ExitClickListener implements View.OnClickListener {
    public final wtTestActivity activity;

    public ExitClickListener(wtTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bleManager.disconnectAll();
        if (activity.connectedDevice != null) {
            activity.connectedDevice = null;
        }
        activity.finish();
    }
}
