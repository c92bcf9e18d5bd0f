/*
 * Declares nothing of its own; all request data comes from BaseTokenRequest.
 */
package com.caltedex.alalib.bean.group_1100.api_1113_get_member_access;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

public class GetMemberAccessRequest extends BaseTokenRequest {
    /**
     * 1113
     */
}
