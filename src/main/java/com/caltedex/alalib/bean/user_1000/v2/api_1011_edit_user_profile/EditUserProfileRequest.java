/*
 * Token-bearing request carrying one UserProfile, the same type GetUserProfileResponse returns, so
 * a fetched profile can be changed and sent back here.
 */
package com.caltedex.alalib.bean.user_1000.v2.api_1011_edit_user_profile;

import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;

public class EditUserProfileRequest extends BaseTokenRequest {

    public UserProfile userProfile;

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
