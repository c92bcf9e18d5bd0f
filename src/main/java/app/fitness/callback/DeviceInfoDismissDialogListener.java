/*
 * Dialog click handler for the device info screen that only dismisses the dialog it receives and
 * does nothing else.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

public class DeviceInfoDismissDialogListener implements AlaDialog.ClickListener {
    public DeviceInfoDismissDialogListener(DeviceInfoV2Activity activity) {
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
