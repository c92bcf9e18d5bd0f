/*
 * Shows a three-entry menu when its view is clicked. Picking an entry opens the preferences,
 * life-tracking target or privacy screen and then finishes the current third-party screen.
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

public class ProfileMenuClickListener implements View.OnClickListener {
    public final ProfileThirdPartyActivity activity;

    public ProfileMenuClickListener(ProfileThirdPartyActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        // The order of these titles sets the index that each switch case checks, so entries and
        // cases must change together.
        String[] menuTitles = new String[3];
        menuTitles[0] = activity.getString(R.string.universal_userProfile_personalPreferences);
        menuTitles[1] = activity.getString(R.string.universal_userProfile_lifeTrackingTarget);
        menuTitles[2] = activity.getString(R.string.universal_privacy_set);
        new AlertDialog.Builder(activity.context).setItems(menuTitles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                switch (which) {
                    case 0://个人偏好
                        intent = new Intent(activity.context, ProfilePreferencesActivity.class);
                        break;
                    case 1://生活目标
                        intent = new Intent(activity.context, ProfileTargetActivity.class);
                        break;
                    case 2:
                        intent = new Intent(activity.context, ProfilePrivacyActivity.class);
                        break;
                }
                // An empty bundle is attached, so the opened screen receives no extras.
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // finish closes the current screen right after the new one starts, so going back
                // from the opened screen does not return here.
                activity.finish();
            }
        }).show();
    }
}
