/*
 * Response for an activity edit, using the plain Info type as its info payload.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2108_edit_activity;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.Info;

public class EditActivityResponse extends BaseInfoResponse<Info> {
}
