/*
 * Saves the name typed into the rename dialog as the file's display name, then closes the dialog.
 */
package app.ui.handler;

import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alaui.activity.SportDetailActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class SportDetailRenameDialogListener implements AlaDialog.ClickListener {
    public final SportDetailActivity activity;

    public SportDetailRenameDialogListener(SportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        FileInfo fileInfo = new FileInfo();
        // displayName is filled by SportDetailNoteSetter as the user types; with no typing it
        // holds whatever the activity last set.
        fileInfo.setDispName(this.activity.displayName);
        SportDetailActivity.saveActivityInfo(this.activity, fileInfo);
        dialog.dismiss();
    }
}
