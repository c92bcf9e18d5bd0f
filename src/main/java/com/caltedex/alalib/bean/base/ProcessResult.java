/*
 * Holds the status block nested in BaseResponseV2 responses: the processing result code and
 * message, plus the API code and its return code and message. Each field has a plain getter and
 * setter, and anything the parsed body lacks stays zero or null.
 */
package com.caltedex.alalib.bean.base;

//response process summary
public class ProcessResult {
    /**
     * The value BaseResponseV2 compares with 200, 401 and 402 to decide success, logout or token
     * refresh.
     */
    public int resultCode;        //request processing result
    public String resultMessage;           //request processing result description
    public int apiCode;              //api code
    public int apiReturnCode;        //api return code
    /**
     * Written by BaseResponseV2.setApiReturnMsg and read back by its getApiReturnMsg.
     */
    public String apiReturnMessage;       //api return code description

    public int getApiCode() {
        return apiCode;
    }
    public int getApiReturnCode() {
        return apiReturnCode;
    }

    public String getApiReturnMessage() {
        return apiReturnMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setApiCode(int apiCode) {
        this.apiCode = apiCode;
    }

    public void setApiReturnCode(int apiReturnCode) {
        this.apiReturnCode = apiReturnCode;
    }

    public void setApiReturnMessage(String apiReturnMessage) {
        this.apiReturnMessage = apiReturnMessage;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
