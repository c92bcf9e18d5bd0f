package com.caltedex.alalib.bean.user_1000.v1.api_1010_refresh_token;

import com.caltedex.alalib.bean.base.BaseInfoResponse;

/**
 * api_1010_refresh_token response
 * <p>
 * 描述：使用token刷新token，返回新的token及有效时间。
 */
public class RefreshTokenResponse extends BaseInfoResponse<RefreshTokenInfo> {

}
