/*
 * Receives parsed run data for each reported mode (pause, running, countdown, summary and none),
 * each as a BtmRunData39 snapshot, plus onError with a plain message string.
 */
package com.caltedex.alable.manager.btm.callback;

import com.caltedex.alable.manager.btm.data.treadmill.BtmRunData39;

public interface BtmRunDataListener {
    /**
     * 回報異常
     *
     * @param message 錯誤訊息
     */
    void onError(String message);

    /**
     * 暫停模式
     */
    void onDataPause(BtmRunData39 runData39);

    /**
     * 跑步模式
     */
    void onRunning(BtmRunData39 runData39);

    /**
     * 倒數模式
     */
    void onCountDown(BtmRunData39 runData39);

    /**
     * 結算模式
     */
    void onSummary(BtmRunData39 runData39);

    /**
     * 無資料模式
     */
    void onNone(BtmRunData39 runData39);
}
