/*
 * Handles the choice in a picture-source dialog. Entry 0 starts the activity's camera chooser and
 * entry 1 starts a gallery picker, each for a result, while any other entry does nothing.
 */
package app.ui.handler;

import android.content.DialogInterface;
import android.content.Intent;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfileFristActivity;

public class ProfileFristImageChooserListener implements DialogInterface.OnClickListener {
    public final ProfileFristActivity activity;

    public ProfileFristImageChooserListener(ProfileFristActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Request code 200 lets the activity's result handling tell a camera result apart
                // from a gallery result, which uses 987.
                this.activity.startActivityForResult(this.activity.createImageChooser(this.activity.getString(R.string.universal_checkEnvironment_cameraForWhat)), 200);
                return;
            case 1:
                Intent intent2 = new Intent("android.intent.action.PICK");
                intent2.setType("image/*");
                this.activity.startActivityForResult(Intent.createChooser(intent2, this.activity.getString(R.string.universal_checkEnvironment_albumForWhat)), 987);
                return;
            default:
                return;
        }
    }
}
