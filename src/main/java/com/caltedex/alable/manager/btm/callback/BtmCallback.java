package com.caltedex.alable.manager.btm.callback;

import com.caltedex.alable.exception.BleException;

/**
 * Result callback for one BTM operation; T is the type passed to onSuccess.
 */
public interface BtmCallback<T> {

    /**
     * 開始時被回调
     */
    void onStart();

    /**
     * 失败的时候被回调
     *
     * @param exception 错误原因
     */
    void onFailure(BleException exception);

    /**
     * 成功的时候被回调
     *
     * @param data 回傳的数据
     */
    void onSuccess(T data);
}
