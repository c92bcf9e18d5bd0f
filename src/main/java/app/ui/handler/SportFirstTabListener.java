/*
 * Switches the sport report to range 0 through the activity's static changeRange when the first
 * tab is clicked.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.SportReportActivity;

public class SportFirstTabListener implements View.OnClickListener {
    public final SportReportActivity activity;

    public SportFirstTabListener(SportReportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SportReportActivity.changeRange(activity, 0);
    }
}
