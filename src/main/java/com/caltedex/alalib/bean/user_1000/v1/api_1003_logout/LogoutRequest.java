/*
 * Logout request with no fields beyond those of BaseTokenRequest.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1003_logout;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

public class LogoutRequest extends BaseTokenRequest {
}
