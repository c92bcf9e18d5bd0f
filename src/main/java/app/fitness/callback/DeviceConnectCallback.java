/*
 * Follows the BLE connection on the device info screen. Once notifications succeed, it marks the
 * device connected, keeps its treadmill manager on the activity, turns on notify and then reads
 * firmware versions. A failed connection hides the loading indicator and shows an error.
 */
package app.fitness.callback;

import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.btm.BtmTreadmillManager;

import app.device.SensorConnectionManager.ConnectionListener;
import app.util.FormatUtils;
import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

public class DeviceConnectCallback implements ConnectionListener {

    public final DeviceInfoV2Activity activity;

    public DeviceConnectCallback(DeviceInfoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartConnect(BleDevice device) {
    }

    @Override
    public void onNotifySuccess(BleDevice device) {
        this.activity.deviceConnected = true;
        // The cast requires the device's manager to be a BtmTreadmillManager; any other type
        // throws ClassCastException.
        this.activity.treadmillManager = (BtmTreadmillManager) device.getBtmManager();
        // The outcome of notify is ignored, and the version read below starts without waiting for
        // it.
        this.activity.treadmillManager.notify(new BleOperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(BleException exception) {
            }
        });
        // Without a saved MCU code all versions and codes are read; otherwise only MCU and RF.
        if (FormatUtils.isEmpty(this.activity.prefs.getString(this.activity.saveName + "-" + this.activity.mcuCodeKey, ""))) {
            this.activity.treadmillManager.readVersionAll(new DeviceInfoFirmwareCallback(this.activity));
        } else {
            // The loading indicator is hidden only in this branch; in the full-read branch it is
            // still showing when this method returns.
            this.activity.showLoading(false);
            this.activity.treadmillManager.readVersion(new DeviceInfoTreadmillCallback(this.activity));
        }
    }

    @Override
    public void onConnectFail(BleDevice device) {
        this.activity.showLoading(false);
        this.activity.showError(this.activity.getString(2131756267));
    }
}
