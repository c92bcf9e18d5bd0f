/*
 * Listens on a fixed notify service and characteristic and parses each notification into an
 * RscData. It keeps the latest result and forwards it to an optional listener.
 */
package com.caltedex.alable.manager.rsc;

import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.manager.BleManager;
import com.caltedex.alable.utils.BleLog;

public class RscManager extends BleManager {

    public RscData mRscData;
    public RscDataListener rscDataListener;

    public RscManager(BleDevice bleDevice) {
        super(bleDevice);
        // 取得服務 & 數值資料
        uuidNotifyService = "00001814-0000-1000-8000-00805f9b34fb";
        uuidNotifyCharacteristic = "00002a53-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public void getNotifyData(byte[] data) {
        // A payload too short for its flag-selected fields throws inside RscData. The exception is
        // logged and dropped, so mRscData keeps its previous value and the listener is skipped.
        try {
            mRscData = new RscData(data);
            BleLog.d(mRscData.toString());

            // listener
            if (rscDataListener != null) {
                rscDataListener.onGetRscData(mRscData);
            }

        } catch (Exception e) {
            BleLog.e("RscData error: " + e.getMessage());
        }


    }

    /**
     * Null until the first payload parses.
     */
    public RscData getRscData() {
        return mRscData;
    }

    public void setRscDataListener(RscDataListener rscDataListener) {
        this.rscDataListener = rscDataListener;
    }
}
