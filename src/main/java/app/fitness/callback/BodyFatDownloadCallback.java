/*
 * Listens to the upload of a body-fat record. A successful upload triggers a user-profile request
 * with the cached sign-in token, and the reply goes to BodyFatProfileCallback; a failure shows the
 * error on the activity. Both handlers post their work with runOnUiThread, so the activity is
 * touched on the main thread.
 */
package app.fitness.callback;

import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileRequest;

import java.io.File;

import app.device.UploadManager.UploadListener;
import app.util.UserCache;
import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatDownloadCallback implements UploadListener {

    public final BodyFatActivity activity;

    public BodyFatDownloadCallback(BodyFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(File file, final String link, final String serial) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BodyFatActivity bodyFatActivity = BodyFatDownloadCallback.this.activity;

                // The token is read from the sign-in cached in UserCache for the app context.
                String token = UserCache.loadSignIn(BodyFatActivity.getAppContext(bodyFatActivity)).getToken();
                BaseTokenRequest baseTokenRequest = new GetUserProfileRequest();
                baseTokenRequest.setToken(token);

                bodyFatActivity.sendRequest(21010, baseTokenRequest, new BodyFatProfileCallback(bodyFatActivity));
            }
        });
    }

    /**
     * The start of an upload needs no action here.
     */
    @Override
    public void onUploadStart(File file) {
    }

    @Override
    public void onFailure(final String error) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BodyFatDownloadCallback.this.activity.showError(error);
            }
        });
    }
}
