/*
 * Holds the request body for an equipment firmware update check. Callers fill the public fields
 * through the setters, and the inherited toJson and toRequestBody turn the object into JSON with
 * Gson. The field names become the JSON keys, so renaming a field changes the payload.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA;

import com.caltedex.alalib.bean.base.BaseRequest;

public class CheckEquipmentRequest extends BaseRequest {
    public String equipmentSN;
    public String checkVersionCode;
    public String checkVersionType;
    /**
     * A primitive boolean, so Gson sends it as false when it was never set; the String fields stay
     * null instead, and Gson leaves null fields out by default.
     */
    public boolean backupVersion;
    public String customizationCode;
    public String countryRegion;
    public String languages;
    public String token;

    public String getEquipmentSN() {
        return equipmentSN;
    }

    public String getToken() {
        return token;
    }

    public boolean getbackupVersion() {
        return backupVersion;
    }

    public String getcheckVersionCode() {
        return checkVersionCode;
    }

    public String getcheckVersionType() {
        return checkVersionType;
    }

    public String getcountryRegion() {
        return countryRegion;
    }

    public String getcustomizationCode() {
        return customizationCode;
    }

    public String getlanguages() {
        return languages;
    }

    public void setToken(String value) {
        this.token = value;
    }

    public void setbackupVersion(boolean value) {
        this.backupVersion = value;
    }

    public void setcheckVersionCode(String value) {
        this.checkVersionCode = value;
    }

    public void setcheckVersionType(String value) {
        this.checkVersionType = value;
    }

    public void setcountryRegion(String value) {
        this.countryRegion = value;
    }

    public void setcustomizationCode(String value) {
        this.customizationCode = value;
    }

    /**
     * The setter is spelled setequipmentSN but the getter is getEquipmentSN, so code that pairs
     * bean methods by name must use both spellings as they stand.
     */
    public void setequipmentSN(String value) {
        this.equipmentSN = value;
    }

    public void setlanguages(String value) {
        this.languages = value;
    }
}
