/*
 * Opens the dialog for the first privacy setting when its list row is tapped, passing the
 * activity's current tracking values as text together with selector 0.
 */
package app.ui.handler;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import com.caltedex.alaui.activity.ProfilePrivacyActivity;

public class PrivacyFirstItemListener implements ItemClickListener {
    public final ProfilePrivacyActivity activity;

    public PrivacyFirstItemListener(ProfilePrivacyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        // Taps are ignored while the activity's saving flag is set.
        if (!activity.saving) {
            ProfilePrivacyActivity.showPrivacyDialog(activity, activity.activityTrackingValues.toString(), 0);
        }
    }
}
