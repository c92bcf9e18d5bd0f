/*
 * Abstract indicate listener that inherits the key and Handler, reports whether enabling
 * indications worked, and receives changed characteristic bytes.
 */
package com.caltedex.alable.callback;

import com.caltedex.alable.exception.BleException;

/**
 * Indicate数据监听
 */

public abstract class BleIndicateCallback extends BleBaseCallback {
    public abstract void onIndicateSuccess();
    public abstract void onIndicateFailure(BleException exception);
    public abstract void onCharacteristicChanged(byte[] data);
}
