/*
 * One marquee entry, holding just its message text; the marquee response carries a list of these.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7003_get_marquee;

import com.caltedex.alalib.bean.base.Info;

public class GetMarqueeInfo extends Info {
    public String marqueeMsg;

    public String getMarqueeMsg() {
        return marqueeMsg;
    }
}
