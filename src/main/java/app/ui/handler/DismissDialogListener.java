/*
 * Dialog button handler whose only action is to close the dialog it was clicked in.
 */
package app.ui.handler;

import com.caltedex.alaui.activity.SportReportActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class DismissDialogListener implements AlaDialog.ClickListener {
    public DismissDialogListener(SportReportActivity activity) {
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
    }
}
