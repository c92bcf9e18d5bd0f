/*
 * Receives raw byte arrays from notify, read and write events.
 */
package com.caltedex.alable.callback;

public interface BleDataListener {
    void onNotify(byte[] data);
    void onRead(byte[] data);
    void onWrite(byte[] data);
}
