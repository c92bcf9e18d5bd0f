/*
 * Holds the outcome of an update check: a forced-update flag plus the new and backup firmware
 * entries. As an Info subclass it also carries rtnMsg.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA;

import com.caltedex.alalib.bean.base.Info;

public class CheckEquipment_Result extends Info {
    /**
     * A primitive, so it reads false when the JSON omits it.
     */
    public boolean isForceUpdate;
    public CheckEquipment_Result_BackFw backFw;
    public CheckEquipment_Result_NewFw newFw;

    public CheckEquipment_Result_BackFw getBackFw() {
        return backFw;
    }

    public CheckEquipment_Result_NewFw getNewFw() {
        return newFw;
    }

    public boolean getisForceUpdate() {
        return isForceUpdate;
    }
}
