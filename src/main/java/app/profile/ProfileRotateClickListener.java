/*
 * Forwards each click to rotateImage(90) on the fragment's cropImageView, which is read at click
 * time.
 */
package app.profile;

import android.view.View;

import com.caltedex.alaui.fragment.ProfileFragment;

/**
 * Each click turns the crop picture by 90 degrees.
 */
public class ProfileRotateClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileRotateClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cropImageView.rotateImage(90);
    }
}
