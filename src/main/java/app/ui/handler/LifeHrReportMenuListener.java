/*
 * Handles a click on the heart rate report menu by showing a list dialog of three other life
 * tracking reports. Picking an entry opens the sleep, step or body report activity and closes the
 * current one.
 */
package app.ui.handler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.LifeBodyReportActivity;
import com.caltedex.alaui.activity.LifeHrReportActivity;
import com.caltedex.alaui.activity.LifeSleepReportActivity;
import com.caltedex.alaui.activity.LifeStepReportActivity;

public class LifeHrReportMenuListener implements View.OnClickListener {
    public final LifeHrReportActivity activity;

    public LifeHrReportMenuListener(LifeHrReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The order of this array fixes the switch cases below: 0 is sleep, 1 is step count, 2 is
        // physical fitness.
        final String[] items = {activity.getString(R.string.universal_lifeTracking_sleep),
                activity.getString(R.string.universal_userProfile_StepCount),
                activity.getString(R.string.universal_group_physicalFitness)};
        // The dialog is built with activity.context, so it belongs to the report activity it
        // navigates away from.
        AlertDialog.Builder adb = new AlertDialog.Builder(activity.context);
        adb.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent= null;
                switch (which){
                    case 0:
                        intent = new Intent(activity.context, LifeSleepReportActivity.class);
                        break;
                    case 1:
                        intent = new Intent(activity.context, LifeStepReportActivity.class);
                        break;
                    case 2:
                        intent = new Intent(activity.context, LifeBodyReportActivity.class);
                        break;
                }
                // The target activity gets an empty Bundle of extras.
                intent.putExtras(new Bundle());
                activity.startActivity(intent);
                // Finishing after startActivity replaces the heart rate report with the chosen
                // one, so Back does not return to it.
                activity.finish();
            }
        });
        adb.show();

    }
}
