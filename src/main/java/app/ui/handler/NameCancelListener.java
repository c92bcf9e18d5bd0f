/*
 * Dialog button handler that only dismisses the dialog it is attached to; the activity passed to
 * the constructor is not kept.
 */
package app.ui.handler;

import com.caltedex.alaui.activity.SportDetailActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class NameCancelListener implements AlaDialog.ClickListener {
    public NameCancelListener(SportDetailActivity activity) {
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
