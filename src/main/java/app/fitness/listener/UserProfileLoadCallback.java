/*
 * Stores the user profile from a profile response into UserProfileFragment.userProfile; failure
 * and the request hook do nothing, so the field keeps its earlier value when loading fails.
 */
package app.fitness.listener;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileResponse;
import com.caltedex.alaui.activity.BaseActivity;

import pack.caltedex.fitness.fragment.UserProfileFragment;

public class UserProfileLoadCallback implements BaseActivity.ResultCallback {

    public final UserProfileFragment fragment;

    public UserProfileLoadCallback(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        // The cast assumes a GetUserProfileResponse; no other state of the fragment is checked
        // before the field is set.
        GetUserProfileResponse response = (GetUserProfileResponse) resp;
        fragment.userProfile = response.getUserProfile();
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onRequest(BaseRequest req) {
    }

}
