package app.profile;

import android.view.View;

import com.caltedex.alaui.fragment.ProfileFragment;

/**
 * Each click calls cropImageView.a with 90.
 */
public class ProfileRotateClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileRotateClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cropImageView.a(90);
    }
}
