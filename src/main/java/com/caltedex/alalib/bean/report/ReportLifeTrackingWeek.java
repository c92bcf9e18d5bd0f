/*
 * Adds one field, totalTracking, to the inherited life-tracking figures; it keeps a summary of the
 * whole period as a single unparsed string.
 */
package com.caltedex.alalib.bean.report;

public class ReportLifeTrackingWeek extends ReportLifeTrackingDay {

    /**
     * 期間總所有內容
     "LowestDayStepCounts":"80",
     "HighestDayStepCounts":"500",
     "AvgStepCounts":"120",
     "LastWeekAvgStepCounts":"60",
     "TrackingCounts":"7"
     */
    public String totalTracking;

    public String getTotalTracking() {
        return totalTracking;
    }

    public void setTotalTracking(String totalTracking) {
        this.totalTracking = totalTracking;
    }
}
