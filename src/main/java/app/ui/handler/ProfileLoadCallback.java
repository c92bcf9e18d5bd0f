/*
 * Handles the reply to a user-profile fetch for a web activity: it shows the nickname as the
 * title, caches the returned sign-in and profile, then writes the activity's token into the cached
 * sign-in and saves it again. Request and failure events do nothing, so a failed load leaves the
 * title and cache untouched.
 */
package app.ui.handler;

import android.content.Context;

import app.util.UserCache;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileResponse;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.BaseWebActivity;

public class ProfileLoadCallback implements BaseActivity.ResultCallback {

            public final BaseWebActivity activity;

            public ProfileLoadCallback(BaseWebActivity activity) {
            this.activity = activity;
        }

            @Override
            public void onRequest(BaseRequest baseRequest) {
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
            // The cast requires this callback to be registered only for a profile-fetch request;
            // any other response type throws ClassCastException.
            GetUserProfileResponse response = (GetUserProfileResponse) baseResponse;
            SignIn si = response.getSignIn();
            UserProfile up = response.getUserProfile();
            activity.titleView.setText(up.getNickname());
            UserCache.saveSignIn(this.activity.context, si);
            UserCache.saveUserProfile(this.activity.context, up);
            SignIn cachedSignIn = UserCache.loadSignIn(this.activity.context);
            if (cachedSignIn != null) {
                cachedSignIn.setToken(this.activity.token);
            }

            Context context=this.activity.context;
            String token=this.activity.token;
            // The token is copied into UserCache.signIn and saved only when a cached sign-in loads
            // back. The stored sign-in then carries the activity's token in place of whatever
            // token the response held.
            if (UserCache.loadSignIn(context) != null) {
                UserCache.signIn.setToken(token);
                UserCache.saveSignIn(context, UserCache.signIn);
            }
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        }
