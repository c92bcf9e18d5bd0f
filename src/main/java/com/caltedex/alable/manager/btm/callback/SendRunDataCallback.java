package com.caltedex.alable.manager.btm.callback;

import com.caltedex.alable.exception.BleException;

import java.util.List;

/**
 * Callbacks for sending run data: onInitApp reports mode, limits and two lists after
 * initialisation; speed and incline replies carry the value and a status code.
 */
public interface SendRunDataCallback {
    /**
     * 命令傳輸失敗
     *
     * @param exception 錯誤原因
     */
    void onFailure(BleException exception);

    /**
     * 初始化
     *
     * @param systemMode   初始化後的模式
     * @param max_speed    上限速度
     * @param min_speed    下限速度
     * @param max_incline  上限坡度
     * @param min_incline  下限坡度
     */
    void onInitApp(byte systemMode, float max_speed, float min_speed, float max_incline, float min_incline, List<Float> sensorBitMap, List<Float> pinMap);

    /**
     * 進入跑步模式
     */
    void onStartRun();

    /**
     * 回報發送到速度表的狀況
     *
     * @param speed      當前速度
     * @param statusCode 狀態碼
     */
    void onSendSpeed(int speed, int statusCode);

    /**
     * 回報發送到坡度表的狀況
     *
     * @param incline    當前坡度
     * @param statusCode 狀態碼
     */
    void onSendIncline(int incline, int statusCode);
}
