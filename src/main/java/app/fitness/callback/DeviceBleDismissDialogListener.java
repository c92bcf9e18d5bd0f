/*
 * Dialog click handler for the BLE device screen that only dismisses the dialog it is given, with
 * no other effect.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.DeviceBleV2Activity;

public class DeviceBleDismissDialogListener implements AlaDialog.ClickListener {
    public DeviceBleDismissDialogListener(DeviceBleV2Activity activity) {
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
