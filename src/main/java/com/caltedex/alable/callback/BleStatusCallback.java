/*
 * Called with true or false when Bluetooth is switched on or off.
 */
package com.caltedex.alable.callback;

public interface BleStatusCallback {
    void onBluetoothStatusChanged(boolean isOn);
}
