/*
 * Opens a numeric input dialog for body-fat rate when a list item is tapped, but does nothing
 * while the activity is still loading.
 */
package app.ui.handler;

import android.text.InputType;
import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileTargetActivity;

public class BodyFatClickListener implements ItemClickListener {
    public final ProfileTargetActivity activity;

    public BodyFatClickListener(ProfileTargetActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        if (!activity.loading) {
            // String.format uses the default locale, so a comma decimal separator is turned into a
            // dot before the value fills the field, e.g. "18,5" becomes "18.5".
            ProfileTargetActivity.showInputDialog(
                    activity,
                    activity.getString(R.string.universal_userProfile_bodyFat),
                    ProfileTargetActivity.getRangeHint(activity, 7, true),
                    String.format("%.1f", activity.fatRate).replace(",", "."),
                    5,
                    InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    7
            );
        }
    }
}
