/*
 * Turns a tracking summary response into the heart rate section of the report: an icon header item
 * followed by a chart item with maximum and resting heart rate series. onSuccess walks the
 * records, maps each one to a week offset from endDate, and pads skipped weeks with zeros so the
 * two float lists and the row map list stay aligned. It then reverses all three lists and averages
 * the totals. The header is written into activity.items at the constructor's index or appended,
 * and the chart item is always appended after it; startDate is changed during the walk and becomes
 * the chart's calendar.
 */
package app.ui.handler;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.report.ReportLifeTrackingDay;
import com.caltedex.alalib.bean.report.ReportLifeTrackingWeek;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryResponse;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.LifeHrReportActivity;
import app.util.FormatUtils;
import app.ui.item.IconItem;
import app.ui.item.TrackHeartRateItem;
import app.text.StringFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HeartRateSummaryCallback implements BaseActivity.ResultCallback {
    public final LifeHrReportActivity activity;
    /**
     * Shared with the caller and overwritten with each record's date in onSuccess, so after a
     * non-empty response it holds the last record's date.
     */
    public final Calendar startDate;
    /**
     * Reference point for week offsets: the days from a record to this date, divided by 7, give
     * that record's week slot.
     */
    public final Calendar endDate;
    /**
     * Position in activity.items for the header: zero means append, any other value replaces the
     * item there. Inside the loop a local week offset hides this field.
     */
    public final int index;

    public HeartRateSummaryCallback(LifeHrReportActivity activity,Calendar startDate,Calendar endDate,int index) {
        this.activity = activity;
        this.startDate = startDate;
        this.endDate = endDate;
        this.index = index;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {

    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // The cast expects a GetTrackingSummaryResponse; any other response type throws
        // ClassCastException.
        GetTrackingSummaryResponse response = (GetTrackingSummaryResponse)baseResponse;
        List<ReportLifeTrackingWeek> result = response.getReportLifeTrackingWeeks();
        ArrayList<Float> maxHR = new ArrayList<Float>();
        ArrayList<Float> restHR = new ArrayList<Float>();
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        // Totals are ints, so each sum is truncated when cast at the additions below.
        int totalMaxHR=0,totalRestHR=0,averageMaxHR=0,averageRestHR=0;
        // Counts the slots filled so far, which is also the week the next record would fill
        // without padding.
        int indexTemp = 0;
        if (result.size() > 0) {
            for (ReportLifeTrackingDay reportLifeTrackingDay : result) {
                HashMap<String, String> speedDetail = new HashMap<String, String>();
                Calendar inputCalendar = Calendar.getInstance();
                // Takes the date part before "T", splits it on "-" into year, month and day, and
                // subtracts 1 from the month because Calendar months start at 0, so a month of 3
                // becomes 2. The time of day stays at the current time from getInstance.
                inputCalendar.set(Integer.valueOf(StringFormats.splitDateTime(reportLifeTrackingDay,"T")[0].split("-")[0]), Integer.valueOf(StringFormats.splitDateTime(reportLifeTrackingDay,"T")[0].split("-")[1]) - 1, Integer.valueOf(StringFormats.splitDateTime(reportLifeTrackingDay,"T")[0].split("-")[2]));
                startDate.set(Integer.valueOf(StringFormats.splitDateTime(reportLifeTrackingDay,"T")[0].split("-")[0]), Integer.valueOf(StringFormats.splitDateTime(reportLifeTrackingDay,"T")[0].split("-")[1]) - 1, Integer.valueOf(StringFormats.splitDateTime(reportLifeTrackingDay,"T")[0].split("-")[2]));
                // Integer division groups days into weeks: 13 days gives week 1 and 6 days gives
                // week 0.
                int index = FormatUtils.daysBetween(inputCalendar , endDate) / 7;

                // fill weeks without records with zero values
                if (index != indexTemp) {
                    // Adds index - indexTemp zero entries to all three lists so they stay the
                    // same length. For example, indexTemp 1 and index 4 add three entries.
                    for (int i = indexTemp; i < index; i++) {
                        HashMap<String, String> speedDetailEmpty = new HashMap<String, String>();
                        speedDetailEmpty.put("MaxHeartRate", "0");
                        speedDetailEmpty.put("RestHeartRate", "0");
                        maxHR.add(0F);
                        restHR.add(0F);
                        arrayList.add(speedDetailEmpty);
                        indexTemp++;
                    }
                }

                // Each record adds one value to maxHR and one to restHR and puts both keys into
                // its row map, keeping the three lists the same length.
                if ((String.valueOf(reportLifeTrackingDay.getMaxHeartRate()) != null)) {
                    totalMaxHR = (int) (totalMaxHR + reportLifeTrackingDay.getMaxHeartRate());
                    maxHR.add((float) reportLifeTrackingDay.getMaxHeartRate());
                    // "%.0f" rounds for display, so 71.6 shows as "72", while the total above
                    // truncates instead.
                    speedDetail.put("MaxHeartRate",String.format("%.0f",reportLifeTrackingDay.getMaxHeartRate()));
                }
                if ((String.valueOf(reportLifeTrackingDay.getRestHeartRate()) != null)) {
                    totalRestHR = (int) (totalRestHR + reportLifeTrackingDay.getRestHeartRate());
                    restHR.add((float) reportLifeTrackingDay.getRestHeartRate());
                    speedDetail.put("RestHeartRate",String.format("%.0f",reportLifeTrackingDay.getRestHeartRate()));
                }
                arrayList.add(speedDetail);
                // Advances to the next slot. If a later record falls in a week already passed,
                // index is below indexTemp and the padding loop adds nothing.
                indexTemp++;
            }
            // Reversing all three lists keeps their positions matched while flipping them against
            // record order.
            Collections.reverse(maxHR);
            Collections.reverse(restHR);
            Collections.reverse(arrayList);
            // Divides by the record count only, so padded zero weeks do not lower the average;
            // integer division makes 301 over 2 records give 150.
            averageMaxHR = totalMaxHR / result.size();
            averageRestHR = totalRestHR / result.size();
        }
        IconItem iconItem = new IconItem(activity.getString(R.string.universal_time_last6Months));
        // Here index is the constructor field, since the loop's local is out of scope.
        if (index != 0) {
            activity.items.set(index, iconItem);
            LifeHrReportActivity.refreshItem(activity, index);
        } else {
            activity.items.add(iconItem);
            LifeHrReportActivity.refreshItem(activity, -1);
        }
        TrackHeartRateItem trackHeartRateItem = new TrackHeartRateItem();
        trackHeartRateItem.chartLevel = 2;
        int type1Color = R.color.ala_compare_chart_hr;
        int type2Color = R.color.ala_summary_avgRowCadence;
        int type3Color = R.color.transparent;
        // Only the first two of the six series slots get a color; the rest are transparent.
        trackHeartRateItem.colorIds[0] = type1Color;
        trackHeartRateItem.colorIds[1] = type2Color;
        trackHeartRateItem.colorIds[2] = type3Color;
        trackHeartRateItem.colorIds[3] = type3Color;
        trackHeartRateItem.colorIds[4] = type3Color;
        trackHeartRateItem.colorIds[5] = type3Color;
        String type1NameString = activity.getString(R.string.universal_userProfile_maxHr);
        String type2NameString = activity.getString(R.string.universal_userProfile_restHr);
        // Titles line up with the colors: slot 0 is maximum heart rate and slot 1 is resting heart
        // rate.
        trackHeartRateItem.titles[0] = type1NameString;
        trackHeartRateItem.titles[1] = type2NameString;
        trackHeartRateItem.titles[2] = "";
        trackHeartRateItem.titles[3] = "";
        trackHeartRateItem.titles[4] = "";
        trackHeartRateItem.titles[5] = "";
        // A zero average shows as "- -". This also covers an empty response, because the averages
        // then stay 0.
        String type1Text = (averageMaxHR == 0) ? "- -" : StringFormats.concat("", averageMaxHR);
        String type2Text = (averageRestHR == 0) ? "- -" : StringFormats.concat("", averageRestHR);
        trackHeartRateItem.values[0] = type1Text;
        trackHeartRateItem.values[1] = type2Text;
        trackHeartRateItem.values[2] = "";
        trackHeartRateItem.values[3] = "";
        trackHeartRateItem.values[4] = "";
        trackHeartRateItem.values[5] = "";
        // One value per week slot after padding: xValues holds maximum and yValues holds resting
        // heart rate.
        trackHeartRateItem.xValues = maxHR;
        trackHeartRateItem.yValues = restHR;
        trackHeartRateItem.dailyRecords = arrayList;
        trackHeartRateItem.lineColors = activity.chartColors;
        // This is the last record's date, or the caller's date unchanged when the response had no
        // records.
        trackHeartRateItem.calendar = startDate;
        activity.items.add(trackHeartRateItem);
        LifeHrReportActivity.refreshItem(activity, -1);
    }

    @Override
    public void onFailure(String s) {

    }
}
