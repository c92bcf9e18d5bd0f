/*
 * Receives the connection lifecycle for a BleDevice: a start event, then either success with its
 * BluetoothGatt or failure with a BleException.
 */
package com.caltedex.alable.callback;

import android.bluetooth.BluetoothGatt;

import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;

public interface BleConnectCallback {
    void onStartConnect(BleDevice device);
    void onConnectSuccess(BleDevice device, BluetoothGatt gatt);
    void onConnectFailure(BleDevice device, BleException exception);
}
