/*
 * Handles taps on the avatar in ProfileFristActivity, choosing how to pick a new image based on
 * the Android version.
 */
package app.ui.handler;

import android.os.Build;
import android.view.View;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileFristActivity;

public class AvatarClickListener implements View.OnClickListener {
    public final ProfileFristActivity activity;

    public AvatarClickListener(ProfileFristActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        // API 26 and above use the activity's source dialog. Older versions launch the chooser,
        // which reports back under request code 200.
        if (Build.VERSION.SDK_INT >= 26) {
            ProfileFristActivity.showAvatarSourceDialog(this.activity);
            return;
        }
        ProfileFristActivity profileFristActivity = this.activity;
        profileFristActivity.startActivityForResult(profileFristActivity.createImageChooser(profileFristActivity.getString(R.string.universal_userProfile_changeAvatar)), 200);
    }
}
