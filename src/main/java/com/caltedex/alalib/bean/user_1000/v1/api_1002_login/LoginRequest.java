/*
 * Login request body holding credentials, a random verification code, a serial number and the
 * avatar format and icon size wanted in the reply. It has setters only.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1002_login;

import com.caltedex.alalib.bean.base.BaseRequest;

public class LoginRequest extends BaseRequest {

    /**
     * Codes for avatarType. Nothing checks them, so any string can be set.
     */
    public static final String AVATAR_BASE64 = "1";
    public static final String AVATAR_URL = "2";

    /**
     * Codes for iconType. Like the avatar codes, they are plain strings and nothing enforces them.
     */
    public static final String ICON_LARGE = "0";
    public static final String ICON_MID = "1";
    public static final String ICON_SMALL = "2";

    public String avatarType;//头像图片格式: 1-base64, 2-iconURl
    public String email;//---邮箱
    public String iconType;//头像图标类型:头像图标规格：0-大、1-中、2-小
    public String password;
    public String randomCode;//随机验证码
    public String serialNumber;

    public void setAvatarType(String avatarType) {
        this.avatarType = avatarType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
