/*
 * Scans through the older BluetoothAdapter.startLeScan API with a UUID filter. Each hit is routed
 * through the base leScan name and connection checks.
 */
package com.caltedex.alable.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleScanCallback;

import java.util.UUID;

public class BleScannerIjb extends BleScanner {

    @Override
    public void startScan(String[] name, String[] uuid, BleScanCallback callback) {
        super.startScan(name, uuid, callback);
        if (AlaBle.getInstance().isBleEnable()) {
            // Runs after super.startScan, so the strings are already converted. A malformed string
            // makes UUID.fromString throw out of this method.
            UUID[] uuids = new UUID[uuid.length];
            for (int i = 0; i < uuid.length; ++i) {
                uuids[i] = UUID.fromString(uuid[i]);
            }
            bleAdapter.startLeScan(uuids, leScanCallback);
        }
    }

    @Override
    public void stopScan() {
        super.stopScan();
        bleAdapter.stopLeScan(leScanCallback);
    }

    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The raw advertisement bytes are dropped, and callbacks receive a null ScanRecord.
            leScan(device, rssi, null);
        }
    };

}
