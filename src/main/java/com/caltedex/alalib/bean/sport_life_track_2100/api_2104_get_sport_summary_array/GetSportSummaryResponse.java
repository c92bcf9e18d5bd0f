/*
 * Response for the sport summary call: one report info block plus day and week lists that share
 * the ReportActivities element type.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2104_get_sport_summary_array;

import com.caltedex.alalib.bean.base.BaseResponseV1;
import com.caltedex.alalib.bean.report.ReportActivities;
import com.caltedex.alalib.bean.report.ReportInfo;

import java.util.List;

public class GetSportSummaryResponse extends BaseResponseV1 {

    public ReportInfo reportInfo;
    public List<ReportActivities> reportActivityDays;
    public List<ReportActivities> reportActivityWeeks;

    /**
     * There are only getters. The fields are public, so they are filled by direct assignment and
     * may be null.
     */
    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public List<ReportActivities> getReportActivityDays() {
        return reportActivityDays;
    }

    public List<ReportActivities> getReportActivityWeeks() {
        return reportActivityWeeks;
    }

}
