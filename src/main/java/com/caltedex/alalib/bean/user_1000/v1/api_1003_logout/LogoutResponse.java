/*
 * Logout response with only the generic Info payload.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1003_logout;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.Info;

public class LogoutResponse extends BaseInfoResponse<Info> {
}
