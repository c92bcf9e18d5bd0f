/*
 * Handles a tap on the battery control. If no device is connected, it shows a one-button notice.
 * Otherwise it blanks the percentage and starts an asynchronous battery read. When the read
 * returns, its callback rewrites deviceNameText with the device name and percentage. It uses the
 * activity's libManager, bleDevice and deviceNameText directly.
 */
package app.developer.ui;

import android.view.View;

import com.caltedex.alable.callback.BleReadBatteryCallback;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.BleBatteryManager;
import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class DeviceBatteryClickListener implements View.OnClickListener {
    public final wtLibTestActivity activity;

    public DeviceBatteryClickListener(wtLibTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.libManager.getwtConnect()) {
            // 未連接
            AlaDialog dialog = new AlaDialog(this.activity.context);
            dialog.addTitle(this.activity.getString(R.string.not_connect));
            dialog.addMessage(this.activity.getString(R.string.not_connect_confirm));
            // 101 is the id given to the only button, which just closes the notice.
            dialog.addButton(101, this.activity.getString(R.string.confirm), new AlaDialog.ClickListener() {
                @Override
                public void onClick(AlaDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // 更新電量字串
            activity.deviceNameText.setText(activity.bleDevice != null ? activity.bleDevice.getName() + "\n- -" : "- -");

            // 要求重新讀取電量
            BleBatteryManager manager = new BleBatteryManager(activity.bleDevice);
            // The name is shown with "- -" before this call, so the old percentage is not visible
            // while the read is pending.
            manager.read(new BleReadBatteryCallback() {
                @Override
                public void onGetBattery(int battery) {
                    // The shown percentage comes from bleDevice.getBattery(), not from the battery
                    // argument. If bleDevice is null by now, the text becomes "- -".
                    activity.deviceNameText.setText(activity.bleDevice != null ? activity.bleDevice.getName() + "\n" + activity.bleDevice.getBattery() + "%" : "- -");
                }

                // Nothing is updated on failure, so the "- -" placeholder set before the read
                // stays.
                @Override
                public void onFailure(BleException exception) {
                }
            });
        }
    }
}
