/*
 * On tap, resets the BLE CSV file info, logs the current base giveback value, and shows a dialog
 * with a reset title, a warning message and one "complete" button. Pressing that button closes the
 * dialog and starts the profile upload for the owning fragment.
 */
package app.fitness.listener;

import android.view.View;

import com.caltedex.alable.utils.BleCsv;
import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.SetRecordFragment;
import app.util.AlaLog;
import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;

public class BaseGivebackDialogListener implements ItemClickListener {
    public final SetRecordFragment fragment;

    public BaseGivebackDialogListener(SetRecordFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onItemClick(View view, BaseItem baseItem, int i) {
        // The reset runs before the read, so the logged value is the one present after
        // setFileInfoDefault.
        BleCsv.setFileInfoDefault();
        String log = "now Base = " + BleCsv.getBaseGiveback();
        AlaLog.logWarn(log);
        AlaDialog alaDialog = new AlaDialog(SetRecordFragment.getBaseActivity(fragment));
        alaDialog.addTitle(fragment.getString(R.string.string_user_device_reset_title));
        alaDialog.addMessage(fragment.getString(R.string.string_user_device_reset_warning));
        // 101 is this button's id within the dialog; the click dismisses first, then uploads.
        alaDialog.addButton(101, fragment.getString(R.string.complete), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                dialog.dismiss();
                SetRecordFragment.uploadProfile(fragment);
            }
        });
        alaDialog.show();
    }

}
