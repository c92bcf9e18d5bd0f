/*
 * Moves the report's view pager to the page before currentPage with an animated change, leaving
 * the first-page bound to the pager itself.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.SportHrReportActivity;

public class HrReportPagerListener implements View.OnClickListener {
    public final SportHrReportActivity activity;

    public HrReportPagerListener(SportHrReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.viewPager.setCurrentItem(this.activity.currentPage - 1, true);
    }
}
