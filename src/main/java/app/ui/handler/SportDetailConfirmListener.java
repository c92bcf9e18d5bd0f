/*
 * Confirms a change on the sport detail screen. It marks the activity as loading, closes the
 * dialog, and saves a FileInfo that carries only a privacy list of two fixed string codes.
 */
package app.ui.handler;

import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alaui.activity.SportDetailActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.ArrayList;

public class SportDetailConfirmListener implements AlaDialog.ClickListener {
    public final SportDetailActivity activity;

    public SportDetailConfirmListener(SportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlaDialog alaDialog) {
        // loading is set before the dialog closes and the save starts.
        activity.loading = true;
        alaDialog.dismiss();
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("1");
        arrayList.add("99");
        FileInfo fileInfo = new FileInfo();
        // The privacy list is the only field set on this FileInfo before it goes to
        // saveActivityInfo.
        fileInfo.setPrivacy(arrayList);
        SportDetailActivity.saveActivityInfo(activity, fileInfo);
    }
}
