/*
 * Holds the shared scanning logic. startScan records the name filters, UUID filters and callback,
 * then reports onStart. When BLE is supported and enabled, it also arms a timeout that stops the
 * scan and calls onFinish after scanSecond seconds. Subclasses call super.startScan and then start
 * a platform scan. Its results go through leScan, which forwards only devices that pass the name
 * filter and are not already connected. stopScan clears the flag and cancels the timeout;
 * subclasses extend it to halt the platform scan.
 */
package com.caltedex.alable.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.os.Handler;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleScanCallback;
import com.caltedex.alable.utils.BleLog;

import java.util.Arrays;

public abstract class BleScanner {

    /**
     * The first call creates a BleScannerLollipop and stores it in the static field; later calls
     * return that same instance.
     */
    public static BleScanner getScanner() {
        if (scanner == null) {
            scanner = new BleScannerLollipop();
        }
        return scanner;
    }

    public BluetoothAdapter bleAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Created without a Looper, so it binds to the looper of the thread that constructs the
     * scanner, and the timeout runs on that thread.
     */
    public Handler handler = new Handler();
    public String[] filterNames;
    public String[] filterUUIDs;
    public BleScanCallback bleScanCallback;
    public static BleScanner scanner;
    /**
     * Static and read at each startScan, so a change applies from the next scan onward.
     */
    public static int scanSecond = 5;    //可設定秒數
    public boolean isScanning = false;

    public void leScan(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
        if (isNameCorrect(device) && !AlaBle.getInstance().isConnected(device.getAddress())) {
            if (bleScanCallback != null) {
                bleScanCallback.onLeScan(device, rssi, scanRecord);
            }
        }
    }

    private boolean isNameCorrect(BluetoothDevice device) {
        // With no name filter every device is accepted, including unnamed ones.
        if (filterNames == null || filterNames.length == 0) {
            return true;
        }

        String deviceName = device.getName();
        if (deviceName == null) {
            return false;
        }

        // Case-sensitive substring match: the filter "Run" accepts a device named "MyRunner".
        for (String name : filterNames) {
            if (deviceName.contains(name)) {
                return true;
            }
        }

        return false;
    }

    public void startScan(String[] name, String[] uuid, BleScanCallback callback) {
        bleScanCallback = callback;
        filterNames = name;
        filterUUIDs = uuid;

        if (AlaBle.getInstance().isSupportBle() && AlaBle.getInstance().isBleEnable()) {
            // start
            String startLog = "Scan Filter";
            if (name != null && name.length > 0) {
                startLog = startLog + " Name: " + Arrays.toString(name);
            }
            if (uuid != null && uuid.length > 0) {
                // filterUUIDs is the caller's own array, so the conversion rewrites it in place.
                // The log line below and the subclass filters then see the converted strings.
                exchangedUuid();
                startLog = startLog + " UUID: " + Arrays.toString(uuid);
            }
            BleLog.v(startLog);
            if (bleScanCallback != null) {
                bleScanCallback.onStart(true);
            }
            isScanning = true;
            // Cancelling first leaves only one pending timeout when startScan is called again
            // mid-scan. With scanSecond at 5, it fires 5000 ms after the latest start.
            handler.removeCallbacks(runnableScanFinish);
            handler.postDelayed(runnableScanFinish, scanSecond * 1000);
        } else {
            // fail
            BleLog.w("Scan Failure");
            if (bleScanCallback != null) {
                bleScanCallback.onStart(false);
            }
        }
    }

    /**
     * Does not call onFinish; only the timeout does.
     */
    public void stopScan() {
        isScanning = false;
        handler.removeCallbacks(runnableScanFinish);
    }

    public Runnable runnableScanFinish = new Runnable() {
        @Override
        public void run() {
            // Dispatches to the subclass override, so the platform scan stops as well.
            stopScan();

            if (bleScanCallback != null) {
                bleScanCallback.onFinish();
            }
        }
    };

    /**
     * Replaces the custom 128-bit filter UUIDs with their 16-bit based forms
     */
    private void exchangedUuid() {
        if (filterUUIDs != null && filterUUIDs.length > 0) {
            for (int i = 0; i < filterUUIDs.length; ++i) {
                // Matching is exact and case-sensitive; any other string is left unchanged.
                if (filterUUIDs[i].equals("6e40fd09-b5a3-f393-e0a9-e50e24dcca9e")) {
                    filterUUIDs[i] = "0000fd09-0000-1000-8000-00805f9b34fb";
                } else if (filterUUIDs[i].equals("6e40fd08-b5a3-f393-e0a9-e50e24dcca9e")) {
                    filterUUIDs[i] = "0000fd08-0000-1000-8000-00805f9b34fb";
                } else if (filterUUIDs[i].equals("6e40fd01-b5a3-f393-e0a9-e50e24dcca9e")) {
                    filterUUIDs[i] = "0000fd01-0000-1000-8000-00805f9b34fb";
                } else if (filterUUIDs[i].equals("6e40fd12-b5a3-f393-e0a9-e50e24dcca9e")) {
                    filterUUIDs[i] = "0000fd12-0000-1000-8000-00805f9b34fb";
                }

            }
        }
    }
}
