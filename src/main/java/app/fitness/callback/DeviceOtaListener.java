/*
 * Turns treadmill OTA callbacks into status text and state changes on DeviceInfoV2Activity. Stage
 * callbacks pass a status string with progress -1, meaning no percentage, while page callbacks
 * pass a real percentage. The finish callback disconnects the device and, guarded by otaRunning,
 * marks completion and appends a warning item whose tap leads to exit.
 */
package app.fitness.callback;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.btm.callback.BtmTreadmillOtaListener;

import app.util.AlaLog;
import app.ui.item.WarningItem;
import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

/**
 * Reports treadmill OTA progress and outcome to the device info screen; each failure kind reaches
 * showStateDialog with its own tag.
 */
public class DeviceOtaListener implements BtmTreadmillOtaListener {
    private final DeviceInfoV2Activity activity;

    public DeviceOtaListener(DeviceInfoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void LowBattery() {
        AlaLog.logInfo("OTA " + "低電量");
        activity.showStateDialog("Battery");
    }

    @Override
    public void otaError(BleException e) {
        AlaLog.logError("OTA" + " 失敗 " + e.getDescription());
        activity.showStateDialog("Gatt");
    }

    @Override
    public void otaFail() {
        activity.showStateDialog("Fail");
    }

    @Override
    public void otaFinish() {
        AlaLog.logInfo("OTA" + " 成功");
        AlaBle.getInstance().disconnect(activity.bleDevice);
        // The flag makes the list update happen once: the first finish clears it, and a later
        // finish only disconnects.
        if (activity.otaRunning) {
            activity.otaRunning = false;
            activity.centeredItem.message = activity.getString(2131757292);
            activity.loadingItem.progress = -1;
            activity.adapter.notifyItemChanged(activity.messageIndex);
            activity.adapter.notifyItemChanged(activity.loadingIndex);
            // Tapping this item runs DeviceInfoItemClickListener, which disconnects and leaves the
            // screen.
            activity.items.add(new WarningItem(activity.getString(2131756928), 2131165292,
                    activity.getResources().getColor(2131034219), new DeviceInfoItemClickListener(activity)));
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void sendPageSuccess(int sent, int total) {
        StringBuilder builder = new StringBuilder();
        builder.append(activity.getString(2131756996));
        builder.append("\n");
        // Casting to float before dividing avoids integer division yielding 0; 37 of 120 pages
        // gives 30.8, which truncates to 30.
        int percent = (int)(((float) sent / total) * 100);
        builder.append(percent);
        builder.append("%");
        String statusText = builder.toString();
        activity.setProgress(statusText, percent);
    }

    @Override
    public void changeToOtaMode(boolean success) {
        activity.setProgress(activity.getString(2131756310), -1);

        // A failure is only logged; the status text was already set and no state dialog is shown.
        if (!success) {
            AlaLog.logError("OTA模式啟動失敗");
        }
    }

    @Override
    public void startSendData() {
        AlaLog.logVerbose("開始傳送資料");
        // From here on a disconnect no longer triggers the previously registered disconnect
        // callback.
        AlaBle.getInstance().setDisconnectCallback(null);
        activity.setProgress(activity.getString(2131756995), -1);
    }

    @Override
    public void startReconnect() {
        activity.setProgress(activity.getString(2131756995), -1);
        AlaLog.logVerbose("嘗試重新連線");
    }
}
