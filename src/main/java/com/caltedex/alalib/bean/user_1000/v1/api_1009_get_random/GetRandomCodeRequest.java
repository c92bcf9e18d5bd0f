/*
 * Random-code request with no fields, whose constructor only calls super().
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1009_get_random;

import com.caltedex.alalib.bean.base.BaseRequest;

public class GetRandomCodeRequest extends BaseRequest {

    public GetRandomCodeRequest() {
        super();
    }

}
