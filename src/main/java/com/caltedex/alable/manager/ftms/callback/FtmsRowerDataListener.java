/*
 * Callback interface with one method, which receives a decoded FtmsRowerData object.
 */
package com.caltedex.alable.manager.ftms.callback;

import com.caltedex.alable.manager.ftms.data.FtmsRowerData;

public interface FtmsRowerDataListener {
    void onGetRowerData(FtmsRowerData data);
}
