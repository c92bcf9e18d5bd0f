/*
 * Result callback for a request that changes a file's details in DetailActivity. It shows loading
 * while the request runs. On success it copies the name and privacy from the FileInfo it was built
 * with onto the static currentFile. If the uploading flag was set, it clears the flag and calls
 * shareFile. Failure only clears the flag, and loading is turned off in both outcomes.
 */
package app.fitness.callback;

import android.text.TextUtils;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alaui.activity.BaseActivity;

import pack.caltedex.fitness.activity.DetailActivity;

public class DetailRenameCallback implements BaseActivity.ResultCallback {
    public final DetailActivity detailActivity;
    public final FileInfo fileInfo;

    public DetailRenameCallback(DetailActivity activity, FileInfo fileInfo) {
        this.detailActivity = activity;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) { detailActivity.setLoading(true); }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // An empty or null display name leaves both the stored name and the title text unchanged.
        if(!TextUtils.isEmpty(fileInfo.getDispName())){
            DetailActivity.currentFile.getFileInfo().setDispName(fileInfo.getDispName());
            detailActivity.titleView.setText(DetailActivity.currentFile.getFileInfo().getDispName());
        }
        // A null privacy value keeps the current one.
        if(fileInfo.getPrivacy()!=null){
            DetailActivity.currentFile.getFileInfo().setPrivacy(fileInfo.getPrivacy());
        }
        if(detailActivity.uploading){
            detailActivity.uploading = false;
            DetailActivity.shareFile(detailActivity);
        }
        detailActivity.setLoading(false);
    }

    @Override
    public void onFailure(String errMsg) {
        detailActivity.uploading = false;
        detailActivity.setLoading(false);
    }
}
