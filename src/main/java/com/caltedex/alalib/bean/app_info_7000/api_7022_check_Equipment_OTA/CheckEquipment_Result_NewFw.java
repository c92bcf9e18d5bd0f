/*
 * Holds the new firmware entry of a check result: code, name, file address and description. It has
 * the same fields as CheckEquipment_Result_BackFw, but the two share no supertype beyond
 * Serializable, so a method taking one cannot take the other.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA;

import java.io.Serializable;

public class CheckEquipment_Result_NewFw implements Serializable {
    public String code;
    public String name;
    public String updateFileUrl;
    /**
     * Null when the JSON lacks it.
     */
    public CheckEquipment_Result_NewFw_Description description;

    public String getcode() {
        return code;
    }

    public String getname() {
        return name;
    }

    public String getupdateFileUrl() {
        return updateFileUrl;
    }

    public CheckEquipment_Result_NewFw_Description getDescriptionInfo(){
        return description;
    }
}
