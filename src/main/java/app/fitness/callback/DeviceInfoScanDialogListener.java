/*
 * Dialog click handler that closes the dialog, then calls alaBle.startScan with the uuidModel
 * service string in a one-element array and the activity's scanCallback.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

public class DeviceInfoScanDialogListener implements AlaDialog.ClickListener {
    public final DeviceInfoV2Activity activity;

    public DeviceInfoScanDialogListener(DeviceInfoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        activity.alaBle.startScan(null, new String[]{activity.uuidModel.getService()}, activity.scanCallback);
    }
}
