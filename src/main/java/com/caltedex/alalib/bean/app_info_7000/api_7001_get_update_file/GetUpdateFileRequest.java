/*
 * Carries the parameters of the update-file request: which part to fetch, the equipment serial,
 * the supported languages and the device edition, all as strings set through the setters.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7001_get_update_file;

import com.caltedex.alalib.bean.base.BaseRequest;

public class GetUpdateFileRequest extends BaseRequest {

    /**
     * 0:亚洲版
     * 1:欧美版
     */
    public static final String DEVICE_LANGUALGE_ASIA = "0";
    public static final String DEVICE_LANGUALGE_EU = "1";

    /**
     * 0:mcu
     * 1:rf
     * 2:bootloader
     * 3:backup MCU
     * 4:backup RF
     */
    public static final String TYPE_MCU = "0";
    public static final String TYPE_RF = "1";
    public static final String TYPE_BOOTLOADER = "2";
    public static final String TYPE_MCU_BACKUP = "3";
    public static final String TYPE_RF_BACKUP = "4";

    /**
     * Takes one of the TYPE_ constants; for example setUpdateType(TYPE_RF) sends the string "1",
     * and no value outside 0 to 4 is rejected here.
     */
    public String updateType;
    public String equipmentSN;
    public String supportLanguages;
    //0:亚洲版 1:欧美版
    public String deviceLanguage;


    /**
     * Expected to be DEVICE_LANGUALGE_ASIA or DEVICE_LANGUALGE_EU, but the setter stores any
     * string unchanged.
     */
    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public void setEquipmentSN(String equipmentSN) {
        this.equipmentSN = equipmentSN;
    }

    public void setSupportLanguages(String supportLanguages) {
        this.supportLanguages = supportLanguages;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }


}
