/*
 * Closes the OTA screen: it disconnects every BLE device through the activity's manager, clears
 * activity.bleDevice and finishes the activity.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.OtaActivity;

public class OtaDisconnectClickListener implements View.OnClickListener {
    public final OtaActivity activity;
    public OtaDisconnectClickListener(OtaActivity a) { activity = a; }
    @Override public void onClick(View v) {
        activity.bleManager.disconnectAll();
        if (activity.bleDevice != null) {
            activity.bleDevice = null;
        }
        activity.finish();
    }
}
