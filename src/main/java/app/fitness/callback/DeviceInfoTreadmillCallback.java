package app.fitness.callback;

import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.btm.callback.BtmCallback;
import com.caltedex.alable.manager.btm.data.treadmill.BtmTreadmillData47;

import java.text.SimpleDateFormat;

import app.ui.item.DeviceInfoItem2;

import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

/**
 * Saves the treadmill versions read over BLE, then redraws this device's row from prefs.
 */
public class DeviceInfoTreadmillCallback implements BtmCallback {
    public final DeviceInfoV2Activity deviceInfoActivity;

    public DeviceInfoTreadmillCallback(DeviceInfoV2Activity act) {
        this.deviceInfoActivity = act;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        BtmTreadmillData47 data = (BtmTreadmillData47) result;

        // Keys are deviceKey + "-" + field key; MCU version goes under fwKey, RF under rfKey, and
        // the time is epoch millis as text.
        deviceInfoActivity.prefs.edit().putString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.fwKey, data.getMcuVer())
            .putString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.rfKey, data.getRfVer())
            .putString(deviceInfoActivity.deviceKey + "-" +deviceInfoActivity.timeKey, "" + System.currentTimeMillis()).apply();
        // The row reads back from prefs, so missing keys show as ""; the time uses the fixed
        // default when absent and the device's default time zone.
        deviceInfoActivity.items.set(deviceInfoActivity.position, new DeviceInfoItem2(deviceInfoActivity,
                deviceInfoActivity.prefs.getString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.mcuKey, ""),
                deviceInfoActivity.prefs.getString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.fwKey, ""),
                deviceInfoActivity.prefs.getString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.rfKey, ""),
                String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(deviceInfoActivity.prefs.getString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.timeKey, "200000000000")))), false, false, false));
        deviceInfoActivity.adapter.notifyItemChanged(deviceInfoActivity.position);
    }

    @Override
    public void onFailure(BleException exception) {
    }
}
