/*
 * Login response whose payload is a UserInfo object.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1002_login;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.user_1000.v1.user_info.UserInfo;

public class LoginResponse extends BaseInfoResponse<UserInfo> {
}
