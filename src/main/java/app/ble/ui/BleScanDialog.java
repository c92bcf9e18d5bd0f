/*
 * Lists nearby Bluetooth LE devices for a chosen model in a dialog and lets the user pick one.
 * onCreate wires the views and starts a scan filtered by the model's service UUID. The scan
 * callback filters each result by the device's model type and the requested characteristic, and
 * merges it into the static device list through addOrUpdateDevice. When the scan ends, the list is
 * sorted by signal strength. The adapter, item click listener and refresh listener all read and
 * write this same list. The icons, an item click and a cancel each stop the scan.
 */
package app.ble.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleScanCallback;
import com.caltedex.alable.constant.AlaModelType;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alaui.widget.IconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.adapter.QuickAdapter;
import pack.caltedex.fitness.model.UuidModel;

public class BleScanDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    public Context context;
    public IconView backIcon;
    public IconView closeIcon;
    public TextView titleText;
    public TextView subtitleText;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public QuickAdapter<BleDevice> adapter;
    /**
     * The list is static, so every instance shares it and it outlives the dialog; onCreate and a
     * refresh clear it before they scan.
     */
    public static List<BleDevice> devices = new ArrayList<>();

    public UuidModel uuidModel;
    /**
     * Stays null until setUuidModel runs, then holds the one service UUID the scan filters on.
     */
    public String[] serviceUuids = null;
    public OnDeviceSelectListener deviceListener;

    public AlaBle bleClient;

    public interface OnDeviceSelectListener {
        void onDeviceSelected(BleDevice device);
    }

    /**
     * Must run before the dialog is shown: onCreate starts the scan with serviceUuids, and
     * onLeScan reads the characteristic from uuidModel without a null check.
     */
    public void setUuidModel(UuidModel bleModel) {
        this.uuidModel = bleModel;
        serviceUuids = new String[]{bleModel.getService()};
    }

    public BleScanDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_ble_scan, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        bleClient = AlaBle.getInstance();

        backIcon = view.findViewById(R.id.icon_item_ble_scan_back);
        closeIcon = view.findViewById(R.id.icon_item_ble_scan_close);

        titleText = view.findViewById(R.id.text_item_ble_scan_title);
        subtitleText = view.findViewById(R.id.text_item_ble_scan_subtitle);
        progressBar = view.findViewById(R.id.pro_item_ble_scan_loading);
        refreshLayout = view.findViewById(R.id.swipe_layout);
        recyclerView = view.findViewById(R.id.recycler_view);

        // With no model set, the subtitle is empty.
        String uiName = uuidModel != null ? uuidModel.getName() : "";

        titleText.setText(context.getString(R.string.ble_scan));
        subtitleText.setText(uiName);

        setOnCancelListener(this);
        backIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        adapter = new DeviceAdapter(this, R.layout.item_dialog_ble_scan_device, devices);
        adapter.setOnItemClickListener(new ItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Removes results an earlier instance left in the shared static list before the new scan
        // starts.
        devices.clear();
        adapter.notifyDataSetChanged();
        bleClient.startScan(null, serviceUuids, scanCallback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both icons stop the scan and dismiss the dialog; neither one cancels it.
            case R.id.icon_item_ble_scan_back:
                bleClient.stopScan();
                dismiss();
                break;
            case R.id.icon_item_ble_scan_close:
                bleClient.stopScan();
                dismiss();
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Runs on the back key or an outside touch, both enabled in onCreate. The icons dismiss
        // rather than cancel, so they never reach here and stop the scan themselves.
        bleClient.stopScan();
    }

    public BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onStart(boolean isFirst) {
            // The loading bar shows only for the first scan start; later starts keep it hidden.
            if (isFirst) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, ScanRecord scanRecord) {
            // Results with no device or no name are dropped, since the model type comes from the
            // name.
            if (bluetoothDevice == null || TextUtils.isEmpty(bluetoothDevice.getName())) {
                return;
            }
            int modelType = AlaModelType.nameToType(bluetoothDevice.getName());
            String characteristic = uuidModel.getCharacteristic();

            // Model types 0, 1 and 5 are listed whatever the requested characteristic
            if (modelType == 0
                    || modelType == 1
                    || modelType == 5) {
                addOrUpdateDevice(BleScanDialog.this, bluetoothDevice, rssi, scanRecord);
            } else if (modelType == 2 && "00002acd-0000-1000-8000-00805f9b34fb".equals(characteristic)) {
                addOrUpdateDevice(BleScanDialog.this, bluetoothDevice, rssi, scanRecord);
            } else if (modelType == 3 && "00002ad2-0000-1000-8000-00805f9b34fb".equals(characteristic)) {
                addOrUpdateDevice(BleScanDialog.this, bluetoothDevice, rssi, scanRecord);
            } else if (modelType == 4 && "00002ad1-0000-1000-8000-00805f9b34fb".equals(characteristic)) {
                addOrUpdateDevice(BleScanDialog.this, bluetoothDevice, rssi, scanRecord);
            }
        }

        @Override
        public void onFinish() {
            progressBar.setVisibility(View.INVISIBLE);
            // Sorting happens only here, so during the scan the rows stay in discovery order.
            Collections.sort(devices, rssiComparator);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Merges one scan result into the static list. Each equal entry gets the new RSSI. Its scan
     * record is stored only if the new record carries service UUIDs and none was stored before.
     * The list is redrawn only in that case, so an RSSI change alone shows at the next redraw. A
     * device with no match is appended and the list is redrawn.
     */
    public static void addOrUpdateDevice(BleScanDialog dialog, BluetoothDevice bluetoothDevice, int rssi, ScanRecord scanRecord) {
        boolean existed = false;
        for (int index = 0; index < devices.size(); index++) {
            BleDevice existingDevice = devices.get(index);
            if (existingDevice.equals(bluetoothDevice)) {
                existingDevice.setRssi(rssi);
                if (scanRecord.getServiceUuids() != null) {
                    if (existingDevice.getScanRecordSystem() == null) {
                        existingDevice.setScanRecord(scanRecord);
                        dialog.adapter.notifyDataSetChanged();
                    }
                }
                existed = true;
            }
        }
        if (!existed) {// 设备未加过，重新更新显示列表
            BleDevice device = new BleDevice(bluetoothDevice, rssi, scanRecord);
            device.setRssi(rssi);
            devices.add(device);
            dialog.adapter.notifyDataSetChanged();
        }
    }

    public Comparator<BleDevice> rssiComparator = new Comparator<BleDevice>() {
        @Override
        public int compare(BleDevice lhs, BleDevice rhs) {
            // Sorts strongest first. For RSSI -50 and -70, compare(-70 device, -50 device) gives
            // -50 - (-70) = 20, so the -50 device goes ahead.
            return rhs.getRssi() - lhs.getRssi();
        }
    };
}
