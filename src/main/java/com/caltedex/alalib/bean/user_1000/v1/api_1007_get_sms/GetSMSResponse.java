/*
 * SMS code response that carries the verification code string as its own top-level field,
 * smsVerifyCode, next to the generic Info payload.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1007_get_sms;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.Info;

public class GetSMSResponse extends BaseInfoResponse<Info> {

    public String smsVerifyCode;

    public String getSmsVerifyCode() {
        return smsVerifyCode;
    }

    public void setSmsVerifyCode(String smsVerifyCode) {
        this.smsVerifyCode = smsVerifyCode;
    }
}
