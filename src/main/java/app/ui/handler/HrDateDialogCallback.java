/*
 * Closes a dialog on SportHrReportActivity and opens a DatePickerDialog that reports to the
 * activity's endDateListener.
 */
package app.ui.handler;

import android.app.DatePickerDialog;

import com.caltedex.alaui.activity.SportHrReportActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class HrDateDialogCallback implements AlaDialog.ClickListener {
    public final SportHrReportActivity activity;

    public HrDateDialogCallback(SportHrReportActivity sportHrReportActivity) {
        this.activity = sportHrReportActivity;
    }

    @Override
    public void onClick(AlaDialog alaDialog) {
        alaDialog.dismiss();
        SportHrReportActivity sportHrReportActivity = this.activity;
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. Both Calendar and the
        // picker count months from zero, so endDate seeds the picker as is.
        new DatePickerDialog(sportHrReportActivity.context, sportHrReportActivity.endDateListener, sportHrReportActivity.endDate.get(1), this.activity.endDate.get(2), this.activity.endDate.get(5)).show();
    }
}
