/*
 * Password-reset response with a plain Info payload and no fields.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1006_reset_psw;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.Info;

public class ResetPswResponse extends BaseInfoResponse<Info> {
}
