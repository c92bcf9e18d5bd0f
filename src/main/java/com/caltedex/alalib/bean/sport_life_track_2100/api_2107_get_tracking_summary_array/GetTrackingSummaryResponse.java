/*
 * Response for the tracking summary call: one report info block plus day and week lists, which use
 * the separate element types ReportLifeTrackingDay and ReportLifeTrackingWeek.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array;

import com.caltedex.alalib.bean.base.BaseResponseV1;
import com.caltedex.alalib.bean.report.ReportInfo;
import com.caltedex.alalib.bean.report.ReportLifeTrackingDay;
import com.caltedex.alalib.bean.report.ReportLifeTrackingWeek;

import java.util.List;

public class GetTrackingSummaryResponse extends BaseResponseV1 {

    public ReportInfo reportInfo;
    public List<ReportLifeTrackingDay> reportLifeTrackingDays;
    public List<ReportLifeTrackingWeek> reportLifeTrackingWeeks;

    /**
     * There are only getters. The public fields are assigned directly and stay null when they are
     * not filled.
     */
    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public List<ReportLifeTrackingDay> getReportLifeTrackingDays() {
        return reportLifeTrackingDays;
    }

    public List<ReportLifeTrackingWeek> getReportLifeTrackingWeeks() {
        return reportLifeTrackingWeeks;
    }

}
