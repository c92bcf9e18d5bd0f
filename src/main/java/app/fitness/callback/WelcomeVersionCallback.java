/*
 * Decides where the welcome screen goes after the version-check response. A forced update shows
 * the update dialog with the file URL. Otherwise, with no cached sign-in the user goes to
 * LoginActivity, and with one it is re-submitted as a sign-in request when a network is available,
 * SignInCallback taking the result. Offline, a dialog explains and its button closes the activity,
 * as does the error dialog on request failure.
 */
package app.fitness.callback;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caltedex.alalib.bean.app_info_7000.api_7002_check_version.CheckVersionResponse;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in.SignInRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import app.util.UserCache;
import pack.caltedex.fitness.activity.LoginActivity;
import pack.caltedex.fitness.activity.WelcomeActivity;

public class WelcomeVersionCallback implements BaseActivity.ResultCallback {
    private final WelcomeActivity activity;

    public WelcomeVersionCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {}

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        try {
            CheckVersionResponse checkVersionResponse = (CheckVersionResponse) baseResponse;
            // The flag arrives as text; Boolean.parseBoolean is true only for "true" in any letter
            // case, so null, "1" or "yes" take the normal path.
            String isForceUpdate = checkVersionResponse.getInfo().getIsForceUpdate();
            if (Boolean.parseBoolean(isForceUpdate)) {
                String fileUrl = checkVersionResponse.getInfo().getFileUrl();
                activity.showUpdateDialog(fileUrl);
            } else {
                // A null result means no cached sign-in, which sends the user to LoginActivity.
                SignIn token = UserCache.loadSignIn(WelcomeActivity.getActivityContext(activity));
                if (token == null) {
                    activity.startActivity(new Intent(activity.context, LoginActivity.class));
                    activity.finish();
                } else {
                    ConnectivityManager connManager = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
                    NetworkInfo info = connManager.getActiveNetworkInfo();
                    // A null NetworkInfo means no active network; the && short-circuits before
                    // isAvailable is called on it.
                    boolean online = (info != null) && info.isAvailable();

                    if (online) {
                        // Sign in again with the cached token
                        SignInRequest request = new SignInRequest();
                        request.setToken(token.getToken());
                        request.setSignInType(3);
                        // The reply goes to SignInCallback, which opens MainActivity on success or
                        // reports the error.
                        activity.sendRequest(21003, request, new SignInCallback(activity, activity.context));
                    } else {
                        AlaDialog dialog = new AlaDialog(activity);

                        dialog.addTitle(activity.getString(2131757020));
                        dialog.addMessage(activity.getString(2131757035));
                        dialog.addButton(101, activity.getString(2131756917), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                                activity.finish();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast or null info, is only printed, leaving the
            // welcome screen in place with nothing shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {
        activity.showErrorDialog(msg, new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                activity.finish();
            }
        });
    }
}
