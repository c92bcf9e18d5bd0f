/*
 * Reports the outcome of one tracking file upload to the UploadManager's listener, if one is set.
 * The local file is deleted once the server answers, on success and on a reported failure. A
 * transport error only reports and logs, so the file stays on disk. Detail fields from the
 * response's info object are read in try blocks, which fall back when the info is missing or of
 * another type.
 */
package app.device;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2105_upload_tracking_data.UploadTrackingInfo;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2105_upload_tracking_data.UploadTrackingResponse;

import java.io.File;

import app.net.api.ApiCallback;
import app.util.AlaLog;
import app.util.FormatUtils;
import app.text.StringFormats;

public class TrackingUploadCallback implements ApiCallback {
    public final UploadManager uploadManager;
    public final File file;

    @Override
    public void onRequest(BaseRequest request) {
        if (uploadManager.listener != null) {
            uploadManager.listener.onUploadStart(file);
        }
    }

    @Override
    public void onFailure2(BaseResponse baseResponse) {
        UploadTrackingResponse response1 = (UploadTrackingResponse) baseResponse;

        String resultMsg = response1.getResultMsg();

        // Attempt to extract the more detailed RtnMsg
        try {
            UploadTrackingInfo info = (UploadTrackingInfo) response1.getInfo();
            // The detailed message goes only into the log; the listener below still gets the
            // summary result message.
            resultMsg = info.getRtnMsg();
        } catch (Exception e) {
            // Fallback to baseResponse.getResultMsg() if extraction fails
        }

        AlaLog.logError(StringFormats.newBuilder("上傳失敗: ").append(file.getName()).append(" ").append(resultMsg).toString());

        if (uploadManager.listener != null) {
            uploadManager.listener.onFailure(baseResponse.getResultMsg());
        }

        // The local file is removed on a server-reported failure as well.
        FormatUtils.delete(file.getPath());
    }

    @Override
    public void onError(Throwable th) {
        if (uploadManager.listener != null) {
            uploadManager.listener.onFailure(th.getMessage());
        }
        AlaLog.logError(th.getMessage());
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        UploadTrackingResponse response1 = (UploadTrackingResponse) baseResponse;
        // If info is missing or of another type, the success is still reported, with an empty
        // raw file name.
        String uploadRawFileName = "";
        try {
            UploadTrackingInfo info = (UploadTrackingInfo) response1.getInfo();
            uploadRawFileName = info.getUploadRawFileName();
        } catch (Exception e) {
        }
        AlaLog.logVerbose("上傳成功  " + uploadRawFileName);
        if (uploadManager.listener != null) {
            // The file id argument is always passed empty; the server's raw file name goes in the
            // name argument.
            uploadManager.listener.onUploadSuccess(file, "", uploadRawFileName);
        }

        AlaLog.logWarn(StringFormats.newBuilder("檔案上傳成功，即將刪除 ").append(file.getName()).toString());
        FormatUtils.delete(file.getPath());
    }

    @Override
    public void onLogout() {

    }

    public TrackingUploadCallback(UploadManager m, File file) {
        this.uploadManager = m;
        this.file = file;
    }
}
