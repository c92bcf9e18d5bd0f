/*
 * Binds one scanned device to a list row. It sets the name, address and raw RSSI as text, a signal
 * level string picked by RSSI band, and five icons switched on by the service UUIDs in the
 * device's stored scan record. Any exception while binding is logged, and the row keeps whatever
 * was set before the failure.
 */
package app.ble.ui;

import android.bluetooth.le.ScanRecord;
import android.os.ParcelUuid;
import android.view.View;

import com.caltedex.alable.data.BleDevice;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Iterator;
import java.util.List;

import app.util.AlaLog;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.adapter.QuickAdapter;

public class DeviceAdapter extends QuickAdapter<BleDevice> {
    public final BleScanDialog dialog;

    public DeviceAdapter(BleScanDialog bleScanDialog, int resLayout, List<BleDevice> list) {
        super(resLayout, list);
        this.dialog = bleScanDialog;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BleDevice bleDevice) {
        try {
            baseViewHolder.setText(R.id.text_item_ble_device_name, bleDevice.getName());
            baseViewHolder.setText(R.id.text_item_ble_device_mac, bleDevice.getAddress());
            baseViewHolder.setText(R.id.text_item_ble_device_rssi, "" + bleDevice.getRssi());

            // Bands are tested from the weakest, and each test is strict: -85 gives the first
            // string, -75 the second, -65 the third, and -60 or above the fourth.
            int rssi = bleDevice.getRssi();
            // String resources for the signal strength levels, weakest first
            baseViewHolder.setText(R.id.text_item_ble_device_signal_strength,
                    rssi < -80 ? 2131755155 : rssi < -70 ? 2131755156 : rssi < -60 ? 2131755157 : 2131755158);

            // Every flag starts at 0 on each bind and all five visibilities are set below, so a
            // recycled row never keeps icons from an earlier device.
            int hrService = 0;
            int cscService = 0;
            int wsService = 0;
            int rscService = 0;
            int action = 0;

            ScanRecord priScanRec = bleDevice.getScanRecordSystem();
            // With no stored scan record, or one without service UUIDs, every icon stays hidden.
            if (priScanRec != null && bleDevice.getScanRecordSystem().getServiceUuids() != null) {
                for (final Iterator<ParcelUuid> itr = bleDevice.getScanRecordSystem().getServiceUuids().iterator(); itr.hasNext(); ) {
                    switch (itr.next().getUuid().toString()) {
                        case "0000180d-0000-1000-8000-00805f9b34fb":
                            hrService = 1;
                            break;
                        // Either of these two UUIDs turns on the same icon.
                        case "00001814-0000-1000-8000-00805f9b34fb":
                        case "00001816-0000-1000-8000-00805f9b34fb":
                            cscService = 1;
                            break;
                        // This UUID picks its icon by the device's model type; for any type other
                        // than 2, 3 or 4 it shows nothing.
                        case "00001826-0000-1000-8000-00805f9b34fb":
                            switch (bleDevice.getModelType()) {
                                case 2:
                                    action = 1;
                                    break;
                                case 3:
                                    rscService = 1;
                                    break;
                                case 4:
                                    wsService = 1;
                                    break;
                            }
                            break;
                    }
                }
            }

            // A flag of 1 shows that icon; a flag of 0 hides it.
            baseViewHolder.findView(R.id.img_item_ble_device_action).setVisibility(action == 0 ? View.GONE : View.VISIBLE);
            baseViewHolder.findView(R.id.img_item_ble_device_rsc).setVisibility(rscService == 0 ? View.GONE : View.VISIBLE);
            baseViewHolder.findView(R.id.img_item_ble_device_ws).setVisibility(wsService == 0 ? View.GONE : View.VISIBLE);
            baseViewHolder.findView(R.id.img_item_ble_device_csc).setVisibility(cscService == 0 ? View.GONE : View.VISIBLE);
            baseViewHolder.findView(R.id.img_item_ble_device_hr).setVisibility(hrService == 0 ? View.GONE : View.VISIBLE);

        } catch (Exception e) {
            AlaLog.logError(e.getMessage());
        }
    }
}
