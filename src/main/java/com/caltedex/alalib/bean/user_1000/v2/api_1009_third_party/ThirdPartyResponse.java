/*
 * Adds no fields of its own; all its content comes from BaseResponseV2.
 */
package com.caltedex.alalib.bean.user_1000.v2.api_1009_third_party;

import com.caltedex.alalib.bean.base.BaseResponseV2;

public class ThirdPartyResponse extends BaseResponseV2 {
}
