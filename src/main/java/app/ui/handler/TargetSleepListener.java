/*
 * Unless the activity is loading, opens its input dialog for the sleep target with a range hint
 * and the current value. Code 3 goes both to getRangeHint and as the last dialog argument.
 */
package app.ui.handler;

import android.view.View;

import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileTargetActivity;

public class TargetSleepListener implements ItemClickListener {
    public final ProfileTargetActivity activity;

    public TargetSleepListener(ProfileTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        if (!this.activity.loading) {
            // The prefilled text is sleep divided by 3600, not the stored value itself.
            ProfileTargetActivity.showInputDialog(this.activity, this.activity.getString(R.string.universal_lifeTracking_targetSleepTime), ProfileTargetActivity.getRangeHint(this.activity, 3, true), String.valueOf(this.activity.sleep / 3600), 2, 2, 3);
        }
    }
}
