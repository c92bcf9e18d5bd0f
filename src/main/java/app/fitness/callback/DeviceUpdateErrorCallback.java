/*
 * Handles the update-file request for the device info screen. A successful response supplies the
 * firmware file name and URL and starts the download; any exception there, including a failed cast
 * of the response, is printed and dropped. A failure shows the message in an error dialog whose
 * single button dismisses it and then calls loadBackFw.
 */
package app.fitness.callback;

import com.caltedex.alalib.bean.app_info_7000.api_7001_get_update_file.GetUpdateFileInfo;
import com.caltedex.alalib.bean.app_info_7000.api_7001_get_update_file.GetUpdateFileResponse;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

public class DeviceUpdateErrorCallback implements BaseActivity.ResultCallback {
    private final DeviceInfoV2Activity activity;

    public DeviceUpdateErrorCallback(DeviceInfoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {}

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        try {
            GetUpdateFileInfo info = ((GetUpdateFileResponse) baseResponse).getInfo();
            activity.fwTitle = info.getFileName();
            activity.fwUrl = info.getFileUrl();
            activity.downloadFirmware();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {
        AlaDialog dialog = new AlaDialog(activity);
        dialog.addTitle(activity.getString(2131757043));
        dialog.items.add(new AlaDialog.DialogItem(msg));
        dialog.addButton(101, activity.getString(2131756917), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                // loadBackFw runs only when the user presses the button, not as soon as the
                // failure arrives.
                dialog.dismiss();
                activity.loadBackFw();
            }
        });
        dialog.show();
    }
}
