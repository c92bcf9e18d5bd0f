/*
 * Handles a treadmill version reply over BLE for DeviceInfoV2Activity. onSuccess casts the result
 * to BtmTreadmillData47 and stores its MCU and RF versions plus the current time in the activity's
 * prefs. It then rebuilds the device-info row at deviceInfoIndex and refreshes only that adapter
 * item. onStart and onFailure are empty, so on failure the row keeps its old values.
 */
package app.fitness.callback;

import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.btm.callback.BtmCallback;
import com.caltedex.alable.manager.btm.data.treadmill.BtmTreadmillData47;

import java.text.SimpleDateFormat;

import app.ui.item.DeviceInfoItem2;

import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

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

        // Keys are saveName + "-" + field key; MCU version goes under mcuKey, RF under rfKey, and
        // the time is epoch millis as text.
        deviceInfoActivity.prefs.edit().putString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.mcuKey, data.getMcuVer())
            .putString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.rfKey, data.getRfVer())
            .putString(deviceInfoActivity.saveName + "-" +deviceInfoActivity.syncKey, "" + System.currentTimeMillis()).apply();
        // The row is read back from prefs, so the SN comes from an earlier save and an unset value
        // shows as an empty string. The sync time is parsed from its millis text and formatted as
        // yyyy-MM-dd HH:mm:ss. The fallback text is used only when the key is missing, which the
        // write above prevents.
        deviceInfoActivity.items.set(deviceInfoActivity.deviceInfoIndex, new DeviceInfoItem2(deviceInfoActivity,
                deviceInfoActivity.prefs.getString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.snKey, ""),
                deviceInfoActivity.prefs.getString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.mcuKey, ""),
                deviceInfoActivity.prefs.getString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.rfKey, ""),
                String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(deviceInfoActivity.prefs.getString(deviceInfoActivity.saveName + "-" + deviceInfoActivity.syncKey, "200000000000")))), false, false, false));
        deviceInfoActivity.adapter.notifyItemChanged(deviceInfoActivity.deviceInfoIndex);
    }

    @Override
    public void onFailure(BleException exception) {
    }
}
