/*
 * Dialog button handler that closes the prompt and then opens a date picker seeded from the
 * activity's startDate, with the chosen date going to startDateListener.
 */
package app.ui.handler;

import android.app.DatePickerDialog;

import com.caltedex.alaui.activity.SportHrReportActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.Calendar;

public class DatePickerListener implements AlaDialog.ClickListener {
    public final SportHrReportActivity activity;

    public DatePickerListener(SportHrReportActivity act) {
        activity = act;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        // Calendar.MONTH is zero-based, which is what DatePickerDialog takes, so it passes through
        // unchanged.
        new DatePickerDialog(activity.context, activity.startDateListener, activity.startDate.get(Calendar.YEAR), activity.startDate.get(Calendar.MONTH), activity.startDate.get(Calendar.DATE)).show();
    }
}
