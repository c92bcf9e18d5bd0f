/*
 * Reports one file's upload outcome to the UploadManager's listener and removes the local file
 * afterwards. The file is deleted after a server-side failure and after success, but kept when the
 * request ends in onError.
 */
package app.device;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2101_upload_sport_data.UploadInfo;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2101_upload_sport_data.UploadResponse;

import java.io.File;

import app.text.StringFormats;
import app.util.FormatUtils;
import app.net.api.ApiCallback;
import app.util.AlaLog;

public class UploadCallback implements ApiCallback {

    public final File file;
    public final UploadManager manager;

    @Override
    public void onRequest(BaseRequest baseRequest) {
        if (manager.listener != null) {
            manager.listener.onUploadStart(file);
        }
    }

    @Override
    public void onFailure2(BaseResponse baseResponse) {
        // Starts from the response's result message and switches to the info's message when it is
        // available; any exception, such as a null info, keeps the first one.
        UploadResponse response = (UploadResponse) baseResponse;
        String rtnMsg = response.getResultMsg();

        try {
            rtnMsg = response.getInfo().getRtnMsg();
        } catch (Exception e) {

        }
        AlaLog.logError(StringFormats.newBuilder("上傳失敗: ").append(file.getName()).append(" ").append(rtnMsg).toString());
        // The listener gets the plain result message, not the more specific text logged above.
        if (manager.listener != null) {
            manager.listener.onFailure(baseResponse.getResultMsg());
        }

        FormatUtils.delete(file.getPath());
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onError(Throwable th) {
        // No deletion happens here, so the file stays on disk.
        if (manager.listener != null) {
            manager.listener.onFailure(th.getMessage());
        }
        AlaLog.logError(th.getMessage());
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        BaseInfoResponse response = (UploadResponse) baseResponse;

        // Any failure while reading the info, such as a null info, falls to the catch, which
        // reports an empty id and the file's name in the third argument.
        try {
            UploadInfo info = (UploadInfo) response.getInfo();
            String fid = info.getFileId();
            String md5 = info.getUploadRawFileName();
            AlaLog.logVerbose("上傳成功 id: " + fid + "  md5: " + md5);

            if (manager.listener != null) {
                manager.listener.onUploadSuccess(file, fid, md5);
            }
        } catch (Exception e) {
            AlaLog.logWarn(StringFormats.newBuilder("上傳成功 但無fileId ").append(file.getName()).toString());

            if (manager.listener != null) {
                manager.listener.onUploadSuccess(file, "", file.getName());
            }
        }

        // Deletion follows success in both branches.
        AlaLog.logWarn(StringFormats.newBuilder("檔案上傳成功，即將刪除 ").append(file.getName()).toString());

        FormatUtils.delete(file.getPath());
    }

    public UploadCallback(UploadManager uploadManager, File file) {
        this.manager = uploadManager;
        this.file = file;
    }
}
