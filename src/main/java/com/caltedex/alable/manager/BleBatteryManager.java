/*
 * Reads a device's battery level through the standard GATT Battery Service and Battery Level
 * characteristic, which the constructor sets as the read UUIDs. read gives AlaBle a callback that
 * stores the level on the BleDevice and passes it to an optional caller callback, or passes on the
 * failure.
 */
package com.caltedex.alable.manager;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleReadBatteryCallback;
import com.caltedex.alable.callback.BleReadCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.utils.BleLog;

public class BleBatteryManager extends BleManager {
    public BleBatteryManager(BleDevice bleDevice) {
        super(bleDevice);
        uuidReadService="0000180f-0000-1000-8000-00805f9b34fb";
        uuidReadCharacteristic="00002a19-0000-1000-8000-00805f9b34fb";
    }

    public void read(BleReadBatteryCallback callback) {
        AlaBle.getInstance().read(bleDevice, uuidReadService, uuidReadCharacteristic, new BleReadCallback() {
            @Override
            public void onReadSuccess(byte[] data) {
                // Only the first byte is used, and masking with 0xff reads it as unsigned 0–255,
                // so byte -1 becomes 255 rather than -1.
                int battery=0xff & data[0];
                BleLog.d(bleDevice.getKey()+" Battery = "+battery+"%");
                bleDevice.setBattery(battery);
                // The caller callback may be null, and the level is still stored on the device.
                if (callback!=null){
                    callback.onGetBattery(battery);
                }
            }

            @Override
            public void onReadFailure(BleException exception) {
                if (callback!=null){
                    callback.onFailure(exception);
                }
            }
        });
    }
}
