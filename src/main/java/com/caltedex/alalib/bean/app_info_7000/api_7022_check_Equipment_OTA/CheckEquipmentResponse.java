/*
 * Holds the parsed answer to the equipment update check. It adds request-side values such as the
 * serial number and version code to the flat status fields of BaseResponseV1. The check outcome is
 * nested in a CheckEquipment_Result, and isSuccess comes from the parent's test of resultCode.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA;

import com.caltedex.alalib.bean.base.BaseResponseV1;

//7022 check equipment ota api
public class  CheckEquipmentResponse extends BaseResponseV1 {
    public String equipmentSN;
    public String checkVersionCode;
    public String checkVersionType;
    /**
     * Held as a String, unlike the boolean in the request, so any test on it must compare or parse
     * text.
     */
    public String backupVersion;
    public String customizationCode;
    /**
     * Stays null when the parsed JSON has no such object, so test it before reading newFw or
     * backFw.
     */
    public CheckEquipment_Result checkResult;

    public String getbackupVersion() {
        return backupVersion;
    }

    public CheckEquipment_Result getcheckResult() {
        return checkResult;
    }

    public String getcheckVersionCode() {
        return checkVersionCode;
    }

    public String getcheckVersionType() {
        return checkVersionType;
    }

    public String getcustomizationCode() {
        return customizationCode;
    }

    public String getequipmentSN() {
        return equipmentSN;
    }

    public void setbackupVersion(String value) {
        this.backupVersion = value;
    }

    public void setcheckResult(CheckEquipment_Result value) {
        this.checkResult = value;
    }

    public void setcheckVersionCode(String value) {
        this.checkVersionCode = value;
    }

    public void setcheckVersionType(String value) {
        this.checkVersionType = value;
    }

    public void setcustomizationCode(String value) {
        this.customizationCode = value;
    }

    public void setequipmentSN(String value) {
        this.equipmentSN = value;
    }
}
