/*
 * Receives connection events for one device whose connection was started from
 * ConnectStateListener, and mirrors them into wtTestActivity. Starting shows loading and zeroes
 * the counters, and a failure hides loading and shows an error. A successful notify setup marks
 * the activity connected and records which list entry and device are connected. Two seconds later
 * it writes the battery level into that entry's caption.
 */
package app.developer.ui;

import android.os.Handler;

import app.device.SensorConnectionManager;

import com.caltedex.alable.data.BleDevice;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class DeviceConnectCallback implements SensorConnectionManager.ConnectionListener {
    public final wtTestActivity activity;
    public final BleDevice device;

    public DeviceConnectCallback(wtTestActivity activity, BleDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onStartConnect(BleDevice bleDevice) {
        activity.showLoading(true);
        // currentCount, baseCount and lastCount all restart from 0 for each new connection.
        activity.currentCount = activity.baseCount = activity.lastCount = 0;
        activity.directionFlip = false;
    }

    @Override
    public void onConnectFail(BleDevice bleDevice) {
        activity.showLoading(false);
        activity.showError(activity.getString(2131756267));
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice) {
        activity.showLoading(false);
        activity.isScanning = true;
        activity.pendingIndex = activity.selectedIndex;
        // Taken from the constructor argument, not from the callback's parameter.
        activity.connectedDevice = device;

        String name = device.getName();
        if (!name.contains("30")) {
            name.contains("37");
        }

        wtTestActivity.updateDeviceItem(activity, activity.pendingIndex);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Show the connected device's battery level in its list item
                int index = activity.pendingIndex;
                int battery = activity.connectedDevice.getBattery();
                // The index is read when the runnable fires. A battery of 85 becomes the caption
                // "85%", and payload 1 goes to notifyItemChanged.
                if (index >= 0 && activity.deviceItems.size() > 0) {
                    activity.deviceItems.get(index).caption = String.valueOf(battery) + "%";
                    activity.deviceAdapter.notifyItemChanged(index, 1);
                }
            }
        }, 2000L);
    }
}
