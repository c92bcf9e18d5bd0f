/*
 * Handles the user-profile reply that follows a successful body-fat upload. On success it caches
 * the returned sign-in and profile, sets the static MainActivity.accountEnabled flag and shows a
 * dialog whose button closes the body-fat activity. If anything in that path throws, an error
 * dialog closes the activity as well. A failed request instead shows an error dialog that restarts
 * the app.
 */
package app.fitness.callback;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileResponse;
import com.caltedex.alaui.activity.BaseActivity.ResultCallback;
import com.caltedex.alaui.dialog.AlaDialog;

import app.util.ActivityStack;
import app.util.AlaLog;
import app.util.UserCache;
import pack.caltedex.fitness.activity.BodyFatActivity;
import pack.caltedex.fitness.activity.MainActivity;

public class BodyFatProfileCallback implements ResultCallback {

    public final BodyFatActivity activity;

    public BodyFatProfileCallback(BodyFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        try {
            // A reply of another type throws ClassCastException here, and the catch below turns it
            // into the closing error dialog.
            GetUserProfileResponse userProfileResponse = (GetUserProfileResponse) response;
            BodyFatActivity bodyFatActivity = this.activity;

            // The sign-in is saved through the host context and the profile through the activity's
            // own context, so both caches are refreshed before the dialog appears.
            UserCache.saveSignIn(BodyFatActivity.getHostContext(bodyFatActivity), userProfileResponse.getSignIn());
            UserCache.saveUserProfile(bodyFatActivity.context, userProfileResponse.getUserProfile());

            MainActivity.accountEnabled = true;
            AlaDialog dialog = new AlaDialog(bodyFatActivity);
            dialog.addTitle(bodyFatActivity.getString(2131757043));
            dialog.addMessage(bodyFatActivity.getString(2131757060));
            dialog.addButton(100, bodyFatActivity.getString(2131756921),
                    new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            dialog.dismiss();
                            BodyFatActivity.closeActivity(BodyFatProfileCallback.this.activity);
                        }
                    });
            dialog.show();
        } catch (Exception e) {
            AlaLog.logError(e.getMessage());
            this.activity.showErrorDialog(e.getMessage(), new AlaDialog.ClickListener() {
                @Override
                public void onClick(AlaDialog dialog) {
                    dialog.dismiss();
                    BodyFatActivity.closeActivity(BodyFatProfileCallback.this.activity);
                }
            });
        }

    }

    @Override
    public void onRequest(BaseRequest request) {
    }

    @Override
    public void onFailure(String error) {
        this.activity.showErrorDialog(error, new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                dialog.dismiss();
                ActivityStack.getInstance().restartApp(BodyFatActivity.getRootContext(BodyFatProfileCallback.this.activity));
            }
        });
    }
}
