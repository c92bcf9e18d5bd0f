/*
 * Unless the activity is loading, opens its input dialog for the calorie target with a range hint
 * and the current value. Code 4 goes both to getRangeHint and as the last dialog argument.
 */
package app.ui.handler;

import android.view.View;

import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileTargetActivity;

public class TargetCaloriesListener implements ItemClickListener {
    public final ProfileTargetActivity activity;

    public TargetCaloriesListener(ProfileTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        if (!this.activity.loading) {
            // "%.0f" rounds to a whole number, so 250.6 shows as 251.
            ProfileTargetActivity.showInputDialog(this.activity, this.activity.getString(R.string.universal_lifeTracking_targetCalories), ProfileTargetActivity.getRangeHint(this.activity, 4, true), String.format("%.0f", this.activity.calorie), 4, 2, 4);
        }
    }
}
