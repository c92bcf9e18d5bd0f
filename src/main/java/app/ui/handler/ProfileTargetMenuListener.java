/*
 * Shows a three-entry menu from the target screen and switches to the preferences, privacy or
 * third-party screen that the user picks. Picking an entry starts that screen and closes the
 * target screen.
 */
package app.ui.handler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.ProfilePreferencesActivity;
import com.caltedex.alaui.activity.ProfilePrivacyActivity;
import com.caltedex.alaui.activity.ProfileTargetActivity;
import com.caltedex.alaui.activity.ProfileThirdPartyActivity;

public class ProfileTargetMenuListener implements View.OnClickListener {
    public final ProfileTargetActivity activity;

    public ProfileTargetMenuListener(ProfileTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The entries' positions 0, 1 and 2 must match the cases in the click handler below, so
        // reordering one list means reordering the other.
        String[] strings = new String[]{
                activity.getString(R.string.universal_userProfile_personalPreferences),
                activity.getString(R.string.universal_privacy_set),
                activity.getString(R.string.universal_userProfile_thirdPartyUsage)
        };
        new AlertDialog.Builder(activity.context).setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                // which is the tapped entry's position in strings, e.g. tapping the second entry
                // gives 1 and opens the privacy screen.
                switch (which) {
                    case 0:
                        intent = new Intent(activity.context, ProfilePreferencesActivity.class);
                        break;
                    case 1:
                        intent = new Intent(activity.context, ProfilePrivacyActivity.class);
                        break;
                    case 2:
                        intent = new Intent(activity.context, ProfileThirdPartyActivity.class);
                        break;
                }
                // An empty Bundle is attached, so the started screen receives no extra values from
                // here.
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Finishing after startActivity replaces the target screen in the back stack
                // rather than leaving it under the new screen.
                activity.finish();
            }
        }).show();
    }
}
