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
     * Closes the prompt, then opens a date picker seeded from endCalendar. The picked date goes to
     * endDateListener. Months are zero-based.
     */
    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        new DatePickerDialog(
                activity.context,
                activity.endDateListener,
                activity.endCalendar.get(Calendar.YEAR),
                activity.endCalendar.get(Calendar.MONTH),
                activity.endCalendar.get(Calendar.DATE)
        ).show();
    }
}
