/*
 * Saves one privacy setting chosen in a dialog. It closes the dialog, marks the activity as
 * saving, writes the edited choice array into the privacy object and sends the whole user profile
 * in an edit request whose result goes to ProfilePrivacyCallback.
 */
package app.ui.handler;

import android.app.AlertDialog;
import android.view.View;

import app.util.UserCache;
import com.caltedex.alalib.bean.user_1000.v2.api_1011_edit_user_profile.EditUserProfileRequest;
import com.caltedex.alaui.activity.ProfilePrivacyActivity;

public class ProfilePrivacySaveClickListener implements View.OnClickListener {
    public final ProfilePrivacyActivity activity;
    public final AlertDialog dialog;
    public final int index;

    public ProfilePrivacySaveClickListener(ProfilePrivacyActivity activity, AlertDialog dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        ProfilePrivacyActivity activity = this.activity;
        int index = this.index;
        // While saving is set, ProfilePrivacyItemListener ignores taps, so no other dialog can
        // open during the request.
        activity.saving = true;
        activity.setProgressVisible(true);
        // index selects which privacy setting was edited in the dialog
        if (index == 0) {
            activity.privacy.setActivityTracking(activity.toValueList(activity.activityDataChoices));
        } else if (index == 1) {
            activity.privacy.setActivityTrackingReport(activity.toValueList(activity.reportChoices));
        } else if (index == 2) {
            activity.privacy.setLifeTrackingReport(activity.toValueList(activity.lifeTrackingChoices));
        }
        // The whole profile is sent, so the updated privacy object is put back into it first; an
        // index other than 0, 1 or 2 sends the profile with no setting changed.
        activity.userProfile.setPrivacy(activity.privacy);
        EditUserProfileRequest request = new EditUserProfileRequest();
        // The token is read from the sign-in cached for the activity's context, not from a field
        // of the activity.
        request.setToken(UserCache.loadSignIn(activity.context).getToken());
        request.setUserProfile(activity.userProfile);
        activity.sendRequest(21011, request, new ProfilePrivacyCallback(activity));
    }
}
