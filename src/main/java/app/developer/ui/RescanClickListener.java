/*
 * Restarts device discovery on wtTestActivity. It disconnects everything, empties listItems,
 * deviceItems and devices, reattaches the adapter and drops connectedDevice. It then scans for
 * devices advertising the weight service UUID, using the activity's scanCallback.
 */
package app.developer.ui;

import android.view.View;

import com.caltedex.alable.constant.AlaUuid;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class RescanClickListener implements View.OnClickListener {
    public final wtTestActivity activity;

    public RescanClickListener(wtTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bleManager.disconnectAll();
        // Cleared before startScan so that results from the new scan fill empty lists instead of
        // adding to old entries.
        activity.listItems.clear();
        activity.deviceItems.clear();
        activity.deviceList.setAdapter(activity.deviceAdapter);
        activity.devices.clear();
        if (activity.connectedDevice != null) {
            activity.connectedDevice = null;
        }
        activity.bleManager.startScan(null, new String[]{AlaUuid.BTM_SERVICE_WEIGHT}, activity.scanCallback);
    }
}
