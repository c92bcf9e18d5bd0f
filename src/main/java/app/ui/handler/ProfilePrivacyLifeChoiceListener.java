/*
 * Keeps the activity's reportChoices array in step with a multi-choice dialog, ties option 1 to
 * option 0, and redraws the list after each tap.
 */
package app.ui.handler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.caltedex.alaui.activity.ProfilePrivacyActivity;

public class ProfilePrivacyLifeChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ProfilePrivacyActivity activity;

    public ProfilePrivacyLifeChoiceListener(ProfilePrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        this.activity.reportChoices[which] = isChecked;
        // Checking option 1 forces option 0 on; e.g. tapping option 1 gives [true, true], and
        // while option 1 stays checked, unchecking option 0 is undone at once.
        if (this.activity.reportChoices[1]) {
            this.activity.reportChoices[0] = true;
        }
        ((BaseAdapter) (((AlertDialog) dialog).getListView().getAdapter())).notifyDataSetChanged();
    }
}
