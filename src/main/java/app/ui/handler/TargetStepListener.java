/*
 * Unless the activity is loading, opens its input dialog for the step target with a range hint and
 * the current value. Code 2 goes both to getRangeHint and as the last dialog argument.
 */
package app.ui.handler;

import android.view.View;

import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileTargetActivity;

public class TargetStepListener implements ItemClickListener {
    public final ProfileTargetActivity activity;

    public TargetStepListener(ProfileTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        if (!this.activity.loading) {
            // Unlike the other target dialogs, the step value is prefilled without scaling.
            ProfileTargetActivity.showInputDialog(this.activity, this.activity.getString(R.string.universal_lifeTracking_targetStep), ProfileTargetActivity.getRangeHint(this.activity, 2, true), String.valueOf(this.activity.step), 5, 2, 2);
        }
    }
}
