/*
 * Handles the profile response for the home screen: success caches the sign-in and profile through
 * UserCache, reloads home unless the toolbar is shown, and hands a weight training configuration
 * longer than one character to BleCsv. Failure logs and makes the same conditional reload, so home
 * reloads either way.
 */
package app.fitness.listener;

import com.caltedex.alable.utils.BleCsv;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileResponse;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.BaseActivity;

import app.util.AlaLog;
import app.util.UserCache;
import pack.caltedex.fitness.fragment.HomeFragment;

public class UserProfileResponseCallback implements BaseActivity.ResultCallback {

    public final HomeFragment fragment;

    public UserProfileResponseCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        // Any exception here is logged and swallowed, so a throw partway keeps the earlier steps
        // and skips the rest.
        try {
            GetUserProfileResponse response = (GetUserProfileResponse) resp;
            SignIn signIn = response.getSignIn();
            UserProfile userProfile = response.getUserProfile();
            UserCache.saveSignIn(HomeFragment.contextOf(fragment), signIn);
            UserCache.saveUserProfile(fragment.context, userProfile);
            if (!fragment.toolbarShown) {
                HomeFragment.reloadHome(fragment);
            }
            // A null or one-character configuration leaves BleCsv as it was; otherwise defaults
            // are reset before the new value is set.
            if (userProfile.getweightTrainingConfigure() != null && userProfile.getweightTrainingConfigure().length() > 1) {
                BleCsv.setFileInfoDefault();
                BleCsv.setBaseGiveback(userProfile.getweightTrainingConfigure());
            }
        } catch (Exception e) {
            AlaLog.logError("getUseProfile Exception " + e);
        }
    }

    @Override
    public void onFailure(String msg) {
        AlaLog.logError("21010 onFailure " + msg);
        if (!fragment.toolbarShown) {
            HomeFragment.reloadHome(fragment);
        }
    }

    @Override
    public void onRequest(BaseRequest req) {
    }

}
