/*
 * Status flag and interface code of a third-party link, Serializable so it can be embedded in
 * other beans.
 */
package com.caltedex.alalib.bean.user_1000.v2.user_profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdPartyAgency implements Serializable {

        public Boolean status = false;

        /**
         * interface is a Java keyword, so the field carries another name and Gson maps the JSON
         * key interface to it.
         */
        @SerializedName("interface")
        public String thirdPartyinterface = "0";

    public String getinterface() {
        return thirdPartyinterface;
    }

    public Boolean getstatus() {
        return status;
    }

    public void setinterface(String thirdPartyinterface) {
        this.thirdPartyinterface = thirdPartyinterface;
    }

    public void setstatus(Boolean status) {
        this.status = status;
    }
}
