/*
 * Request that turns a third-party connection on or off, carrying an authorization code, a client
 * ID and an agency code. The on/off state is stored as the string "1" or "0" under the JSON key
 * "switch", and isSwitchOn and setSwitchOn convert between that string and a boolean.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1008_third_party;

import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 1008接口
 */
public class ThirdPartyAccessRequest extends BaseTokenRequest {

    public static final String STRAVA = "0";//strava
    public static final String SWITCH_ON = "1";//switch 开

    public static final String SWITCH_OFF = "0";//switch 关

    public String code;

    public String thirdPartyAgency;
    public String clientId;

    /**
     * Named switchX because switch is a Java keyword, and the annotation maps it back to the JSON
     * key "switch".
     */
    @SerializedName("switch")
    public String switchX;//switch 开关


    public String getClientId() {
        return clientId;
    }

    public String getCode() {
        return code;
    }

    public String getThirdPartyAgency() {
        return thirdPartyAgency;
    }

    /**
     * Any value other than "1", null included, reads as off.
     */
    public boolean isSwitchOn() {
       if (SWITCH_ON.equals(switchX)){
           return true; }else return false;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchX =switchOn?SWITCH_ON:SWITCH_OFF;
    }

    public void setThirdPartyAgency(String thirdPartyAgency) {
        this.thirdPartyAgency = thirdPartyAgency;
    }

}
