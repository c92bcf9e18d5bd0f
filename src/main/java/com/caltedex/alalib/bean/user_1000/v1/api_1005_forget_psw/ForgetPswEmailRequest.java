/*
 * Forgot-password request by email. The constructor sets both the email and the random
 * verification code.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1005_forget_psw;

import com.caltedex.alalib.bean.base.BaseRequest;

public class ForgetPswEmailRequest extends BaseRequest {
    public ForgetPswEmailRequest(String email, String randomCode) {
        this.email = email;
        this.randomCode = randomCode;
    }

    public String email;
    public String randomCode;
}
