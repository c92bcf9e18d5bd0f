/*
 * Handles a SignInResponse for LoginActivity. Unlike LoginNewUserSignInCallback, it leaves
 * MainActivity.sessionActive untouched and builds the intent from LoginActivity.contextForSignIn.
 */
package app.fitness.callback;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in.SignInResponse;
import com.caltedex.alaui.activity.BaseActivity;

import app.util.UserCache;
import pack.caltedex.fitness.activity.LoginActivity;
import pack.caltedex.fitness.activity.MainActivity;

/**
 * On sign-in, keeps the third-party list, opens MainActivity with the returned token and closes
 * the login screen.
 */
public class LoginSignInCallback implements BaseActivity.ResultCallback{
    public final LoginActivity activity;

    public LoginSignInCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {}

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        SignInResponse signInResponse = (SignInResponse)baseResponse;
        String token = signInResponse.getSignIn().getToken();
        // The list is saved only when present and non-empty, so a null or empty list skips the
        // UserCache call entirely.
        if ((signInResponse.getThirdPartyAgency() != null) && (signInResponse.getThirdPartyAgency().size() > 0)) {
            UserCache.saveThirdPartyAgencies(activity, signInResponse.getThirdPartyAgency());
        }

        activity.startActivity(MainActivity.newIntent(LoginActivity.contextForSignIn(activity), token));
        // finish follows startActivity, so the login screen is closed once MainActivity has been
        // launched.
        activity.finish();
    }

    @Override
    public void onFailure(String errMsg) {
        // Errors only go to showError, and the login screen stays open for another try.
        activity.showError(errMsg);
    }
}
