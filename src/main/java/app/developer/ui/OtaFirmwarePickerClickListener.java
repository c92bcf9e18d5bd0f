/*
 * Lets the user pick a firmware file from the activity's otaPath folder and starts OTA with it.
 * The folder is created if missing. Names containing ".bin" and subfolder names are stored in
 * activity.fileName and listed in a dialog. Picking one saves the name in otaFileName, sets state
 * 300 and calls OtaActivity.startOta. Releasing the back key dismisses the dialog.
 */
package app.developer.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FilenameFilter;

import pack.caltedex.fitness.activity.developer.OtaActivity;

public class OtaFirmwarePickerClickListener implements View.OnClickListener{
    public final OtaActivity activity;
    public OtaFirmwarePickerClickListener(OtaActivity a) { activity = a; }
    @Override public void onClick(View v) {
        activity.otaFile  = new File(activity.otaPath);
        // The mkdirs result is ignored; the exists check below skips the dialog if the folder
        // still is not there.
        if (!activity.otaFile.exists()) activity.otaFile.mkdirs();


        if(activity.otaFile.exists()){

            // 只列出 .bin 檔與資料夾
            FilenameFilter filenameFilter  = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    File f = new File(dir, name);
                    // contains, not a suffix test, so a name such as "fw.bin.old" is listed as
                    // well.
                    return name.contains(".bin") || f.isDirectory();
                }
            };
            activity.fileName = activity.otaFile.list(filenameFilter);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context, android.R.style.Theme_Material_Dialog_Alert);
            builder.setTitle(Html.fromHtml("<font color=#0000FF><u>Download/</u></font>\nChoose <font color=#FF0000>「.bin」</font> file"));

            builder.setItems(activity.fileName, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Any exception from the state update or startOta is caught and only printed,
                    // so the user sees no message.
                    try {
                        // The 'which' argument contains the index position of the selected item
                        activity.otaFileName = activity.fileName[which];
                        activity.updateState(300);
                        OtaActivity.startOta(activity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                    // Only the release of back is consumed (return true); other keys and actions
                    // return false and keep the dialog's default handling.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                dialog.dismiss();
                                return true;
                        }
                    }
                    return false;
                }
            });
            AlertDialog dialog = builder.create();

            dialog.show();

        }
    }
}
