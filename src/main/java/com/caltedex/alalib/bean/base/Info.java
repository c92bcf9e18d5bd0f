/*
 * Serves as the base for response payloads, carrying a return message that never reads back as
 * null.
 */
package com.caltedex.alalib.bean.base;

import android.text.TextUtils;

public class Info {

    public String rtnMsg;

    public String getRtnMsg() {

        // TextUtils.isEmpty is true for both null and "", so either case yields "".
        if(TextUtils.isEmpty(rtnMsg)){
            return "";
        }
        return rtnMsg;
    }

    public void setRtnMsg(String msg) {
        this.rtnMsg = msg;
    }
}
