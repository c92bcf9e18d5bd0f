/*
 * Marquee request that adds no fields of its own to BaseTokenRequest.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7003_get_marquee;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

public class GetMarqueeRequest extends BaseTokenRequest {
}
