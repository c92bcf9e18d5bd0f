/*
 * Response payload for the token refresh call that carries the new token and its timestamp as
 * plain strings. The fields are public, so they can be written directly even though only getters
 * are provided.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1010_refresh_token;

import com.caltedex.alalib.bean.base.Info;

/**
 * api_1010_refresh_token response
 * <p>
 * 描述：使用token刷新token，返回新的token及有效时间。
 */
public class RefreshTokenInfo extends Info {

    public String token;
    public String tokenTimeStamp;

    public String getToken() {
        return token;
    }

    public String getTokenTimeStamp() {
        return tokenTimeStamp;
    }
}
