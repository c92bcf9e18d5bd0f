/*
 * Scans through BluetoothLeScanner with one service-UUID filter per requested UUID and low-latency
 * settings. The platform scanner and the settings are reused across scans. Results without a
 * device or a name are discarded before the base leScan applies its own filters.
 */
package com.caltedex.alable.scan;

import android.annotation.TargetApi;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleScanCallback;
import com.caltedex.alable.utils.BleLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleScannerLollipop extends BleScanner {

    public List<ScanFilter> filters = new ArrayList<>();
    public ScanSettings scanSettings;

    /**
     * Hides the inherited static BleScanner.scanner; within this class the name means the platform
     * scanner.
     */
    public BluetoothLeScanner scanner;

    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Failure is only logged. isScanning stays true, and the base timeout still delivers
            // onFinish.
            BleLog.e("onScanFailed: " + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Unnamed devices are dropped here even when no name filter is set.
            if (result.getDevice() != null && !TextUtils.isEmpty(result.getDevice().getName())) {
                leScan(result.getDevice(), result.getRssi(), result.getScanRecord());
            }
        }
    };

    @Override
    public void startScan(String[] name, String[] uuid, BleScanCallback callback) {
        super.startScan(name, uuid, callback);
        if (AlaBle.getInstance().isBleEnable()) {
            if (scanner == null) {
                scanner = bleAdapter.getBluetoothLeScanner();
            }
            setScanSettings(uuid);
            scanner.startScan(filters, scanSettings, scanCallback);
        }
    }

    @Override
    public void stopScan() {
        super.stopScan();
        // Null when no scan has started, since the platform scanner is fetched lazily.
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    private void setScanSettings(String[] uuid) {
        // Clearing drops the previous scan's UUIDs. An empty list means no UUID filter, so every
        // advertiser is reported.
        filters.clear();
        if (uuid != null && uuid.length > 0) {
            for (String scanUUID : uuid) {
                // A malformed UUID is logged and skipped while the others still apply. If every
                // entry is malformed, the scan runs unfiltered.
                try {
                    filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(UUID.fromString(scanUUID))).build());
                } catch (Exception e) {
                    BleLog.v("UUID error " + scanUUID);
                }
            }
        }
        if (scanSettings == null) {
            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
        }
    }
}
