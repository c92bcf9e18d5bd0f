/*
 * Switches ProfileFragment from the target-user preview back to the crop controls. It clears
 * cropVisible, hides the crop layout, preview image and name text, and shows the crop image,
 * rotate view and OK button, reversing ProfileAvatarLoadCallback.onSuccess.
 */
package app.profile;

import android.view.View;

import com.caltedex.alaui.fragment.ProfileFragment;

public class ProfileViewModeClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileViewModeClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cropVisible = false;
        fragment.cropLayout.setVisibility(View.GONE);
        fragment.targetImageView.setVisibility(View.GONE);
        fragment.targetTextView.setVisibility(View.GONE);

        fragment.cropImageView.setVisibility(View.VISIBLE);
        fragment.cropRotateView.setVisibility(View.VISIBLE);
        fragment.cropOkButton.setVisibility(View.VISIBLE);
    }
}
