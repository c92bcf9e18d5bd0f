/*
 * Shows a one-button dialog with the device's name when wtLibTestActivity's libManager reports a
 * connection; otherwise the tap does nothing.
 */
package app.developer.ui;

import android.view.View;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class ConnectedDeviceClickListener implements View.OnClickListener {
    public final wtLibTestActivity activity;

    public ConnectedDeviceClickListener(wtLibTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.libManager.getwtConnect()) {
            AlaDialog dialog = new AlaDialog(activity.context);
            dialog.addTitle(activity.getString(2131757010));
            dialog.addMessage(activity.bleDevice.getName() + " is connect");
            // Button id 101 with a listener that only dismisses the dialog; the other dialogs here
            // follow the same pattern.
            dialog.addButton(101, activity.getString(2131756917), new AlaDialog.ClickListener() {
                @Override
                public void onClick(AlaDialog alaDialog) {
                    alaDialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
