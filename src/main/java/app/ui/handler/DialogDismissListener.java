/*
 * Dialog click handler that only dismisses the dialog it is given; the activity passed to the
 * constructor is not kept.
 */
package app.ui.handler;

import com.caltedex.alaui.activity.ProfilePreferencesActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class DialogDismissListener implements AlaDialog.ClickListener {
    public DialogDismissListener(ProfilePreferencesActivity activity) {

    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
