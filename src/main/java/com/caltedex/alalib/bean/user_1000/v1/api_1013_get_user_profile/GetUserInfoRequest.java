/*
 * Request for the user profile call. It names whose profile to fetch and in which avatar form.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1013_get_user_profile;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

/**
 * api_1013_get_user_profile request
 * <p>
 * 描述：获取用户信息。
 */
public class GetUserInfoRequest extends BaseTokenRequest {

    /**
     * 表示返回的avatar的类型，
     * 取值：
     * 0：jpg；
     * 1：base64；
     * 2：url。
     * 默认值：“2”
     */
    public String avatarType = "2";
    /**
     * This field is null unless it is set.
     */
    public String targetUserId;

    public GetUserInfoRequest() {
    }

    public String getAvatarType() {
        return avatarType;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setAvatarType(String avatarType) {
        this.avatarType = avatarType;
    }

    /**
     * This writes the same "2" that avatarType already holds by default, so it matters only after
     * another value was set.
     */
    public void setAvatarTypeUrl() {
        this.avatarType = "2";
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

}
