/*
 * Handles a click on the privacy screen menu by showing a list dialog of three other profile
 * screens. Choosing one starts preferences, life tracking target or third-party usage and finishes
 * the privacy activity.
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

public class ProfilePrivacyMenuListener implements View.OnClickListener {
    public final ProfilePrivacyActivity activity;

    public ProfilePrivacyMenuListener(ProfilePrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Array order matches the switch cases: 0 opens preferences, 1 opens the target screen, 2
        // opens third-party usage.
        final String[] items = {activity.getString(R.string.universal_userProfile_personalPreferences),
                activity.getString(R.string.universal_userProfile_lifeTrackingTarget),
                activity.getString(R.string.universal_userProfile_thirdPartyUsage)};
        // The dialog uses activity.context, tying it to the privacy activity it replaces.
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(activity.context);
        customizeDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                switch (which) {
                    case 0:
                        intent = new Intent(activity.context, ProfilePreferencesActivity.class);
                        break;
                    case 1:
                        intent = new Intent(activity.context, ProfileTargetActivity.class);
                        break;
                    case 2:
                        intent = new Intent(activity.context, ProfileThirdPartyActivity.class);
                        break;
                }
                // The chosen screen starts with an empty Bundle of extras.
                intent.putExtras(new Bundle());
                activity.startActivity(intent);
                // Finishing after startActivity keeps the privacy screen off the back stack once
                // another profile screen opens.
                activity.finish();
            }
        });
        customizeDialog.show();
    }
}
