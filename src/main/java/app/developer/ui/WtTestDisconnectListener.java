/*
 * On device disconnect, clears the scanning and enough-samples flags, refreshes the device item at
 * pendingIndex, then sets pendingIndex to -1.
 */
package app.developer.ui;

import com.caltedex.alable.data.BleDevice;

import app.device.SensorConnectionManager;
import pack.caltedex.fitness.activity.developer.wtTestActivity;

/** 設備斷線 */
public class WtTestDisconnectListener implements SensorConnectionManager.DeviceDisconnectListener { public final wtTestActivity activity; public WtTestDisconnectListener(wtTestActivity a){ activity = a; }
    @Override
    public void onDeviceDisconnect(BleDevice device) {
        activity.isScanning = false;
        activity.hasEnoughSamples = false;
        // The refresh runs before the reset, so it still gets the index being dropped rather than
        // -1.
        wtTestActivity.updateDeviceItem(activity, activity.pendingIndex);
        activity.pendingIndex = -1;
    }
}
