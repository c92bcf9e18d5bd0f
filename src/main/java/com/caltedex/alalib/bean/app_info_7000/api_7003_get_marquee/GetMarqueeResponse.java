/*
 * Marquee response that extends BaseResponseV1 and declares its own info list, so several marquee
 * messages can arrive in one reply.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7003_get_marquee;

import com.caltedex.alalib.bean.base.BaseResponseV1;

import java.util.List;

public class GetMarqueeResponse extends BaseResponseV1 {
    public List<GetMarqueeInfo> info;

    public List<GetMarqueeInfo> getInfo() {
        return info;
    }
}
