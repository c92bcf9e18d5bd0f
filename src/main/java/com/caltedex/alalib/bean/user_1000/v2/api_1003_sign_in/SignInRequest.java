package com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

/**
 * api v2 1003 sign-in request: with account and password, or with a cached token
 * (signInType 3).
 */
public class SignInRequest extends BaseTokenRequest {
    public String account;
    public String password;
    public int signInType;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSignInType(int signInType) {
        this.signInType = signInType;
    }
}
