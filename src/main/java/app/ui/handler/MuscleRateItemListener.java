/*
 * Opens the muscle-rate input dialog when its row is tapped on ProfileTargetActivity.
 */
package app.ui.handler;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileTargetActivity;

public class MuscleRateItemListener implements ItemClickListener {
    public final ProfileTargetActivity activity;

    public MuscleRateItemListener(ProfileTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        // Taps are ignored while loading is set; TargetResponseCallback clears it after a reply.
        if (!this.activity.loading) {
            ProfileTargetActivity profileTargetActivity = this.activity;
            // Metric code 8 is the one TargetInputCallback and TargetSaveCallback treat as muscle
            // rate. The current value is shown to one decimal with a dot, e.g. 35.0.
            ProfileTargetActivity.showInputDialog(profileTargetActivity, profileTargetActivity.getString(R.string.universal_userProfile_muscleRate), ProfileTargetActivity.getRangeHint(this.activity, 8, true), String.format("%.1f", Double.valueOf(this.activity.muscleRate)).replace(",", "."), 5, 8194, 8);
        }
    }
}
