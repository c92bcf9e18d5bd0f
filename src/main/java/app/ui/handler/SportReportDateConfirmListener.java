/*
 * Applies the date range chosen in the sport report filter dialog. The dialog's pending calendars
 * become the active ones; then the start and end strings are checked, dates after today are
 * replaced by the current time, and a reversed range is swapped. A valid range is applied with
 * selectRange, and an invalid one opens an error dialog.
 */
package app.ui.handler;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.SportReportActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.Calendar;

public class SportReportDateConfirmListener implements AlaDialog.ClickListener {
    public final SportReportActivity activity;

    public SportReportDateConfirmListener(SportReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlaDialog alaDialog) {
        // The dialog's pending type and calendars are copied in before validation, so they take
        // effect even if the range then fails.
        activity.type = activity.mDate;
        activity.mStartCalendar = activity.mDialogStartCalendar;
        activity.mEndCalendar = activity.mDialogEndCalendar;
        alaDialog.dismiss();
        Boolean validDate = true;
        // Both fields empty counts as valid; exactly one empty is invalid. Non-empty values must
        // be numeric, or Integer.valueOf throws NumberFormatException.
        if (activity.start.equals("") && activity.end.equals("")) {
            validDate = true;
        } else if (activity.start.equals("") || activity.end.equals("")) {
            validDate = false;
        } else {
            // If mToday parses to 100 and start to 105, the start lies after today and its
            // calendar becomes the current time.
            if (Integer.valueOf(activity.mToday) < Integer.valueOf(activity.start)) {
                activity.mStartCalendar = Calendar.getInstance();
            }
            if (Integer.valueOf(activity.mToday) < Integer.valueOf(activity.end)) {
                activity.mEndCalendar = Calendar.getInstance();
            }
            // swap when the end date lies before the start date
            if (Integer.valueOf(activity.end) < Integer.valueOf(activity.start)) {
                // The swap compares the raw strings, not the clamped calendars, so it runs after
                // any clamping above.
                Calendar returnCalendar = activity.mEndCalendar;
                activity.mEndCalendar = activity.mStartCalendar;
                activity.mStartCalendar = returnCalendar;
            }
        }
        if (validDate) {
            activity.selectRange(-1);
        } else {
            // The error dialog is built only when exactly one of the two dates is empty.
            final AlaDialog baseAlaDialog = new AlaDialog(activity.context);
            baseAlaDialog.addTitle(activity.getString(R.string.universal_operating_filter));
            baseAlaDialog.addMessage(activity.getString(R.string.universal_status_wrongFormat));
            baseAlaDialog.addButton(
                    101,
                    activity.getString(R.string.universal_operating_confirm),
                    new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog alaDialog) {
                            alaDialog.dismiss();
                            // OK on the error resets the report to range 0, the last seven
                            // days.
                            SportReportActivity.changeRange(activity, 0);
                        }
                    });
            baseAlaDialog.show();
        }
    }
}
