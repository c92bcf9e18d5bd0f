/*
 * Handles a tap on a scan result row: passes the device to the dialog's selection listener, if one
 * is set.
 */
package app.ble.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.caltedex.alable.data.BleDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class ItemClickListener implements OnItemClickListener {
    public final BleScanDialog dialog;

    public ItemClickListener(BleScanDialog bleScanDialog) {
        this.dialog = bleScanDialog;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Indexes the static list directly; it is the same list the adapter was built on in
        // onCreate.
        BleDevice device = BleScanDialog.devices.get(position);
        BleScanDialog.OnDeviceSelectListener listener = this.dialog.deviceListener;
        if (listener != null) {
            listener.onDeviceSelected(device);
        }
        // The scan stops and the dialog closes after every click, whether or not a listener is set.
        this.dialog.bleClient.stopScan();
        this.dialog.dismiss();
    }
}
