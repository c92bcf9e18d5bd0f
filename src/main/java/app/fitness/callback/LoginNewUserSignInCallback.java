/*
 * Handles a sign-in response for LoginActivity. On success it saves a non-empty third-party agency
 * list to UserCache and sets MainActivity.sessionActive. It then starts MainActivity with the
 * token, using an intent built from LoginActivity.contextForNewUser, and closes the login screen.
 * On failure it shows the error.
 */
package app.fitness.callback;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in.SignInResponse;
import com.caltedex.alaui.activity.BaseActivity;

import app.util.UserCache;
import pack.caltedex.fitness.activity.LoginActivity;
import pack.caltedex.fitness.activity.MainActivity;

public class LoginNewUserSignInCallback implements BaseActivity.ResultCallback {
    public final LoginActivity activity;

    public LoginNewUserSignInCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {}

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        SignInResponse signInResponse = (SignInResponse)baseResponse;
        String token = signInResponse.getSignIn().getToken();
        if ((signInResponse.getThirdPartyAgency() != null) && (signInResponse.getThirdPartyAgency().size() > 0)) {
            UserCache.saveThirdPartyAgencies(activity, signInResponse.getThirdPartyAgency());
        }

        // True only when the sign-in counter is below 1: a counter of 0 gives true, and 1 or more
        // gives false.
        MainActivity.sessionActive = signInResponse.getSignIn().getCounter() < 1;

        activity.startActivity(MainActivity.newIntent(LoginActivity.contextForNewUser(activity), token));
        activity.finish();
    }

    @Override
    public void onFailure(String errMsg) {
        activity.showError(errMsg);
    }
}
