package com.caltedex.alalib.bean.user_1000.v1.api_1013_get_user_profile;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.user_1000.v1.user_info.UserInfo;

/**
 * api_1013_get_user_profile response
 * <p>
 * 描述：获取用户信息。
 */
public class GetUserInfoResponse extends BaseInfoResponse<UserInfo> {

}
