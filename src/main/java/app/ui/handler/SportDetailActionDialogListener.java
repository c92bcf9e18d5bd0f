/*
 * Routes a choice from the sport detail action dialog by position: 0 edits the name, 1 opens the
 * privacy choice and 2 shares the activity, while any other position does nothing.
 */
package app.ui.handler;

import android.content.DialogInterface;

import com.caltedex.alaui.activity.SportDetailActivity;

public class SportDetailActionDialogListener implements DialogInterface.OnClickListener {
    public final SportDetailActivity activity;

    public SportDetailActionDialogListener(SportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each branch passes this activity to a static helper on SportDetailActivity.
        switch (which) {
            case 0:
                SportDetailActivity.showEditNameDialog(this.activity);
                break;
            case 1:
                SportDetailActivity.showPrivacyDialog(this.activity);
                break;
            case 2:
                SportDetailActivity.shareActivity(this.activity);
                break;
        }
    }
}
