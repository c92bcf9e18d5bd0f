/*
 * Request for the logon call, filled through setters before it is sent. Every field starts as
 * null. The convenience setters write the coded string values listed in the field comments. The
 * shared constants are the codes to pass to setCallExpired.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1011_logon;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

/**
 * api_1011_logon request
 * <p>
 * 描述：输入账号和密码返回token。
 */
public class LogonRequest extends BaseTokenRequest {
    /**
     * 表示返回的avatar的类型：
     * 0：jpg；
     * 1：base64；
     * 2：url。
     */
    public String avatarType;
    public String serialNumber;
    /**
     * 表示返回的头像尺寸：
     * 0：大头像。
     */
    public String iconType;
    /**
     * 1 表示过期时间为401，
     * 2 表示过期时间为402。
     */
    public String callExpired;

    public LogonRequest() {
    }

    public void setAvatarType(String avatarType) {
        this.avatarType = avatarType;
    }

    /**
     * This writes "2", which the avatarType comment lists as the URL form.
     */
    public void setAvatarTypeUrl() {
        this.avatarType = "2";
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setCallExpired(String callExpired) {
        this.callExpired = callExpired;
    }

    /**
     * The values "1" and "2" are the codes the callExpired comment maps to 401 and 402.
     */
    public static final String EXPIRED_401 = "1";
    public static final String EXPIRED_402 = "2";

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    /**
     * This writes "0", the large size code from the iconType comment.
     */
    public void setIconLarge() {
        this.iconType = "0";
    }
}
