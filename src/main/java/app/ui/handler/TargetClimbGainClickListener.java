/*
 * When a list item is clicked, opens the climb-gain target input dialog, unless the profile target
 * activity is still loading. The dialog takes number input and is prefilled with the current
 * elevation gain rounded to a whole number, so 1234.6 shows as 1235.
 */
package app.ui.handler;

import android.text.InputType;
import android.view.View;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileTargetActivity;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;

public class TargetClimbGainClickListener implements ItemClickListener {

    public final ProfileTargetActivity activity;

    public TargetClimbGainClickListener(ProfileTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        if (activity.loading) return;
        ProfileTargetActivity.showInputDialog(activity, activity.getString(R.string.universal_lifeTracking_targetClimbGain),
                ProfileTargetActivity.getRangeHint(activity, 6, true),
                String.format("%.0f", activity.elevGain), 5, InputType.TYPE_CLASS_NUMBER, 6);
    }
}
