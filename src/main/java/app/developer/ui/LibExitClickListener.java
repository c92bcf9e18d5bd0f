/*
 * Leaves wtLibTestActivity: it asks bleManager to disconnect all devices, drops the bleDevice
 * reference, and finishes the activity, like ExitClickListener does for the other test screen.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class LibExitClickListener implements View.OnClickListener {
    public final wtLibTestActivity activity;

    public LibExitClickListener(wtLibTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bleManager.disconnectAll();
        if (activity.bleDevice != null) {
            activity.bleDevice = null;
        }
        activity.finish();
    }
}
