/*
 * Mirrors the other gender listener: checks mFemale, clears mMale, and records gender 1 on the
 * activity, which the profile save later copies into the profile.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.ProfileFristActivity;

public class GenderOption1Listener implements View.OnClickListener {
    public final ProfileFristActivity activity;

    public GenderOption1Listener(ProfileFristActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mMale.setChecked(false);
        activity.mFemale.setChecked(true);
        activity.gender = 1;
    }
}
