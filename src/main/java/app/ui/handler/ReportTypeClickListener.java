/*
 * Click handler on the body report screen that lists the other report kinds: sleep, heart rate and
 * steps. Picking one starts that report's activity and finishes the current screen.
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

public class ReportTypeClickListener implements View.OnClickListener {
    public final LifeBodyReportActivity activity;

    @Override
    public void onClick(View view) {
        // The order of these labels sets the indices matched in the switch below.
        String[] items = {
                activity.getString(R.string.universal_lifeTracking_sleep),
                activity.getString(R.string.universal_activityData_hr),
                activity.getString(R.string.universal_userProfile_StepCount)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Intent intent = null;
                switch (item) {
                    case 0:
                        intent = new Intent(activity.context, LifeSleepReportActivity.class);
                        break;
                    case 1:
                        intent = new Intent(activity.context, LifeHrReportActivity.class);
                        break;
                    case 2:
                        intent = new Intent(activity.context, LifeStepReportActivity.class);
                        break;
                }
                // An empty Bundle is attached, so the started activity gets no extras.
                Bundle type = new Bundle();
                intent.putExtras(type);
                activity.startActivity(intent);
                // Finishing the body report removes it from the back stack, so Back does not
                // return to it.
                activity.finish();
            }
        }).show();
    }

    public ReportTypeClickListener(LifeBodyReportActivity activity) {
        this.activity = activity;
    }
}
