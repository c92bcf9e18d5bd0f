package com.caltedex.alable.callback;

import com.caltedex.alable.data.BleDevice;

/**
 * 连接断开监听
 */

public interface BleDisconnectCallback {
    /**
     *
     * @param device 已断开设备
     * @param isActiveDisconnect 是否是主动断开
     */
    void onDisconnect(BleDevice device, boolean isActiveDisconnect);
}
