/*
 * Token-bearing request, through BaseTokenRequest, that adds one field, targetUserId, naming the
 * user whose profile is wanted.
 */
package com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

public class GetUserProfileRequest extends BaseTokenRequest {

    public String targetUserId;

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
