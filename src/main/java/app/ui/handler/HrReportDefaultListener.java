/*
 * Opens the report activity's filter dialog through its static showFilterDialog helper, passing
 * the activity in.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.SportHrReportActivity;

public class HrReportDefaultListener implements View.OnClickListener {
    public final SportHrReportActivity activity;

    public HrReportDefaultListener(SportHrReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SportHrReportActivity.showFilterDialog(this.activity);
    }
}
