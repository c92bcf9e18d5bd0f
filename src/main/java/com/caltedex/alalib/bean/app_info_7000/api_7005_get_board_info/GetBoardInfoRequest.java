/*
 * Board info request that carries only a token, set through its single setter.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7005_get_board_info;

import com.caltedex.alalib.bean.base.BaseRequest;

public class GetBoardInfoRequest extends BaseRequest {
    public String token;

    public void setToken(String token) {
        this.token = token;
    }
}
