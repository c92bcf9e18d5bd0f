/*
 * Shows a three-entry menu from the step report screen and switches to the sleep, heart-rate or
 * body report screen that the user picks. Picking an entry starts that screen and closes the step
 * report.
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

public class LifeStepReportMenuListener implements View.OnClickListener {
    public final LifeStepReportActivity activity;

    public LifeStepReportMenuListener(LifeStepReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The entries' positions 0, 1 and 2 must match the cases in the click handler below, so
        // reordering one list means reordering the other.
        String[] strings = new String[]{activity.getString(R.string.universal_lifeTracking_sleep),
                activity.getString(R.string.universal_activityData_hr),
                activity.getString(R.string.universal_group_physicalFitness)
        };
        new AlertDialog.Builder(activity.context).setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                // which is the tapped entry's position in strings, e.g. tapping the second entry
                // gives 1 and opens the heart-rate report.
                switch (which) {
                    case 0:
                        intent = new Intent(activity.context, LifeSleepReportActivity.class);
                        break;
                    case 1:
                        intent = new Intent(activity.context, LifeHrReportActivity.class);
                        break;
                    case 2:
                        intent = new Intent(activity.context, LifeBodyReportActivity.class);
                        break;
                }
                // An empty Bundle is attached, so the started screen receives no extra values from
                // here.
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Finishing after startActivity replaces the step report in the back stack rather
                // than leaving it under the new report.
                activity.finish();
            }
        }).show();
    }
}
