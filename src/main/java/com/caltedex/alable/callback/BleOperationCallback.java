/*
 * Generic outcome listener: success carries no data, while failure carries a BleException.
 */
package com.caltedex.alable.callback;

import com.caltedex.alable.exception.BleException;

/**
 * 蓝牙操作回调
 */

public interface BleOperationCallback {
    void onSuccess();
    void onFailure(BleException exception);
}
