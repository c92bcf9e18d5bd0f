/*
 * Response of the multi-activity query with a GetMultiActivityDataInfo payload, plus a totalCounts
 * int that stays 0 when unset.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2111_get_multi_activity_data;

import com.caltedex.alalib.bean.base.BaseInfoResponse;

public class GetMultiActivityDataResponse extends BaseInfoResponse<GetMultiActivityDataInfo> {

    public int totalCounts;

    public int getTotalCounts() {
        return totalCounts;
    }
}
