/*
 * Acts on choices 0 to 2 of a picker dialog. Choice 0 launches a chooser built by the fragment for
 * the camera, choice 1 opens a gallery picker for any image type, and choice 2 opens an edit
 * dialog asking for a user ID. The first two return to the fragment's onActivityResult with
 * request codes 502 and 987.
 */
package app.profile;

import android.content.DialogInterface;
import android.content.Intent;

import com.caltedex.alaui.R;
import com.caltedex.alaui.fragment.ProfileFragment;

public class ProfileAvatarPickerListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileAvatarPickerListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case 0:
                // 相機
                Intent captureIntent = fragment.createImageChooserIntent(fragment.getString(R.string.universal_checkEnvironment_cameraForWhat));
                fragment.startActivityForResult(captureIntent, 502);
                break;
            case 1:
                // 相簿
                Intent gallaryIntent = new Intent(Intent.ACTION_PICK);
                gallaryIntent.setType("image/*");
                Intent selectorIntent = Intent.createChooser(gallaryIntent, fragment.getString(R.string.universal_checkEnvironment_albumForWhat));
                fragment.startActivityForResult(selectorIntent, 987);
                break;
            case 2:
                // The current user's ID is prefilled as the text. The -100 field code is the one
                // that ProfileEditInputListener and ProfileSaveDialogListener treat as a user
                // lookup.
                fragment.placeholderText = String.valueOf(fragment.userProfile.getUserId());
                ProfileFragment.showEditDialog(fragment, "ID?", "id error", fragment.placeholderText, 5, 2, -100);
                break;
        }
    }
}
