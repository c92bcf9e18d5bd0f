/*
 * Switches the sport report to range 1 through the activity's static changeRange when the second
 * tab is clicked.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.SportReportActivity;

public class SportSecondTabListener implements View.OnClickListener {
    public final SportReportActivity activity;

    public SportSecondTabListener(SportReportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SportReportActivity.changeRange(activity, 1);
    }
}
