/*
 * Request for a summary of sport data over a time range, possibly for another user, where type
 * picks day or week grouping.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2104_get_sport_summary_array;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

public class GetSportSummaryRequest extends BaseTokenRequest {

    /**
     * The type field has no default, so it stays null unless it is set to one of these strings.
     */
    public static final String TYPE_DAY = "1";
    public static final String TYPE_WEEK = "2";

    /**
     *  type　：　String
     *  "1" - DAY
     *  "2" - WEEK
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

    /**
     * Like the filter times, the target user id is a raw string that is stored as given, with no
     * format or order check and null until set.
     */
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
