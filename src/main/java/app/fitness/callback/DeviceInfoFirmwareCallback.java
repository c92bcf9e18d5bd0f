package app.fitness.callback;

import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.btm.callback.BtmCallback;

import java.text.SimpleDateFormat;
import java.util.List;

import app.ui.item.DeviceInfoItem2;

import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

/**
 * After a firmware read, saves the BLE device's firmware and RF names and codes, then redraws this
 * device's row.
 */
public class DeviceInfoFirmwareCallback implements BtmCallback {
    public final DeviceInfoV2Activity deviceInfoActivity;

    public DeviceInfoFirmwareCallback(DeviceInfoV2Activity act) {
        this.deviceInfoActivity = act;
    }

    @Override
    public void onStart() { }

    @Override
    public void onSuccess(Object result) {
        List<Object> objs = (List<Object>) result;
        // Loading is hidden before the values are saved and the row is redrawn.
        deviceInfoActivity.showLoading(false);

        // The values come from device.getBleDevice(), not from result.
        String fwName = deviceInfoActivity.device.getBleDevice().getFwName();
        String rfName = deviceInfoActivity.device.getBleDevice().getRfName();
        String fwCode = deviceInfoActivity.device.getBleDevice().getFwCode();
        String rfCode = deviceInfoActivity.device.getBleDevice().getRfCode();
        String cuCode = deviceInfoActivity.device.getBleDevice().getcuCode();

        // Each value is stored as deviceKey + "-" + field key, e.g. the time as current epoch
        // millis in text form.
        deviceInfoActivity.prefs.edit().putString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.fwKey, fwName)
            .putString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.rfKey, rfName)
            .putString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.fwCodeKey, fwCode)
            .putString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.rfCodeKey, rfCode)
            .putString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.cuCodeKey, cuCode)
            .putString(deviceInfoActivity.deviceKey + "-" + deviceInfoActivity.timeKey, "" + System.currentTimeMillis()).apply();

        // The row shows the MCU, firmware and RF names from prefs; mcuKey is not written here, so
        // it shows its last saved value or "".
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
