/*
 * Collects the firmware check parameters: the release category, device edition, equipment serial,
 * token and the bootloader, MCU and RF version strings, each with a getter and a setter.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7004_check_FW_version;

import com.caltedex.alalib.bean.base.BaseRequest;

public class CheckFwRequest extends BaseRequest{

    /**
     * No constants are declared here, so whatever string is set is sent as given.
     */
    public String category;
    public String deviceLanguage;
    public String equipmentSN;
    /**
     * The token is a field of this class itself; the class extends BaseRequest, not
     * BaseTokenRequest as the marquee request does.
     */
    public String token;
    /**
     * The three version fields are independent strings; none is compared or parsed in this class.
     */
    public String versionBootloader;
    public String versionMCU;
    public String versionRF;

    public String getCategory() {
        return category;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public String getEquipmentSN() {
        return equipmentSN;
    }

    public String getToken() {
        return token;
    }

    public String getVersionBootloader() {
        return versionBootloader;
    }

    public String getVersionMCU() {
        return versionMCU;
    }

    public String getVersionRF() {
        return versionRF;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public void setEquipmentSN(String equipmentSN) {
        this.equipmentSN = equipmentSN;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersionBootloader(String versionBootloader) {
        this.versionBootloader = versionBootloader;
    }

    public void setVersionMCU(String versionMCU) {
        this.versionMCU = versionMCU;
    }

    public void setVersionRF(String versionRF) {
        this.versionRF = versionRF;
    }
}
