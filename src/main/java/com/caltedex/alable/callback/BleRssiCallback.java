/*
 * Abstract RSSI listener with the inherited key and Handler; success passes the signal strength as
 * an int.
 */
package com.caltedex.alable.callback;

import com.caltedex.alable.exception.BleException;

/**
 * 蓝牙读取RSSI回调
 */

public abstract class BleRssiCallback extends BleBaseCallback{
    public abstract void onRssiFailure(BleException exception);
    public abstract void onRssiSuccess(int rssi);
}
