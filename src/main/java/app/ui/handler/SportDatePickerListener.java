package app.ui.handler;

import android.app.DatePickerDialog;

import com.caltedex.alaui.activity.SportReportActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.Calendar;

public class SportDatePickerListener implements AlaDialog.ClickListener {
    public final SportReportActivity activity;

    public SportDatePickerListener(SportReportActivity act) {
        activity = act;
    }

    /**
     * Closes the prompt, then opens a date picker seeded from mEndCalendar. The picked date goes to
     * mEndDate. Months are zero-based.
     */
    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        new DatePickerDialog(
                activity.context,
                activity.mEndDate,
                activity.mEndCalendar.get(Calendar.YEAR),
                activity.mEndCalendar.get(Calendar.MONTH),
                activity.mEndCalendar.get(Calendar.DATE)
        ).show();
    }
}
