/*
 * Handles a click on the sleep report's menu view by showing a list dialog of three other report
 * types. Picking one starts that report screen and closes the sleep report.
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

public class LifeSleepMenuListener implements View.OnClickListener {
    public final LifeSleepReportActivity activity;

    public LifeSleepMenuListener(LifeSleepReportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The labels are read from string resources on each click. Their order must match the
        // switch cases below: index 0 is heart rate, 1 is step count and 2 is physical fitness.
        final String[] sports = new String[] {
                activity.getString(R.string.universal_activityData_hr),
                activity.getString(R.string.universal_userProfile_StepCount),
                activity.getString(R.string.universal_group_physicalFitness)};

        // The builder uses the activity's context field. The dialog is shown at once, and the
        // platform dismisses an items dialog after a row is tapped.
        new AlertDialog.Builder(activity.context)
                .setItems(sports, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // which is the index of the tapped label, so case 0 opens the heart-rate
                        // report, 1 the step report and 2 the body report.
                        switch (which) {
                            case 0:
                                intent = new Intent(activity.context, LifeHrReportActivity.class);
                                break;
                            case 1:
                                intent = new Intent(activity.context, LifeStepReportActivity.class);
                                break;
                            case 2:
                                intent = new Intent(activity.context, LifeBodyReportActivity.class);
                                break;
                            default:
                                break;
                        }
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        // finish() runs after startActivity, which removes the sleep report from
                        // the back stack so Back from the new report does not return to it.
                        activity.finish();
                    }
                }).show();
    }
}
