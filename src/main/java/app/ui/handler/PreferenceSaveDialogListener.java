/*
 * Confirm handler for a preference-edit dialog. While the activity's editable flag is set, it only
 * shows a wrong-format toast with the stored message and leaves the dialog open. Otherwise it
 * copies the edited value for its action code onto the user profile, calls saveProfile and closes
 * the dialog.
 */
package app.ui.handler;

import android.widget.Toast;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfilePreferencesActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class PreferenceSaveDialogListener implements AlaDialog.ClickListener {
    public final ProfilePreferencesActivity activity;
    public final String message;
    public final int actionCode;

    public PreferenceSaveDialogListener(ProfilePreferencesActivity act, String msg, int code) {
        activity = act;
        message = msg;
        actionCode = code;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        if (activity.editable) {
            Toast.makeText(activity.context, activity.getString(R.string.universal_status_wrongFormat) + "。" + message, Toast.LENGTH_SHORT).show();
        } else {
            // Only codes 11, 15, 16 and 17 change the profile here; any other code still reaches
            // saveProfile with the profile unchanged.
            switch (actionCode) {
                case 11:
                    activity.userProfile.setStrideLengthCentimeter(activity.strideLength);
                    break;
                case 17:
                    activity.userProfile.setWheelSize(activity.wheelSize);
                    break;
                case 16:
                    activity.userProfile.setHeartRateResting(activity.heartRateResting);
                    break;
                case 15:
                    activity.userProfile.setHeartRateMax(activity.heartRateMax);
                    break;
            }
            ProfilePreferencesActivity.saveProfile(activity, actionCode);
            dialog.dismiss();
        }
    }
}
