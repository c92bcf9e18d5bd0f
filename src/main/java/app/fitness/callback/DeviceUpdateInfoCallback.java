/*
 * On a successful update-file response, copies the firmware name and URL into DeviceInfoV2Activity
 * and starts the download; a failed request does nothing and shows no message. Exceptions while
 * reading the response or starting the download are caught and only printed.
 */
package app.fitness.callback;

import com.caltedex.alalib.bean.app_info_7000.api_7001_get_update_file.GetUpdateFileInfo;
import com.caltedex.alalib.bean.app_info_7000.api_7001_get_update_file.GetUpdateFileResponse;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.activity.BaseActivity;

import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

public class DeviceUpdateInfoCallback implements BaseActivity.ResultCallback {
    private final DeviceInfoV2Activity activity;

    public DeviceUpdateInfoCallback(DeviceInfoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {}

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        try {
            // A response that is not a GetUpdateFileResponse throws ClassCastException here, which
            // the catch swallows.
            GetUpdateFileInfo info = ((GetUpdateFileResponse) baseResponse).getInfo();
            // Both file fields are assigned before the download starts.
            activity.fwTitle = info.getFileName();
            activity.fwUrl = info.getFileUrl();
            activity.downloadFirmware();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {}
}
