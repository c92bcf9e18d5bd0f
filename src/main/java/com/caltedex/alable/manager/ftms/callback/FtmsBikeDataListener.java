/*
 * Callback interface with one method, which receives a decoded FtmsBikeData object.
 */
package com.caltedex.alable.manager.ftms.callback;

import com.caltedex.alable.manager.ftms.data.FtmsBikeData;

public interface FtmsBikeDataListener {
    void onGetBikeData(FtmsBikeData data);
}
