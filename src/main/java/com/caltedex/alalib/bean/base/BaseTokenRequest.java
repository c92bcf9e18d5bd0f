package com.caltedex.alalib.bean.base;

/**
 * Base of every request that carries the signed-in user's token. ApiObserver replaces the token
 * of such a request after a refresh and sends it again.
 */
public class BaseTokenRequest extends BaseRequest {
    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
