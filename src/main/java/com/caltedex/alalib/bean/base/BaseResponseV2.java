/*
 * Implements the nested response form, where every status value is read from a ProcessResult
 * object. The status checks go through getResultCode, so they follow the same rules as
 * BaseResponseV1 (200 success, 401 logout, 402 refresh) with the data one level deeper.
 */
package com.caltedex.alalib.bean.base;

public class BaseResponseV2 extends BaseResponse {
    public ProcessResult processResult;

    public ProcessResult getProcessResult() {
        return processResult;
    }

    /**
     * Each override dereferences processResult, so a body without that object throws
     * NullPointerException here and in every other status accessor.
     */
    @Override
    public boolean isSuccess() {
        return getResultCode() == BaseResponse.REQUEST_CODE_SUCCESS;
    }

    @Override
    public boolean isNeedLogout() {
        return getResultCode() == BaseResponse.REQUEST_CODE_VERIFY_FAILED_OR_TOKEN_ERROR;
    }

    @Override
    public boolean isNeedRefreshToken() {
        return getResultCode() == BaseResponse.REQUEST_CODE_TOKEN_ERROR_OR_EXPIRED;
    }

    @Override
    public int getResultCode() {
        return processResult.getResultCode();
    }

    @Override
    public int getApiCode() {
        return processResult.getApiCode();
    }

    @Override
    public String getResultMsg() {
        return processResult.getResultMessage();
    }

    @Override
    public String getApiReturnMsg() {
        return processResult.getApiReturnMessage();
    }

    /**
     * Unlike BaseResponseV1, a message set here is what getApiReturnMsg returns.
     */
    @Override
    public void setApiReturnMsg(String msg) {
        processResult.setApiReturnMessage(msg);
    }

    @Override
    public int getApiReturnCode() {
        return processResult.getApiReturnCode();
    }
}
