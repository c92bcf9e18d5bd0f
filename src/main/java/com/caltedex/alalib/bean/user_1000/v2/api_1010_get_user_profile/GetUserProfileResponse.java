/*
 * Pairs the account sign-in state (SignIn) with the profile data (UserProfile) on top of the
 * BaseResponseV2 fields. Both references start null, so callers must check them before reading
 * nested values such as isAccountActivated.
 */
package com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile;

import com.caltedex.alalib.bean.base.BaseResponseV2;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;

public class GetUserProfileResponse extends BaseResponseV2 {

    public SignIn signIn;

    public UserProfile userProfile;

    public SignIn getSignIn() {
        return signIn;
    }

    public void setSignIn(SignIn signIn) {
        this.signIn = signIn;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
