/*
 * Tracks the request that updates the sport file's name or privacy. It shows progress when the
 * request starts and copies the submitted values onto the static current file on success. It hides
 * progress after either success or failure.
 */
package app.ui.handler;

import android.text.TextUtils;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.SportDetailActivity;

public class SportDetailUpdateCallback implements BaseActivity.ResultCallback {
    public final SportDetailActivity activity;
    public final FileInfo fileInfo;

    public SportDetailUpdateCallback(SportDetailActivity activity, FileInfo fileInfo) {
        super();
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onRequest(BaseRequest request) {
        activity.setProgressVisible(true);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Only a non-empty name and a non-null privacy are copied, so any field the request left
        // unset keeps its old value.
        if (!TextUtils.isEmpty(fileInfo.getDispName())) {
            SportDetailActivity.currentFile.getFileInfo().setDispName(fileInfo.getDispName());
            activity.titleView.setText(SportDetailActivity.currentFile.getFileInfo().getDispName());
        }
        if (fileInfo.getPrivacy() != null) {
            SportDetailActivity.currentFile.getFileInfo().setPrivacy(fileInfo.getPrivacy());
        }
        // The loading flag is cleared before sharing, so a later success does not share again.
        if (activity.loading) {
            activity.loading = false;
            SportDetailActivity.shareActivity(activity);
        }
        activity.setProgressVisible(false);
    }

    @Override
    public void onFailure(String s) {
        activity.setProgressVisible(false);
    }
}
