/*
 * Response for the tracking detail call, holding a list of TrackingData entries; its accessors add
 * a List suffix that the field name lacks.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail;

import com.caltedex.alalib.bean.base.BaseResponseV1;

import java.util.List;

public class GetTrackingDayDetailResponse extends BaseResponseV1 {

    public List<TrackingData> trackingData;

    public List<TrackingData> getTrackingDataList() {
        return trackingData;
    }

    public void setTrackingDataList(List<TrackingData> trackingData) {
        this.trackingData = trackingData;
    }
}
