/*
 * When the bound view is clicked, scrolls the report activity's view pager smoothly to the page
 * after the activity's current page.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.SportHrReportActivity;

public class NextPageClickListener implements View.OnClickListener {

    public final SportHrReportActivity activity;

    public NextPageClickListener(SportHrReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(activity.currentPage + 1, true);
    }
}
