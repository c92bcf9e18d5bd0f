/*
 * Validates the height and weight text fields and shows a wrong-format dialog for the first bad
 * one. Otherwise it copies height, weight, gender and possibly the avatar into the activity's
 * profile and sends it as an edit request. The token is read from the cached sign-in, so a sign-in
 * must already be cached.
 */
package app.ui.handler;

import android.view.View;

import app.util.FormatUtils;
import app.util.UserCache;
import com.caltedex.alalib.bean.user_1000.v2.api_1011_edit_user_profile.EditUserProfileRequest;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileFristActivity;

public class SaveProfileClickListener implements View.OnClickListener {
        public final ProfileFristActivity activity;

        public SaveProfileClickListener(ProfileFristActivity activity) {
        this.activity=activity;
        }

        @Override
        public void onClick(View view) {
        boolean errorInput=false;
        // Height is checked first, and if it fails weight is not checked, so at most one dialog
        // shows. The range text is only appended to the message.
        if (FormatUtils.hasFormatError(activity.bodyHeightTextET.getText().toString(), 0, 0)) {
        errorInput=true;
        activity.showDialog(activity.getString(R.string.universal_status_wrongFormat), activity.getString(R.string.universal_userProfile_bodyHeight)+" (100-255)");
        }else if (FormatUtils.hasFormatError(activity.bodyWeightTextET.getText().toString(), 1, 0)) {
        errorInput=true;
        activity.showDialog(activity.getString(R.string.universal_status_wrongFormat), activity.getString(R.string.universal_userProfile_bodyWeight)+" (40-255)");
        }
            if(!errorInput){
                // These values come from the activity fields, not from the text fields just
                // validated.
                activity.userProfile.setBodyHeight(activity.bodyHeight);
                activity.userProfile.setBodyWeight(activity.bodyWeight);
                activity.userProfile.setGender(activity.gender);
                // The avatar is replaced only when the Base64 text is longer than ten characters;
                // a shorter value leaves the profile's avatar as it is.
                if(activity.avatarBase64.length()>10){
                    activity.userProfile.setAvatar(activity.avatar);
                }

                EditUserProfileRequest request = new EditUserProfileRequest();
                request.setToken(UserCache.loadSignIn(activity.context).getToken());
                request.setUserProfile(activity.userProfile);
                // Request code 21011; ProfileFristCallback handles the reply.
                activity.sendRequest(21011, request, new ProfileFristCallback(activity));
            }
        }
    }
