/*
 * On each click, opens the sport report filter dialog through SportReportActivity.showFilterDialog
 * and does nothing else.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.SportReportActivity;

public class SportReportLoadClickListener implements View.OnClickListener {
    public final SportReportActivity activity;

    public SportReportLoadClickListener(SportReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SportReportActivity.showFilterDialog(this.activity);
    }
}
