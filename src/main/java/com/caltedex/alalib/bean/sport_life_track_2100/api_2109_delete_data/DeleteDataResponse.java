/*
 * Response for a delete call; it adds no fields to BaseResponseV1.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2109_delete_data;

import com.caltedex.alalib.bean.base.BaseResponseV1;

public class DeleteDataResponse extends BaseResponseV1 {
}
