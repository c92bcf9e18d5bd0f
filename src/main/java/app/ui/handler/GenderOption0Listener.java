/*
 * Marks mMale checked and mFemale unchecked, keeping the two options exclusive, and records gender
 * 0 on the activity, which the profile save later copies into the profile.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.ProfileFristActivity;

public class GenderOption0Listener implements View.OnClickListener {
    public final ProfileFristActivity activity;

    public GenderOption0Listener(ProfileFristActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mMale.setChecked(true);
        activity.mFemale.setChecked(false);
        activity.gender = 0;
    }

}
