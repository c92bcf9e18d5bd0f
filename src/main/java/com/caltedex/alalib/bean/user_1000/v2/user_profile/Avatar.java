/*
 * Three size variants of an avatar image as strings, Serializable so it can sit inside
 * UserProfile.
 */
package com.caltedex.alalib.bean.user_1000.v2.user_profile;

import java.io.Serializable;

public class Avatar implements Serializable {

    /**
     * Each field starts empty rather than null, so getters on a fresh instance return empty
     * strings.
     */
    public String large = "";
    public String mid = "";
    public String small = "";

    public String getLarge() {
        return large;
    }

    public String getMid() {
        return mid;
    }

    public String getSmall() {
        return small;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSmall(String small) {
        this.small = small;
    }
}
