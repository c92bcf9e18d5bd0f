/*
 * Random-code response on BaseResponseV1 that holds an image string and a verify string.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1009_get_random;

import android.text.TextUtils;

import com.caltedex.alalib.bean.base.BaseResponseV1;

public class GetRandomCodeResponse extends BaseResponseV1 {
    public String randomCodeImg;
    public String randomCodeVerify;

    public String getRandomCodeImg() {
        // TextUtils.isEmpty treats null and an empty string alike, so both getters return a
        // non-null string.
        if(TextUtils.isEmpty(randomCodeImg)){
            return "";
        }
        return randomCodeImg;
    }

    public String getRandomCodeVerify() {
        if(TextUtils.isEmpty(randomCodeVerify)){
            return "";
        }
        return randomCodeVerify;
    }
}
