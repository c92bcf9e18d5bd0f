/*
 * Dialog click handler that closes the dialog, then calls bleClient.startScan with the uuidModel
 * service string in a one-element array and the activity's scanCallback.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.DeviceBleV2Activity;

public class DeviceBleScanDialogListener implements AlaDialog.ClickListener {
    public final DeviceBleV2Activity activity;

    public DeviceBleScanDialogListener(DeviceBleV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        activity.bleClient.startScan(null, new String[]{activity.uuidModel.getService()}, activity.scanCallback);
    }
}
