/*
 * Closes the dialog it is attached to and does nothing else; the constructor does not keep its
 * activity.
 */
package app.ui.handler;

import com.caltedex.alaui.activity.SportDetailActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class SportDetailDismissListener implements AlaDialog.ClickListener {
    public SportDetailDismissListener(SportDetailActivity activity) {
    }

    @Override
    public void onClick(AlaDialog alaDialog) {
        alaDialog.dismiss();
    }
}
