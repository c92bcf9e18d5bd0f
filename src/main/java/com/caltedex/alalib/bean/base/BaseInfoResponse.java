/*
 * Serves as the base for responses whose payload is a typed Info object under the JSON key "info".
 * It routes the API return message through that object's rtnMsg.
 */
package com.caltedex.alalib.bean.base;

import com.google.gson.annotations.SerializedName;

public class BaseInfoResponse<T extends Info> extends BaseResponseV1 {

    @SerializedName("info")
    public T info;

    /**
     * Throws NullPointerException when info is null, as when the body had no "info" key.
     */
    @Override
    public String getApiReturnMsg() {
        return info.getRtnMsg();
    }

    @Override
    public void setApiReturnMsg(String info) {
        this.info.setRtnMsg(info);
    }

    public T getInfo() throws Exception {

        return info;
    }
}
