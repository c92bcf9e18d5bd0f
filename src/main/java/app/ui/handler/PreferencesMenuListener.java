/*
 * Shows a list dialog of three preference entries and, on selection, opens the matching screen and
 * finishes the preferences activity. The order of the label array fixes which index maps to which
 * activity, so the array and the switch must change together.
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

public class PreferencesMenuListener implements View.OnClickListener {
    public final ProfilePreferencesActivity activity;

    public PreferencesMenuListener(ProfilePreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The labels are resolved on each click, and their positions 0, 1 and 2 are the values the
        // switch below receives as which.
        final String[] items = {this.activity.getString(R.string.universal_userProfile_lifeTrackingTarget), this.activity.getString(R.string.universal_privacy_set), this.activity.getString(R.string.universal_userProfile_thirdPartyUsage)};
        (new AlertDialog.Builder(this.activity.context)).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=null;
                switch (which) {
                    case 0:
                        intent = new Intent(PreferencesMenuListener.this.activity.context, ProfileTargetActivity.class);
                        break;
                    case 1:
                        intent = new Intent(PreferencesMenuListener.this.activity.context, ProfilePrivacyActivity.class);
                        break;
                    case 2:
                        intent = new Intent(PreferencesMenuListener.this.activity.context, ProfileThirdPartyActivity.class);
                }

                // An empty Bundle is attached, so the started screen receives no extra values.
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                PreferencesMenuListener.this.activity.startActivity(intent);
                // Finishing after startActivity takes the preferences screen off the back stack,
                // so Back from the opened screen does not return to it.
                PreferencesMenuListener.this.activity.finish();
            }
        }).show();
    }
}
