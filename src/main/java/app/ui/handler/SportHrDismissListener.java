/*
 * Closes a dialog on SportHrReportActivity and does nothing else; the constructor's activity is
 * ignored.
 */
package app.ui.handler;

import com.caltedex.alaui.activity.SportHrReportActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class SportHrDismissListener implements AlaDialog.ClickListener {
    public SportHrDismissListener(SportHrReportActivity sportHrReportActivity) {
    }

    @Override
    public void onClick(AlaDialog alaDialog) {
        alaDialog.dismiss();
    }
}
