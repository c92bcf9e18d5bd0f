/*
 * Commits the filter chosen in a dialog on SportHrReportActivity. It copies the pending type code
 * and search range into the activity's live fields, closes the dialog, then checks the string date
 * keys. When both keys are empty or both are set, the period is applied with -1. Otherwise a
 * wrong-format notice appears, and its confirm button resets with period 0.
 */
package app.ui.handler;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.SportHrReportActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.Calendar;

public class DateRangeConfirmCallback implements AlaDialog.ClickListener {
    public final SportHrReportActivity activity;

    public DateRangeConfirmCallback(SportHrReportActivity sportHrReportActivity) {
        this.activity = sportHrReportActivity;
    }

    @Override
    public void onClick(AlaDialog alaDialog) {
        // The copies happen before the checks, so the resets and the swap below act on the newly
        // chosen dates.
        SportHrReportActivity sportHrReportActivity = this.activity;
        sportHrReportActivity.activityTypeCode = sportHrReportActivity.pendingTypeCode;
        SportHrReportActivity sportHrReportActivity2 = this.activity;
        sportHrReportActivity2.startDate = sportHrReportActivity2.searchStart;
        SportHrReportActivity sportHrReportActivity3 = this.activity;
        sportHrReportActivity3.endDate = sportHrReportActivity3.searchEnd;
        alaDialog.dismiss();
        Boolean valid = false;

        //比對開始,結束日期選完點確認時的邏輯
        if (activity.startDateKey.equals("") && activity.endDateKey.equals("")) {
            valid = true;
        } else if (!activity.startDateKey.equals("") && !activity.endDateKey.equals("")) {
            // Every key is parsed with Integer.valueOf and must be numeric text. A selected key
            // smaller than a chosen key replaces that date with the current time.
            if (Integer.valueOf(activity.selectedDateKey).intValue() < Integer.valueOf(activity.startDateKey).intValue()) {
                activity.startDate = Calendar.getInstance();
            }
            if (Integer.valueOf(activity.selectedDateKey).intValue() < Integer.valueOf(activity.endDateKey).intValue()) {
                activity.endDate = Calendar.getInstance();
            }
            // An end key below the start key swaps the two Calendar values, so keys 20 and 10
            // still give an ordered range.
            if (Integer.valueOf(activity.endDateKey).intValue() < Integer.valueOf(activity.startDateKey).intValue()) {
                Calendar tempDate = activity.startDate;
                activity.startDate = activity.endDate;
                activity.endDate = tempDate;
            }
            valid = true;
        }

        if (valid) {
            this.activity.applyPeriod(-1);
        } else {
            // Reached only when exactly one key is empty.
            AlaDialog dismissDialog = new AlaDialog(this.activity.context);
            dismissDialog.addTitle(this.activity.getString(R.string.universal_operating_filter));
            dismissDialog.addMessage(this.activity.getString(R.string.universal_status_wrongFormat));
            dismissDialog.addButton(101, this.activity.getString(R.string.universal_operating_confirm), new AlaDialog.ClickListener() {
                @Override
                public void onClick(AlaDialog alaDialog) {
                    alaDialog.dismiss();
                    SportHrReportActivity.applyPeriod(DateRangeConfirmCallback.this.activity, 0);
                }
            });
            dismissDialog.show();
        }
    }
}
