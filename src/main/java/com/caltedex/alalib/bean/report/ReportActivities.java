/*
 * One reporting period: start and end times kept as the strings received, with no parsing or
 * ordering check, and the activity summaries listed for that period, returned as the same list
 * object.
 */
package com.caltedex.alalib.bean.report;

import java.util.List;

public class ReportActivities {
    public List<ReportActivity> activities;
    public String endTime;
    public String startTime;

    public List<ReportActivity> getActivities() {
        return activities;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setActivities(List<ReportActivity> activities) {
        this.activities = activities;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
