/*
 * Implements the flat response form, where result code, message, API code and return code are
 * top-level fields. The status checks compare resultCode with BaseResponse's constants: 200 means
 * success, 401 means logout and 402 means token refresh.
 */
package com.caltedex.alalib.bean.base;

public class BaseResponseV1 extends BaseResponse {
    public int apiCode;
    public int resultCode;
    public String resultMessage;
    public int msgCode;

    @Override
    public boolean isSuccess() {
        return resultCode == BaseResponse.REQUEST_CODE_SUCCESS;
    }

    @Override
    public boolean isNeedLogout() {
        return resultCode == BaseResponse.REQUEST_CODE_VERIFY_FAILED_OR_TOKEN_ERROR;
    }

    @Override
    public boolean isNeedRefreshToken() {
        return resultCode == BaseResponse.REQUEST_CODE_TOKEN_ERROR_OR_EXPIRED;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String getResultMsg() {
        return resultMessage;
    }

    @Override
    public int getApiCode() {
        return apiCode;
    }

    /**
     * Always returns "". setApiReturnMsg writes resultMessage instead, so a message set there
     * reads back through getResultMsg, not this method.
     */
    @Override
    public String getApiReturnMsg() {
        return "";
    }

    @Override
    public void setApiReturnMsg(String msg) {
        resultMessage = msg;
    }

    @Override
    public int getApiReturnCode() {
        return msgCode;
    }
}
