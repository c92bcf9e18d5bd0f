/*
 * Holds the backup firmware entry of a check result: code, name, file address and a description
 * object. Its description type is shared with the new-firmware entry, and the class is
 * Serializable, as is that description.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA;

import java.io.Serializable;

public class CheckEquipment_Result_BackFw implements  Serializable {
    public String code;
    public String name;
    public String updateFileUrl;
    /**
     * Read through getDescriptionInfo, the only accessor here whose name differs from its field.
     */
    public CheckEquipment_Result_NewFw_Description description;

    public CheckEquipment_Result_NewFw_Description getDescriptionInfo() {
        return description;
    }

    public String getcode() {
        return code;
    }

    public String getname() {
        return name;
    }

    public String getupdateFileUrl() {
        return updateFileUrl;
    }
}
