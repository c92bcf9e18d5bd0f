/*
 * Turns the crop view's current selection into the user's new avatar. The cropped bitmap is shown
 * in both avatar views, encoded as JPEG and then Base64, and wrapped in an Avatar with large, mid
 * and small variants. The profile is then saved through the fragment's saveProfile. All state
 * lives on the fragment, so its crop view must be set before the click.
 */
package app.profile;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import app.util.FormatUtils;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.Avatar;
import com.caltedex.alaui.fragment.ProfileFragment;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;

public class AvatarSaveListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public AvatarSaveListener(ProfileFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        CropImageView cropImageView = fragment.cropImageView;

        if (cropImageView == null) {
            // A missing crop view ends the click with a NullPointerException.
            throw null;
        }

        // Fits the crop within 256 by 256 pixels; a null result leaves the crop layout open and
        // changes nothing.
        Bitmap bitmap = cropImageView.getCroppedImage(256, 256, CropImageView.RequestSizeOptions.RESIZE_INSIDE);

        if (bitmap != null) {
            fragment.cropVisible = false;
            fragment.cropLayout.setVisibility(View.GONE);

            FormatUtils.loadImage(fragment.activity, fragment.avatarItem.avatarView, bitmap, false);
            FormatUtils.loadImage(fragment.activity, fragment.avatarView, bitmap, false);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            fragment.pendingImageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            try {
                fragment.avatar = new Avatar();
                fragment.avatar.setLarge(fragment.pendingImageBase64);
                fragment.avatar.setMid(fragment.encodeScaledImage(128));
                fragment.avatar.setSmall(fragment.encodeScaledImage(64));

                // Encodings of 10 characters or fewer are kept off the profile, yet saveProfile
                // below still runs.
                if (fragment.pendingImageBase64.length() > 10) {
                    fragment.userProfile.setAvatar(fragment.avatar);
                }

                fragment.saveProfile(false);
            } catch (Exception e) {
            }
        }
    }
}
