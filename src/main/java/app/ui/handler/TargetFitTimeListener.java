/*
 * Unless the activity is loading, opens its input dialog for the fit-time target with a range hint
 * and the current value. Code 5 goes both to getRangeHint and as the last dialog argument.
 */
package app.ui.handler;

import android.view.View;

import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileTargetActivity;

public class TargetFitTimeListener implements ItemClickListener {
    public final ProfileTargetActivity activity;

    public TargetFitTimeListener(ProfileTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        if (!this.activity.loading) {
            // The prefilled text is fitTime divided by 60, not the stored value itself.
            ProfileTargetActivity.showInputDialog(this.activity, this.activity.getString(R.string.universal_lifeTracking_targetFitTime), ProfileTargetActivity.getRangeHint(this.activity, 5, true), String.valueOf(this.activity.fitTime / 60), 4, 2, 5);
        }
    }
}
