/*
 * Request for tracking detail between a start and end time; unlike the summary requests it has no
 * type or target user field.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

public class GetTrackingDayDetailRequest extends BaseTokenRequest {

    /**
     * filterStartTime : Start time
     * filterEndTime : End time
     */

    public String filterStartTime;
    /**
     * Both bounds are plain strings that stay null until set, and no format or order between them
     * is checked here.
     */
    public String filterEndTime;

    public String getFilterStartTime() {
        return filterStartTime;
    }

    public void setFilterStartTime(String filterStartTime) {
        this.filterStartTime = filterStartTime;
    }

    public String getFilterEndTime() {
        return filterEndTime;
    }

    public void setFilterEndTime(String filterEndTime) {
        this.filterEndTime = filterEndTime;
    }
}
