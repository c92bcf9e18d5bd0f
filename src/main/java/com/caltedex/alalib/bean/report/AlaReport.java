/*
 * Top-level report container: summary info, activity summaries by day and by week, and
 * life-tracking records by day and by week. Each is exposed through a plain getter and setter, and
 * nothing is computed here.
 */
package com.caltedex.alalib.bean.report;

import java.util.List;

public class AlaReport {
    /**
     * The day and week activity lists share the ReportActivities type, so only the field tells
     * which span an entry covers.
     */
    public List<ReportActivities> reportActivityDays;
    public List<ReportActivities> reportActivityWeeks;
    public ReportInfo reportInfo;
    /**
     * Unlike activities, life-tracking records use distinct day and week types, so these two lists
     * cannot be swapped.
     */
    public List<ReportLifeTrackingDay> reportLifeTrackingDays;
    public List<ReportLifeTrackingWeek> reportLifeTrackingWeeks;

    public List<ReportActivities> getReportActivityDays() {
        return reportActivityDays;
    }

    public List<ReportActivities> getReportActivityWeeks() {
        return reportActivityWeeks;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public List<ReportLifeTrackingDay> getReportLifeTrackingDays() {
        return reportLifeTrackingDays;
    }

    public List<ReportLifeTrackingWeek> getReportLifeTrackingWeeks() {
        return reportLifeTrackingWeeks;
    }

    public void setReportActivityDays(List<ReportActivities> reportActivityDays) {
        this.reportActivityDays = reportActivityDays;
    }

    public void setReportActivityWeeks(List<ReportActivities> reportActivityWeeks) {
        this.reportActivityWeeks = reportActivityWeeks;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public void setReportLifeTrackingDays(List<ReportLifeTrackingDay> reportLifeTrackingDays) {
        this.reportLifeTrackingDays = reportLifeTrackingDays;
    }

    public void setReportLifeTrackingWeeks(List<ReportLifeTrackingWeek> reportLifeTrackingWeeks) {
        this.reportLifeTrackingWeeks = reportLifeTrackingWeeks;
    }
}
