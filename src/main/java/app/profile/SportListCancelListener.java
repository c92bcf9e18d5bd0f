/*
 * Closes the dialog on its button click without touching the fragment or its sport list.
 */
package app.profile;

import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.SportListFragment;

public class SportListCancelListener implements AlaDialog.ClickListener {
    public SportListCancelListener(SportListFragment fragment) {
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
