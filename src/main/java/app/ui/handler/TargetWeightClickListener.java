/*
 * Item click handler on the target screen. Unless the activity is loading, it opens a body-weight
 * input dialog prefilled with the current weight.
 */
package app.ui.handler;

import android.text.InputType;
import android.view.View;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileTargetActivity;
import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;

public class TargetWeightClickListener implements ItemClickListener {
    public final ProfileTargetActivity activity;

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        if (!activity.loading) {
            // The prefill has one decimal, in kilograms for unit 0 and times 2.2 otherwise, so 70
            // gives "70.0" or "154.0". Commas become dots, so a locale that writes "70,5" yields
            // "70.5". The keyboard accepts decimal numbers.
            ProfileTargetActivity.showInputDialog(activity,
                    activity.getString(R.string.universal_userProfile_bodyWeight),
                    ProfileTargetActivity.getRangeHint(activity, 1, true),
                    (activity.userProfile.getUnit() == 0 ?
                            String.format("%.1f", activity.bodyWeight) :
                            String.format("%.1f", activity.bodyWeight * 2.2f)).replace(",", "."),
                    5, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    1);
        }
    }

    public TargetWeightClickListener(ProfileTargetActivity activity) {
        this.activity = activity;
    }
}
