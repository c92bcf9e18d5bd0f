/*
 * Abstract notify listener that inherits the key and Handler, reports whether enabling
 * notifications worked, and receives changed characteristic bytes.
 */
package com.caltedex.alable.callback;

import com.caltedex.alable.exception.BleException;

/**
 * Notify数据监听
 */

public abstract class BleNotifyCallback extends BleBaseCallback{
    public abstract void onNotifySuccess();
    public abstract void onNotifyFailure(BleException exception);
    public abstract void onCharacteristicChanged(byte[] data);
}
