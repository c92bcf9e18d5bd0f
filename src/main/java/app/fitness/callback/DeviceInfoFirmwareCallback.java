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

        // The values come from the manager's BleDevice, which the version replies filled, not from result.
        String fwName = deviceInfoActivity.treadmillManager.getBleDevice().getFwName();
        String rfName = deviceInfoActivity.treadmillManager.getBleDevice().getRfName();
        String fwCode = deviceInfoActivity.treadmillManager.getBleDevice().getFwCode();
        String rfCode = deviceInfoActivity.treadmillManager.getBleDevice().getRfCode();
        String cuCode = deviceInfoActivity.treadmillManager.getBleDevice().getcuCode();

        // Each value is stored as saveName + "-" + field key, e.g. the time as current epoch
        // millis in text form.
        deviceInfoActivity.prefs.edit().putString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.mcuKey, fwName)
            .putString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.rfKey, rfName)
            .putString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.mcuCodeKey, fwCode)
            .putString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.rfCodeKey, rfCode)
            .putString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.customizationKey, cuCode)
            .putString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.syncKey, "" + System.currentTimeMillis()).apply();

        // The row shows the saved SN and the MCU and RF names from prefs.
        deviceInfoActivity.items.set(deviceInfoActivity.deviceInfoIndex, new DeviceInfoItem2(deviceInfoActivity,
                deviceInfoActivity.prefs.getString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.snKey, ""),
                deviceInfoActivity.prefs.getString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.mcuKey, ""),
                deviceInfoActivity.prefs.getString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.rfKey, ""),
                String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(deviceInfoActivity.prefs.getString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.syncKey, "200000000000")))), false, false, false));
        deviceInfoActivity.adapter.notifyItemChanged(deviceInfoActivity.deviceInfoIndex);
    }

    @Override
    public void onFailure(BleException exception) {
        // Nothing new was read, so the row keeps the values it already shows.
        deviceInfoActivity.showLoading(false);
    }
}
