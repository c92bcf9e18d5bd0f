/*
 * Opens the heart-rate analysis help page in a BaseWebActivity when the icon is tapped, titled
 * with the heartRateAnalysis string resource; the icon id is ignored, so every tap opens the same
 * page.
 */
package app.profile;

import app.endpoint.ServerUrls;
import app.ui.item.IconItem;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.fragment.SportReportFragment;

public class ReportHeartRateListener implements IconItem.IconClickListener {
    public final SportReportFragment fragment;

    public ReportHeartRateListener(SportReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconClick(int id) {
        fragment.startActivity(BaseWebActivity.createIntentWithTitle(fragment.context, fragment.getString(R.string.universal_activityData_heartRateAnalysis), ServerUrls.getHelpUrl("widget_last7dayhr.html")));
    }
}
