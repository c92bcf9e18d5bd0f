package com.caltedex.alalib.bean.user_1000.v1.api_1014_update_user_profile;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.Info;

/**
 * api_1014_update_user_profile response
 * <p>
 * 描述：更新用户信息
 */
public class UpdateUserResponse extends BaseInfoResponse<Info>{
}
