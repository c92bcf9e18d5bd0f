package com.caltedex.alalib.bean.base;

import com.google.gson.Gson;

public abstract class BaseResponse {

    //http status code 200 : success
    public final static int REQUEST_CODE_SUCCESS = 200;

    //http status code 204: request succssed , but no content
    public final static int REQUEST_CODE_SUCCESS_BUT_NO_CONTENT = 204;

    //http status code 401: token verify failed
    public final static int REQUEST_CODE_VERIFY_FAILED_OR_TOKEN_ERROR = 401;

    //http status code 402: token invalid or expired
    public final static int REQUEST_CODE_TOKEN_ERROR_OR_EXPIRED = 402;

    //http status code 403: reject
    public final static int REQUEST_CODE_REJECT = 403;

    //http status code 400: request no-success
    public final static int REQUEST_CODE_FAILED = 400;

    /**
     * Only REQUEST_CODE_SUCCESS counts in both subclasses. A 204 response is not success.
     */
    public abstract boolean isSuccess();

    /**
     * True only for 401 in both subclasses.
     */
    public abstract boolean isNeedLogout();

    /**
     * True only for 402, which is kept apart from the 401 logout case.
     */
    public abstract boolean isNeedRefreshToken();

    public abstract int getResultCode();

    public abstract int getApiCode();

    public abstract String getResultMsg();

    public abstract String getApiReturnMsg();

    public abstract void setApiReturnMsg(String msg);

    /**
     * V1 takes this from msgCode, and V2 takes it from processResult.
     */
    public abstract int getApiReturnCode();

    public String toJson(){
        return new Gson().toJson(this);
    }
}
