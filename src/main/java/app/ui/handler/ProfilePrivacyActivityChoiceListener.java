/*
 * Keeps the activity's activityDataChoices array in step with a multi-choice dialog, ties option 1
 * to option 0, and redraws the list after each tap.
 */
package app.ui.handler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.caltedex.alaui.activity.ProfilePrivacyActivity;

public class ProfilePrivacyActivityChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ProfilePrivacyActivity activity;

    public ProfilePrivacyActivityChoiceListener(ProfilePrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        this.activity.activityDataChoices[which] = isChecked;
        // Checking option 1 forces option 0 on; e.g. tapping option 1 gives [true, true], and
        // while option 1 stays checked, unchecking option 0 is undone at once.
        if (this.activity.activityDataChoices[1]) {
            this.activity.activityDataChoices[0] = true;
        }
        ((BaseAdapter) (((AlertDialog) dialog).getListView().getAdapter())).notifyDataSetChanged();
    }
}
