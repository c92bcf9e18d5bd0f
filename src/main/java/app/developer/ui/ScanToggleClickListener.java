/*
 * Toggles wtLibTestActivity's connection from one button. With no libManager connection, it puts a
 * scan listener and a title in FormatUtils fields and opens a BTScanSelectorDialog. Picking a
 * device wraps it in a BleDevice and connects it through libManager. With a connection, it
 * disconnects, clears records and drops bleDevice.
 */
package app.developer.ui;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.FormatUtils;
import app.scan.ScanCallback;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.data.BleUuid;
import com.phearme.btscanselector.BTScanSelectorDialog;

import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class ScanToggleClickListener implements View.OnClickListener {
    public final wtLibTestActivity activity;

    public ScanToggleClickListener(wtLibTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.libManager.getwtConnect()) {
            // The FormatUtils fields are static, so each tap replaces the listener and title set
            // by the previous one.
            FormatUtils.scanListener = new ScanCallback() {
                @Override
                public void onDeviceSelected(BluetoothDevice bluetoothDevice) {
                    activity.bleDevice = new BleDevice(bluetoothDevice);
                    activity.libManager.connect(BleUuid.getWTModel(), activity.bleDevice);
                }

                @Override
                public boolean accept(BluetoothDevice device) {
                    if (device.getName() != null && !device.getName().equals(null)) {
                        return device.getName().contains("WT") || device.getName().contains("weight");
                    }
                    return false;
                }
            };

            FormatUtils.scanTitle = "Scan";
            BTScanSelectorDialog dialog = new BTScanSelectorDialog();
            FragmentManager fm = activity.getSupportFragmentManager();
            // commitAllowingStateLoss does not throw when the activity's state is already saved.
            // Any other exception from the transaction is printed, and the dialog is not shown.
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(dialog, "selectbtdevice");
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Uses bleDevice before it is set to null below, so these steps must stay in this
            // order.
            AlaBle.getInstance().disconnect(activity.bleDevice);
            activity.bleManager.disconnectAll();
            activity.records.clear();
            if (activity.bleDevice != null) {
                activity.bleDevice = null;
            }
            // Stops recording and resets the counters and labels after bleDevice is cleared; the
            // per-second timerTask then shows the disconnected state.
            activity.resetState();
        }
    }
}
