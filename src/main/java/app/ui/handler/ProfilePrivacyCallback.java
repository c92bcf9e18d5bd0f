/*
 * Ends a privacy save for ProfilePrivacyActivity. Both outcomes clear the saving flag and hide the
 * progress indicator; success then rebuilds the items, and failure first shows the error text.
 */
package app.ui.handler;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.ProfilePrivacyActivity;

public class ProfilePrivacyCallback implements BaseActivity.ResultCallback {
    public final ProfilePrivacyActivity activity;

    public ProfilePrivacyCallback(ProfilePrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {

    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        activity.saving = false;
        activity.setProgressVisible(false);
        // Items are rebuilt only after saving is cleared and progress is hidden.
        activity.buildItems();
    }

    @Override
    public void onFailure(String s) {
        // The error text from the failure is shown before the saving state is reset.
        activity.showError(s);
        activity.saving = false;
        activity.setProgressVisible(false);
    }
}
