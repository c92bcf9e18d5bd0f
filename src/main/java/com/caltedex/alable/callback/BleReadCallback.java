/*
 * Abstract read listener with the inherited key and Handler; success delivers the bytes read,
 * failure a BleException.
 */
package com.caltedex.alable.callback;

import com.caltedex.alable.exception.BleException;

/**
 * 读数据回调
 */

public abstract class BleReadCallback extends BleBaseCallback {
    public abstract void onReadSuccess(byte[] data);
    public abstract void onReadFailure(BleException exception);
}
