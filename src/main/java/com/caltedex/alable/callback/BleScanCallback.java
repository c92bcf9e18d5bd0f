/*
 * Scan listener: start reports whether scanning began, each result gives device, RSSI and scan
 * record, then finish.
 */
package com.caltedex.alable.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

/**
 * 扫描回调
 */

public interface BleScanCallback {
    void onStart(boolean startScanSuccess);

    void onLeScan(BluetoothDevice device, int rssi, ScanRecord scanRecord);


    void onFinish();
}
