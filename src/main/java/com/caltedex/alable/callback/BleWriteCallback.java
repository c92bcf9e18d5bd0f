/*
 * Abstract write listener; success reports progress as current and total counts plus the bytes
 * just written.
 */
package com.caltedex.alable.callback;

import com.caltedex.alable.exception.BleException;

/**
 * 写数据回调
 */

public abstract class BleWriteCallback extends BleBaseCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);
    public abstract void onWriteFailure(BleException exception);
}
