/*
 * Item click handler in settings that shows a logout confirmation dialog; its cancel button just
 * closes it, while its logout button closes it and restarts the app through ActivityStack.
 */
package app.fitness.listener;

import android.view.View;

import com.caltedex.alaui.dialog.AlaDialog;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import app.util.ActivityStack;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.SettingFragment;

public class SettingExitDialogListener implements ItemClickListener {

    public final SettingFragment fragment;

    public SettingExitDialogListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int position) {
        AlaDialog dialog = new AlaDialog(SettingFragment.getBaseActivity(fragment));
        // The title joins the logout label and the app name with two spaces.
        dialog.addTitle(fragment.getString(R.string.action_logout) + "  "
                + fragment.getString(me.jessyan.progressmanager.R.string.app_name));
        dialog.addMessage(fragment.getString(R.string.universal_status_restartApp));
        // Ids 100 and 101 tag cancel and logout; each button's listener dismisses the dialog
        // itself first.
        dialog.addButton(100,
                fragment.getString(R.string.universal_operating_cancel), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog alaDialog) {
                alaDialog.dismiss();
            }
        });
        dialog.addButton(101,
                fragment.getString(R.string.action_logout), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog alaDialog) {
                alaDialog.dismiss();
                // The context is read when logout is pressed, not when the dialog was built.
                ActivityStack.getInstance().restartApp(fragment.getContext());
            }
        });
        dialog.show();
    }

}
