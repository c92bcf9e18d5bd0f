/*
 * On success, moves the welcome flow on to the version check; on failure, shows an error dialog
 * whose button finishes WelcomeActivity.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import app.callback.ResultCallback;
import pack.caltedex.fitness.activity.WelcomeActivity;

public class WelcomeRetryCallback implements ResultCallback {
    private final WelcomeActivity activity;

    public WelcomeRetryCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        WelcomeActivity.checkVersion(activity);
    }

    @Override
    public void onFailure() {
        activity.showErrorDialog(activity.getString(2131757037), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                // Finishing ends the welcome flow; this dialog offers no retry path.
                activity.finish();
            }
        });
    }
}
