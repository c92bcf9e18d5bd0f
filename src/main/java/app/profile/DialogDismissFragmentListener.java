/*
 * On a dialog button press, dismisses the dialog and then calls setToolbarShown(false) on the
 * fragment that was passed in.
 */
package app.profile;

import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.BaseFragment;

public class DialogDismissFragmentListener implements AlaDialog.ClickListener {
    public final BaseFragment fragment;

    public DialogDismissFragmentListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        fragment.setToolbarShown(false);
    }
}
