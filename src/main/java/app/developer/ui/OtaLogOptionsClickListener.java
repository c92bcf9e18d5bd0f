/*
 * Offers five log commands in a list dialog. The first four send Set0x4A through the treadmill
 * manager, and the last wipes the stored and shown log, like the clear item of the auto-read
 * dialog.
 */
package app.developer.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import pack.caltedex.fitness.activity.developer.OtaActivity;

/** LOG 指令 */
public class OtaLogOptionsClickListener implements View.OnClickListener {
    public final OtaActivity activity;
    public OtaLogOptionsClickListener(OtaActivity a) { activity = a; }
    @Override public void onClick(View v) {
        // Positions matter: items 0–3 pass their own index to Set0x4A, and clearing is bound to
        // position 4, so inserting a label shifts both.
        final String[] type = {"0x00：使用總秒", "0x01：使用總公尺","0x02：開機次數","0x03電池循環次數","清空LOG"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(type, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // treadmillManager is assigned in OtaDeviceConnectListener when a device's
                        // notify succeeds.
                        activity.treadmillManager.Set0x4A(0);
                        break;
                    case 1:
                        activity.treadmillManager.Set0x4A(1);
                        break;
                    case 2:
                        activity.treadmillManager.Set0x4A(2);
                        break;
                    case 3:
                        activity.treadmillManager.Set0x4A(3);
                        break;
                    case 4:
                        // logIndex, logList, logString and the shown log are reset together, so
                        // the stored log and the shown text stay in step.
                        activity.logIndex = 0;
                        activity.logList.clear();
                        activity.logString = "";
                        activity.tv_sub_title.setText("");
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }
}
