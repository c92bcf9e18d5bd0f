package com.caltedex.alalib.bean.user_1000.v1.api_1012_change_psw;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.Info;

/**
 * api_1012_change_psw response
 * <p>
 * 描述：修改密码。
 */
public class ChangeUserPswResponse extends BaseInfoResponse<Info> {

}
