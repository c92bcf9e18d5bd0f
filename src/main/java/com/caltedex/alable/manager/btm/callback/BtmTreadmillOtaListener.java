/*
 * Receives OTA progress: the switch into OTA mode with a debug flag, low battery, reconnect and
 * send start, per-page progress via seq and packet, then finish, failure or a BleException error.
 */
package com.caltedex.alable.manager.btm.callback;

import com.caltedex.alable.exception.BleException;

public interface BtmTreadmillOtaListener {
    /**
     * 切換至OTA模式
     */
    void changeToOtaMode(boolean isDebugMode);

    /**
     * 電量過低
     */
    void LowBattery();

    /**
     * 開始重新連線
     */
    void startReconnect();

    /**
     * 開始發送資料
     */
    void startSendData();

    /**
     * 更新成功
     */
    void otaFinish();

    /**
     * 更新失敗
     */
    void otaFail();

    /**
     * 更新過程-錯誤
     */
    void otaError(BleException exception);

    /**
     * 回報目前發送到第幾頁的第幾片段
     */
    void sendPageSuccess(int seq, int packet);
}
