/*
 * Completes a sign-in started from WelcomeActivity: on success it caches any third-party agency
 * list, opens MainActivity with the returned token and finishes the welcome screen; on failure it
 * hands the message to showError.
 */
package app.fitness.callback;

import android.content.Context;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in.SignInResponse;
import com.caltedex.alaui.activity.BaseActivity;

import app.util.UserCache;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.activity.WelcomeActivity;

public class SignInCallback implements BaseActivity.ResultCallback {
    private final WelcomeActivity activity;
    /**
     * Used only to build the MainActivity intent; agency caching goes through activity.context
     * instead.
     */
    private final Context context;

    public SignInCallback(WelcomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {}

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        SignInResponse response = (SignInResponse) baseResponse;
        String userToken = response.getSignIn().getToken();

        // A null or empty list skips both the assignment and the cache write, so whatever was
        // saved earlier stays as it was.
        if ((response.getThirdPartyAgency() != null) && (response.getThirdPartyAgency().size() > 0)) {
            activity.thirdPartyAgencies = response.getThirdPartyAgency();
            UserCache.saveThirdPartyAgencies(activity.context, activity.thirdPartyAgencies);
        }
        activity.startActivity(MainActivity.newIntent(context, userToken));
        // Finishing after starting MainActivity takes the welcome screen off the back stack.
        activity.finish();
    }

    @Override
    public void onFailure(String msg) {
        activity.showError(msg);
    }
}
