/*
 * Adds no fields; the outcome lives entirely in the BaseResponseV2 members.
 */
package com.caltedex.alalib.bean.user_1000.v2.api_1011_edit_user_profile;

import com.caltedex.alalib.bean.base.BaseResponseV2;

public class EditUserProfileResponse extends BaseResponseV2 {
}
