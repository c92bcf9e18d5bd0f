/*
 * On item click, flips the profile's autoTargetStep between 1 and 0 and saves the targets with
 * code 10. Clicks are ignored while the activity is loading.
 */
package app.ui.handler;

import android.view.View;

import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;
import com.caltedex.alaui.activity.ProfileTargetActivity;

public class AutoTargetToggleListener implements ItemClickListener {
    public final ProfileTargetActivity activity;

    public AutoTargetToggleListener(ProfileTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        if (!this.activity.loading) {
            if (this.activity.userProfile.getAutoTargetStep() == 1) {
                this.activity.userProfile.setAutoTargetStep(0);
            } else {
                this.activity.userProfile.setAutoTargetStep(1);
            }

            ProfileTargetActivity.saveTarget(this.activity, 10);
        }
    }
}
