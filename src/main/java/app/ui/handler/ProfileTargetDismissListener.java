/*
 * Closes a dialog on ProfileTargetActivity and does nothing else; the activity passed to the
 * constructor is not kept.
 */
package app.ui.handler;

import com.caltedex.alaui.activity.ProfileTargetActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class ProfileTargetDismissListener implements AlaDialog.ClickListener {
    public ProfileTargetDismissListener(ProfileTargetActivity profileTargetActivity) {
    }

    @Override
    public void onClick(AlaDialog alaDialog) {
        alaDialog.dismiss();
    }
}
