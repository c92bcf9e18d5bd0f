/*
 * Responds to an action on one entry of wtTestActivity's device list. The entry's index is given
 * to the constructor, and the action code is given to handleConnectionState. Action 1 connects,
 * disconnects, or warns that another device is already connected. Action 2 shows loading, then
 * flips hasEnoughSamples two seconds later through DelayedStateUpdate. Any other code only records
 * the index.
 */
package app.developer.ui;

import android.os.Handler;

import app.ui.item.ActionItem;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.developer.wtTestActivity;
import pack.caltedex.fitness.model.UuidModel;

public class ConnectStateListener implements ActionItem.OnActionListener {
    public final wtTestActivity activity;
    /**
     * List index of the entry this listener belongs to; the method parameter with the same name is
     * the action code and shadows it.
     */
    public final int state;
    public final BleDevice device;

    public ConnectStateListener(wtTestActivity activity, int state, BleDevice device) {
        this.activity = activity;
        this.state = state;
        this.device = device;
    }

    public void handleConnectionState(int state) {
        // Recorded before branching, so DelayedStateUpdate and DeviceConnectCallback read this
        // entry's index.
        activity.selectedIndex = this.state;
        if (state == 1) {
            // isScanning is set true by DeviceConnectCallback.onNotifySuccess, so here it means a
            // device is already connected.
            if (!activity.isScanning) {
                // The callback is installed before connectDevice so that it receives this
                // connection's events.
                activity.deviceModel.connectionListener = new DeviceConnectCallback(activity, device);
                activity.deviceModel.connectDevice(UuidModel.getWTModel(), device);
                return;
            }
            
            // pendingIndex holds the index of the connected entry. Tapping that entry disconnects
            // it; tapping any other entry shows a dialog naming the connected device.
            if (this.state == activity.pendingIndex) {
                AlaBle.getInstance().disconnect(activity.connectedDevice);
            } else {
                AlaDialog dialog = new AlaDialog(activity.context);
                dialog.addTitle(activity.getString(2131757010));
                dialog.addMessage("請先中斷 " + activity.connectedDevice.getName() + " 連線");
                dialog.addButton(101, activity.getString(2131756917), new AlaDialog.ClickListener() {
                    @Override
                    public void onClick(AlaDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else if (state == 2) {
            // Negated now, not when the runnable fires: with hasEnoughSamples false, two taps
            // within 2 s both post true.
            boolean newStatus = !activity.hasEnoughSamples;
            activity.showLoading(true);
            activity.bleManager.getBluetoothGatt(activity.connectedDevice).requestConnectionPriority(2);
            new Handler().postDelayed(new DelayedStateUpdate(activity, newStatus), 2000L);
        }
    }
}
