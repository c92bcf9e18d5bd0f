/*
 * Opens the life-tracking report privacy dialog when its list item is tapped, passing the current
 * values as text and the setting index 2.
 */
package app.ui.handler;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import com.caltedex.alaui.activity.ProfilePrivacyActivity;

public class ProfilePrivacyItemListener implements ItemClickListener {
    public final ProfilePrivacyActivity activity;

    public ProfilePrivacyItemListener(ProfilePrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int position) {
        // Taps are ignored while a save is in progress, so no new dialog opens during the request.
        if (!this.activity.saving) {
            ProfilePrivacyActivity.showPrivacyDialog(this.activity, this.activity.lifeTrackingReportValues.toString(), 2);
        }
    }
}
