/*
 * Shows a three-item list dialog over the OTA activity. The first two items call Set0x4B on the
 * activity's treadmill manager with true or false. The third item wipes the stored log and the log
 * text view.
 */
package app.developer.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import pack.caltedex.fitness.activity.developer.OtaActivity;

/** 自動更改 LOG */
public class OtaAutoReadDialogClickListener implements View.OnClickListener {
    public final OtaActivity activity;
    public OtaAutoReadDialogClickListener(OtaActivity a) { activity = a; }
    @Override public void onClick(View v) {
        final String[] type = {"0x00自動讀取未讀", "0x01自動修改已讀","清空LOG"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // which is the tapped item's position in type, so 0 maps to Set0x4B(true), 1 to
        // Set0x4B(false) and 2 to the clear branch. Reordering the array changes which action each
        // label runs.
        builder.setItems(type, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        activity.treadmillManager.Set0x4B(true);
                        break;
                    case 1:
                        activity.treadmillManager.Set0x4B(false);
                        break;
                    case 2:
                        // Same reset as the LOG options dialog: index, lines, text and shown log are
                        // cleared together.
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
