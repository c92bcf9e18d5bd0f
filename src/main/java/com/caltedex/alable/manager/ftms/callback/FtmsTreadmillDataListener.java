/*
 * Callback interface with one method, which receives a decoded FtmsTreadmillData object.
 */
package com.caltedex.alable.manager.ftms.callback;

import com.caltedex.alable.manager.ftms.data.FtmsTreadmillData;

public interface FtmsTreadmillDataListener {
    void onGetTreadmillData(FtmsTreadmillData data);
}
