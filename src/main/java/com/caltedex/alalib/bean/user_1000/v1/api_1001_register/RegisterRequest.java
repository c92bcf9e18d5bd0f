package com.caltedex.alalib.bean.user_1000.v1.api_1001_register;

import com.caltedex.alalib.bean.base.BaseRequest;

/**
 * api_1001_register request: a new account by e-mail and password.
 */
public class RegisterRequest extends BaseRequest {
    public String email;
    public String password;

    public RegisterRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
