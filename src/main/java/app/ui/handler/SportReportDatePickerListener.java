/*
 * Closes the current dialog, then opens a date picker that starts at the activity's start calendar
 * and reports the picked date to its mStartDate listener.
 */
package app.ui.handler;

import android.app.DatePickerDialog;

import com.caltedex.alaui.activity.SportReportActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class SportReportDatePickerListener implements AlaDialog.ClickListener {
    public final SportReportActivity activity;

    public SportReportDatePickerListener(SportReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        SportReportActivity sportReportActivity = this.activity;
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, which
        // is also what DatePickerDialog expects.
        new DatePickerDialog(this.activity.context, sportReportActivity.mStartDate, sportReportActivity.mStartCalendar.get(1),
                this.activity.mStartCalendar.get(2), this.activity.mStartCalendar.get(5)).show();
    }
}
