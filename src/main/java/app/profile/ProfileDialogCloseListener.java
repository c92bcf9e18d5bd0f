/*
 * Dialog button handler that only dismisses the dialog; the fragment passed in is not kept.
 */
package app.profile;

import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.ProfileFragment;

public class ProfileDialogCloseListener implements AlaDialog.ClickListener {
    public ProfileDialogCloseListener(ProfileFragment profileFragment) {
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
