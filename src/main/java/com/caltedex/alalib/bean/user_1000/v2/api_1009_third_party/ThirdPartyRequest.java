/*
 * Request body on top of BaseRequest carrying a client id, a third-party agency name and code, a
 * token and a boolean switch, each with a plain getter and setter.
 */
package com.caltedex.alalib.bean.user_1000.v2.api_1009_third_party;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class ThirdPartyRequest extends BaseRequest {

    public String clientId;

    public String thirdPartyAgency;

    public String thirdPartyAgencyCode;

    public String token;

    /**
     * switch is a Java keyword, so the field is named Switch and Gson maps it to the JSON key
     * switch; as a boxed Boolean it can also be null, not only true or false.
     */
    @SerializedName("switch")
    public Boolean Switch;
    public Boolean getSwitch() {
        return Switch;
    }
    public String getToken() {
        return token;
    }
    public String getclientId() {
        return clientId;
    }
    public String getthirdPartyAgency() {
        return thirdPartyAgency;
    }
    public String getthirdPartyAgencyCode() {
        return thirdPartyAgencyCode;
    }
    public void setSwitch(Boolean Switch) {
        this.Switch = Switch;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setclientId(String clientId) {
        this.clientId = clientId;
    }
    public void setthirdPartyAgency(String thirdPartyAgency) {
        this.thirdPartyAgency = thirdPartyAgency;
    }
    public void setthirdPartyAgencyCode(String thirdPartyAgencyCode) {
        this.thirdPartyAgencyCode = thirdPartyAgencyCode;
    }
}
