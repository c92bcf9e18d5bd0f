package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.SportReportActivity;

public class SportReportPrevPageClickListener implements View.OnClickListener {
    public final SportReportActivity activity;

    public SportReportPrevPageClickListener(SportReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Moves one page back with animation, starting from the activity's mCurrentPageIndex rather than
        // the pager's.
        this.activity.pager.setCurrentItem(this.activity.mCurrentPageIndex - 1, true);
    }
}
