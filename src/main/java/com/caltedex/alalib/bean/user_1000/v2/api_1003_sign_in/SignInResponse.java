/*
 * Extends BaseResponseV2 with a SignIn object and a list of ThirdPartyAgency entries. Their
 * getters return the fields as stored, so either may be null.
 */
package com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in;

import com.caltedex.alalib.bean.base.BaseResponseV2;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.ThirdPartyAgency;

import java.util.List;

public class SignInResponse extends BaseResponseV2 {
    public List<ThirdPartyAgency> thirdPartyAgency;
    public SignIn signIn;

    public List<ThirdPartyAgency> getThirdPartyAgency() {
        return thirdPartyAgency;
    }

    public SignIn getSignIn() {
        return signIn;
    }
}
