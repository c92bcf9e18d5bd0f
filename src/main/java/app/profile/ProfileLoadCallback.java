/*
 * Handles a get-user-profile request. onRequest calls setToolbarShown(true). On success, the
 * returned sign-in and profile are written to UserCache before saving is cleared and
 * setToolbarShown(false) is called. On failure the same state is cleared and the message is shown
 * through the activity.
 */
package app.profile;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileResponse;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.fragment.ProfileFragment;

import app.util.UserCache;

public class ProfileLoadCallback implements BaseActivity.ResultCallback {
    public final ProfileFragment fragment;

    public ProfileLoadCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(BaseRequest request) {
        fragment.setToolbarShown(true);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        GetUserProfileResponse r = (GetUserProfileResponse) response;
        SignIn signIn = r.getSignIn();
        UserProfile m = r.getUserProfile();

        // Both are cached before saving is cleared, so the cache already holds the new data once
        // the fragment is marked idle.
        UserCache.saveSignIn(fragment.context, signIn);
        UserCache.saveUserProfile(fragment.context, m);

        fragment.saving = false;
        fragment.setToolbarShown(false);
    }

    @Override
    public void onFailure(String message) {
        fragment.saving = false;
        fragment.setToolbarShown(false);
        fragment.activity.showError(message);
    }
}
