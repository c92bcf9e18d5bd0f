/*
 * Delivers a battery reading as an int, or a BleException on failure.
 */
package com.caltedex.alable.callback;

import com.caltedex.alable.exception.BleException;

/**
 * 读取电量回调
 */

public interface BleReadBatteryCallback {
    void onGetBattery(int battery);
    void onFailure(BleException exception);
}
