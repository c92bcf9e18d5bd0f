/*
 * Icon click handler that opens the recent-fitness help page in a web screen, titled with the
 * localized label and carrying the signed-in user's token.
 */
package app.ui.handler;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.activity.LifeBodyReportActivity;

import app.endpoint.ServerUrls;
import app.ui.item.IconItem;

public class FitnessWebListener implements IconItem.IconClickListener {
    public final LifeBodyReportActivity activity;

    public FitnessWebListener(LifeBodyReportActivity act) {
        activity = act;
    }

    @Override
    public void onIconClick(int position) {
        // Each tap starts a new screen, and the token is read at tap time rather than when the
        // listener is built.
        activity.startActivity(BaseWebActivity.createIntentWithTitleAndToken(
                activity.context,
                activity.getString(R.string.universal_activityData_recentFitness),
                ServerUrls.getHelpUrl("widget_physicalFitness.html"),
                activity.signIn.getToken()
        ));
    }
}
