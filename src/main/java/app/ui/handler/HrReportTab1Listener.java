/*
 * Applies period 1 to the report through the static applyPeriod helper; the sibling tab listeners
 * pass 0 and 2.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.SportHrReportActivity;

public class HrReportTab1Listener implements View.OnClickListener {
    public final SportHrReportActivity activity;

    public HrReportTab1Listener(SportHrReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SportHrReportActivity.applyPeriod(this.activity, 1);
    }
}
