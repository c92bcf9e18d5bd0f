/*
 * Request for the token refresh call, built from the current token. It can also carry an optional
 * refresh timestamp.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1010_refresh_token;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

/**
 * api_1010_refresh_token request
 * <p>
 * 描述：使用token刷新token，返回新的token及有效时间。
 */
public class RefreshTokenRequest extends BaseTokenRequest {

    /**
     * This field stays null until setRefreshTimeStamp is called.
     */
    public String refreshTimeStamp;

    public RefreshTokenRequest(String token) {
        // The token is stored in the inherited token field after the base constructor runs, so the
        // base class sees the token only after it is constructed.
        super();
        this.token = token;
    }

    public String getRefreshTimeStamp() {
        return refreshTimeStamp;
    }

    public void setRefreshTimeStamp(String refreshTimeStamp) {
        this.refreshTimeStamp = refreshTimeStamp;
    }
}
