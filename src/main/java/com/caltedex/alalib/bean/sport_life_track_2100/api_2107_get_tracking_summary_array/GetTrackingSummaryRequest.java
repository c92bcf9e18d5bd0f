/*
 * Request for a summary of life tracking over a time range, possibly for another user; it has the
 * same four string fields as the sport summary request.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

public class GetTrackingSummaryRequest extends BaseTokenRequest {

    /**
     * Unlike GetSportSummaryRequest, this class declares no constants for type values, so the
     * accepted strings are not listed here, and the field defaults to null.
     */
    public String type;
    /**
     * Start time
     */
    public String filterStartTime;
    /**
     * End time
     */
    public String filterEndTime;

    public String targetUserId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

}
