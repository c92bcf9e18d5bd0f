/*
 * Turns two checkbox states into a privacy value list, saves it on the current activity's file
 * info and closes the dialog.
 */
package app.ui.handler;

import android.content.DialogInterface;

import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alaui.activity.SportDetailActivity;

import java.util.ArrayList;

public class SportDetailPrivacyDialogListener implements DialogInterface.OnClickListener {
    public final SportDetailActivity activity;
    public final boolean[] checked;

    public SportDetailPrivacyDialogListener(SportDetailActivity activity, boolean[] checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> list = new ArrayList<>();
        // The list always starts with "1"; checked[0] adds "4" and checked[1] adds "99", e.g. both
        // checked gives [1, 4, 99] and neither gives [1].
        list.add("1");
        if (this.checked[0]) {
            list.add("4");
        }
        if (this.checked[1]) {
            list.add("99");
        }

        // Only privacy is set on the new FileInfo; its other fields stay as the constructor leaves
        // them.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setPrivacy(list);
        SportDetailActivity.saveActivityInfo(this.activity, fileInfo);
        dialog.dismiss();
    }
}
