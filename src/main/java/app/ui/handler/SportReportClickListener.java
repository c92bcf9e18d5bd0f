/*
 * On each click, calls SportReportActivity.changeRange with this activity and the fixed argument
 * 2.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.SportReportActivity;

public class SportReportClickListener implements View.OnClickListener {
    public final SportReportActivity activity;

    public SportReportClickListener(SportReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SportReportActivity.changeRange(this.activity, 2);
    }
}
