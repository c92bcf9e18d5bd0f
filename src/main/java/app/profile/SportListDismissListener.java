/*
 * Only dismisses the dialog it is attached to; the fragment passed to the constructor is not kept.
 */
package app.profile;

import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.SportListFragment;

public class SportListDismissListener implements AlaDialog.ClickListener {
    public SportListDismissListener(SportListFragment fragment) {
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
