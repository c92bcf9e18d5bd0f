/*
 * Gathers what the device info upload sends: a token, the serial being uploaded, a verify code, an
 * equipmentInfo object and an error log list.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7007_upload_device_info;

import com.caltedex.alalib.bean.app_info_7000.device_equipment.equipmentInfo;
import com.caltedex.alalib.bean.base.BaseRequest;

import java.util.HashMap;
import java.util.List;

public class UploadDeviceInfoRequest extends BaseRequest {

    public String token;
    public String uploadEquipmentSN;
    public String verifyCode;
    public equipmentInfo equipmentInfo;
    /**
     * Each map is one log entry keyed by string with untyped values; the list and its maps are
     * stored as passed, not copied.
     */
    public List<HashMap<String, Object>> equipmentErrorLog;

    public void setEquipmentErrorLog(List<HashMap<String, Object>> equipmentErrorLog) {
        this.equipmentErrorLog = equipmentErrorLog;
    }

    /**
     * Named setInfo but assigns the equipmentInfo field; the qualified parameter type is the same
     * class imported above.
     */
    public void setInfo(com.caltedex.alalib.bean.app_info_7000.device_equipment.equipmentInfo equipmentInfo) {
        this.equipmentInfo = equipmentInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploadEquipmentSN(String uploadEquipmentSN) {

        this.uploadEquipmentSN = uploadEquipmentSN;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
