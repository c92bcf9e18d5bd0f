/*
 * Forwards a click to ProfileFragment.fetchTargetUser, passing the value of targetUserId + 1 as a
 * String; the clicked view itself is ignored.
 */
package app.profile;

import android.view.View;

import com.caltedex.alaui.fragment.ProfileFragment;

public class ProfileValueListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileValueListener(ProfileFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        ProfileFragment.fetchTargetUser(this.fragment, String.valueOf(this.fragment.targetUserId + 1));
    }
}
