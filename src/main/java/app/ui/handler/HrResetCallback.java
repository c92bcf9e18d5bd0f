/*
 * Resets SportHrReportActivity by applying period 0 and then closing the dialog.
 * DateRangeConfirmCallback runs the same reset after its wrong-format notice.
 */
package app.ui.handler;

import com.caltedex.alaui.activity.SportHrReportActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class HrResetCallback implements AlaDialog.ClickListener {
    public final SportHrReportActivity activity;

    public HrResetCallback(SportHrReportActivity sportHrReportActivity) {
        this.activity = sportHrReportActivity;
    }

    @Override
    public void onClick(AlaDialog alaDialog) {
        SportHrReportActivity.applyPeriod(this.activity, 0);
        alaDialog.dismiss();
    }
}
