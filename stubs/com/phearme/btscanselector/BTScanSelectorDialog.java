package com.phearme.btscanselector;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.util.FormatUtils;

/**
 * Stand-in for BTScanSelector's {@code com.phearme.btscanselector.BTScanSelectorDialog}: a dialog
 * that scans for Bluetooth LE devices while open and lists those the handler in
 * {@code FormatUtils.scanListener} accepts, under the title in {@code FormatUtils.scanTitle}. A
 * tap hands the device to the handler and closes the dialog.
 */
public class BTScanSelectorDialog extends DialogFragment {
    public final List<BluetoothDevice> devices = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public app.scan.ScanCallback events;
    public BluetoothLeScanner scanner;

    public final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onDeviceFound(result.getDevice());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onDeviceFound(result.getDevice());
            }
        }
    };

    public BTScanSelectorDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        events = FormatUtils.scanListener;
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        return new AlertDialog.Builder(requireContext())
                .setTitle(FormatUtils.scanTitle)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BluetoothDevice device = devices.get(which);
                        stopScan();
                        if (events != null) {
                            events.onDeviceSelected(device);
                        }
                        dismissAllowingStateLoss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        startScan();
    }

    @Override
    public void onStop() {
        stopScan();
        super.onStop();
    }

    /** Starts the LE scan; without an adapter or the scan permission the list stays empty. */
    public void startScan() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return;
        }
        try {
            scanner = bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.startScan(leScanCallback);
            }
        } catch (SecurityException e) {
            scanner = null;
        }
    }

    public void stopScan() {
        if (scanner == null) {
            return;
        }
        try {
            scanner.stopScan(leScanCallback);
        } catch (SecurityException | IllegalStateException e) {
            // the adapter went off or the permission was taken back: the scan has ended anyway
        }
        scanner = null;
    }

    /** Lists a newly found device when the handler accepts it. */
    public void onDeviceFound(BluetoothDevice device) {
        if (device == null || devices.contains(device) || (events != null && !events.accept(device))) {
            return;
        }
        devices.add(device);
        String name;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = null;
        }
        adapter.add(name == null ? device.getAddress() : name + "\n" + device.getAddress());
    }
}
