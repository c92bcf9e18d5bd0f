/*
 * On success, moves the welcome flow on to requesting storage permissions; on failure, shows an
 * error dialog whose button closes WelcomeActivity.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import app.callback.ResultCallback;
import pack.caltedex.fitness.activity.WelcomeActivity;

public class WelcomeErrorCallback implements ResultCallback {
    private final WelcomeActivity activity;

    public WelcomeErrorCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        WelcomeActivity.requestStoragePermissions(activity);
    }

    @Override
    public void onFailure() {
        activity.showErrorDialog(activity.getString(2131757034), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                // No retry is offered: the only way out of this dialog ends the activity.
                activity.finish();
            }
        });
    }
}
