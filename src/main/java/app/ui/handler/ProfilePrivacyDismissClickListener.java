/*
 * Button handler that dismisses the given privacy dialog without saving anything; the activity
 * argument is not kept.
 */
package app.ui.handler;

import android.app.AlertDialog;
import android.view.View;

import com.caltedex.alaui.activity.ProfilePrivacyActivity;

public class ProfilePrivacyDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ProfilePrivacyDismissClickListener(ProfilePrivacyActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
