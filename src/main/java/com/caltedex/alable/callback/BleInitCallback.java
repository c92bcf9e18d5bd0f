/*
 * Reports only success or failure of Bluetooth initialization, with no detail.
 */
package com.caltedex.alable.callback;

/**
 * 蓝牙初始化回调
 */

public interface BleInitCallback {
    void onSuccess();
    void onFailure();
}
