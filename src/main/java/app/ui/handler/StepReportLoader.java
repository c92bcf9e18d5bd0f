/*
 * Builds the step report rows from a tracking-summary response: a step title, a step chart row
 * comparing weekly totals with targets, a floors title and a climb chart row. onSuccess walks the
 * weeks once, padding gaps so each list index is one week slot, and fills candle entries and
 * string records. It then rebuilds the bar series by reading the lists from the end and puts each
 * week into either the reached or the missed series. Both chart rows share the same records list
 * and calendar, which the loop leaves at the last week's start.
 */
package app.ui.handler;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.report.ReportLifeTrackingWeek;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryResponse;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.LifeStepReportActivity;
import com.github.mikephil.charting.data.CandleEntry;
import app.util.FormatUtils;
import app.text.StringFormats;
import app.ui.item.IconItem;
import app.ui.item.TrackDataItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StepReportLoader implements BaseActivity.ResultCallback {
    public final LifeStepReportActivity activity;
    public final Calendar calendar, endCalendar;
    /**
     * position is the index of the step title to replace, or 0 to append a new one.
     */
    public final int position;

    public StepReportLoader(LifeStepReportActivity activity, Calendar calendar, Calendar endCalendar, int position) {
        super();
        this.activity = activity;
        this.calendar = calendar;
        this.endCalendar = endCalendar;
        this.position = position;
    }

    @Override
    public void onRequest(BaseRequest request) {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        List<ReportLifeTrackingWeek> weeks = ((GetTrackingSummaryResponse) response).getReportLifeTrackingWeeks();
        ArrayList totalStepEntries = new ArrayList();
        ArrayList maxStepEntries = new ArrayList();
        // The CandleEntry arguments are x, shadow high, shadow low, open and close. Both shadows
        // stay 0 here, and the value is held in open.
        ArrayList<CandleEntry> stepBarEntries = new ArrayList();
        ArrayList<CandleEntry> reachedStepEntries = new ArrayList();
        ArrayList<CandleEntry> missedStepEntries = new ArrayList();
        ArrayList gainEntries = new ArrayList();
        ArrayList lossEntries = new ArrayList();
        ArrayList<CandleEntry> gainBarEntries = new ArrayList();
        ArrayList<CandleEntry> lossBarEntries = new ArrayList();
        ArrayList<HashMap<String,String>> records = new ArrayList();
        // Targets and steps are summed as floats and floors as ints, and the padded gap weeks add
        // to none of these sums.
        float total_target = 0, total_step = 0;
        int sum_elevation1_gain = 0, sum_elevation1_loss = 0;

        // An empty week list leaves every list empty, so the split loops run zero times. Every
        // summary then shows "- -" except the difference, which formats as 0.
        if (weeks.size() > 0) {
            int lastIndex = 0;
            for (ReportLifeTrackingWeek week : weeks) {
                HashMap<String,String> record = new HashMap<String,String>();
                Calendar current1 = Calendar.getInstance();
                // Year, month and day come from the date part before "T", and the month is lowered
                // by one because Calendar months start at 0.
                current1.set(Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[0]), Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[1]) - 1, Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[2]));
                // The shared calendar is overwritten for every week, so it ends at the last week's
                // start.
                calendar.set(Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[0]), Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[1]) - 1, Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[2]));
                // The week slot comes from integer division; for example, 20 days gives 2.
                int diff_index = FormatUtils.daysBetween(current1, endCalendar) / 7;

                // Fill weeks without data with zero entries
                if (diff_index != lastIndex) {
                    // Each gap slot appends a zero entry to the four series and a record holding
                    // zero steps and floors plus the profile's step target, which keeps all lists
                    // index-aligned.
                    for (int i = lastIndex; i < diff_index; i++) {
                        HashMap<String, String> current_record = new HashMap<String, String>();
                        current_record.put("TotalStep", "0");
                        current_record.put("TargetStep", String.valueOf(activity.userProfile.getTarget().getStep()));
                        current_record.put("WalkElevGain", "0");
                        current_record.put("WalkElevLoss", "0");
                        // x is the list size before the add, so the entries are numbered 0, 1, 2
                        // and so on in insertion order.
                        maxStepEntries.add(new CandleEntry((int) maxStepEntries.size(), 0, 0, 0.0f, 0.0f));
                        totalStepEntries.add(new CandleEntry((int) totalStepEntries.size(), 0, 0, 0.0f, 0.0f));
                        gainEntries.add(new CandleEntry((int) gainEntries.size(), 0, 0, 0.0f, 0.0f));
                        lossEntries.add(new CandleEntry((int) lossEntries.size(), 0, 0, 0.0f, 0.0f));
                        records.add(current_record);
                        lastIndex += 1;
                    }
                }
                if (String.valueOf(week.getTargetStep()) != null) {
                    total_target += week.getTargetStep();
                    record.put("TargetStep", String.valueOf(week.getTargetStep()));
                } else {
                    total_target += (float) (activity.userProfile.getTarget().getStep() * 7);
                    record.put("TargetStep", String.valueOf(activity.userProfile.getTarget().getStep() * 7));
                }
                if (String.valueOf(week.getTotalStep()) != null) {
                    total_step += week.getTotalStep();
                    record.put("TotalStep", String.valueOf(week.getTotalStep()));
                } else {
                    record.put("TotalStep", "0");
                }

                // The max entry holds the larger of the total and the target, truncated to int.
                // For example, 52000 steps against a 70000 target gives 70000.
                maxStepEntries.add(new CandleEntry((int) maxStepEntries.size(), 0, 0, Math.max((int) week.getTotalStep(), (int) week.getTargetStep()), 0.0f));
                totalStepEntries.add(new CandleEntry((int) totalStepEntries.size(), 0, 0, (int) week.getTotalStep(), 0.0f));
                // Elevation converted to floors
                int elev1_gain = (int)((week.getWalkElevGain() + 3.0) / 3.5);
                // The floor count is truncated: 10 m gives 13 / 3.5 = 3.71, so 3 floors, and 0 m
                // gives 0.857, so 0 floors.
                int elev1_loss = (int)((week.getWalkElevLoss() + 3.0) / 3.5);
                record.put("WalkElevGain", String.valueOf(elev1_gain));
                gainEntries.add(new CandleEntry((int) totalStepEntries.size(), 0, 0, elev1_gain, 0.0f));
                sum_elevation1_loss += elev1_loss;
                record.put("WalkElevLoss", String.valueOf(elev1_loss));
                lossEntries.add(new CandleEntry((int) totalStepEntries.size(), 0, 0, elev1_loss, 0.0f));
                sum_elevation1_gain += elev1_gain;
                records.add(record);
                lastIndex += 1;
            }
        }
        // Only records is reversed here. The series stay in insertion order, and the loops below
        // index them from the end as size - i - 1.
        Collections.reverse(records);

        // Split weeks into reached and missed targets
        for (int i = 0; i < maxStepEntries.size(); i++) {
            // x is the loop index i, so the bars are renumbered from 0 in the reversed order.
            stepBarEntries.add(new CandleEntry(i, 0, 0, ((CandleEntry) StringFormats.getFromEnd(maxStepEntries, i, 1)).getOpen(), ((CandleEntry) StringFormats.getFromEnd(maxStepEntries, i, 1)).getClose()));
            // A week is missed when max exceeds the total, meaning the target was higher. For
            // example, 52000 against 70000 puts the total in missed and 0 in reached, while 80000
            // against 70000 makes max equal the total, so the week is reached. Padded weeks are 0
            // on both sides and count as reached with 0.
            if (((CandleEntry) maxStepEntries.get(maxStepEntries.size() - i - 1)).getOpen() > ((CandleEntry) StringFormats.getFromEnd(totalStepEntries, i, 1)).getOpen()) {
                missedStepEntries.add(new CandleEntry(i, 0, 0, ((CandleEntry) StringFormats.getFromEnd(totalStepEntries, i, 1)).getOpen(), ((CandleEntry) StringFormats.getFromEnd(totalStepEntries, i, 1)).getClose()));
                reachedStepEntries.add(new CandleEntry(i, 0, 0, 0.0f, 0.0f));
            } else {
                missedStepEntries.add(new CandleEntry(i, 0, 0, 0.0f, 0.0f));
                reachedStepEntries.add(new CandleEntry(i, 0, 0, ((CandleEntry) totalStepEntries.get(totalStepEntries.size() - i - 1)).getOpen(), ((CandleEntry) totalStepEntries.get(totalStepEntries.size() - i - 1)).getClose()));
            }
        }
        for (int i = 0; i < gainEntries.size(); i++) {
            // Gain bars keep the floor count in open, with close set to 0.
            gainBarEntries.add(new CandleEntry(i, 0, 0, ((CandleEntry) StringFormats.getFromEnd(gainEntries, i, 1)).getOpen(), 0));
        }
        for (int i = 0; i < lossEntries.size(); i++) {
            // Loss bars put the negated floor count in close, with open set to 0. For example, 3
            // floors lost becomes a bar from 0 to -3, which sits below zero.
            lossBarEntries.add(new CandleEntry(i, 0, 0, 0, 0 - ((CandleEntry) StringFormats.getFromEnd(lossEntries, i, 1)).getOpen()));
        }

        IconItem title = new IconItem(activity.getString(R.string.universal_time_last6Months) + "  " + activity.getString(R.string.universal_userProfile_StepCount));
        // A non-zero position replaces the step title; position 0 appends it. All later rows are
        // appended in both cases.
        if (position != 0) {
            activity.items.set(position, title);
            LifeStepReportActivity.notifyItemChangedAt(activity, position);
        } else {
            activity.items.add(title);
            LifeStepReportActivity.notifyItemChangedAt(activity, -1);
        }

        TrackDataItem trackDataItem = new TrackDataItem();
        trackDataItem.detailLevel = 4;
        // All six circle colors are transparent, and only the first four titles and values are
        // filled.
        trackDataItem.setCircleColors(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        trackDataItem.setTitles(activity.getString(R.string.universal_lifeTracking_totalSteps), activity.getString(R.string.universal_lifeTracking_targetStep), activity.getString(R.string.universal_activityData_distanceGap), activity.getString(R.string.universal_operating_finished), "", "");

        String s1, s2, s3, s4;
        // A zero total shows "- -". The difference below is formatted either way; the percentage
        // shows "- -" when the target is zero.
        if ( total_step == 0 ) {
            s1 = "- -";
        } else {
            StringBuilder builder = StringFormats.newBuilder("");
            s1 = StringFormats.appendFormat("%.0f", new Object[] {Float.valueOf(total_step)}, builder);
        }
        if ( total_target == 0 ) {
            s2 = "- -";
        } else {
            StringBuilder builder = StringFormats.newBuilder("");
            s2 = StringFormats.appendFormat("%.0f", new Object[] {Float.valueOf(total_target)}, builder);
        }
        // The difference is the total minus the target and can be negative; for example, 52000 -
        // 70000 formats as -18000.
        s3 = String.format("%.0f", Float.valueOf(total_step - total_target));
        if ( total_target == 0 ) {
            s4 = "- -";
        } else {
            // The result of multiplyDivide is printed with no decimals, followed by " %".
            s4 = String.format("%.0f", StringFormats.multiplyDivide(total_step, 100.0f, total_target)) + " %";
        }
        trackDataItem.setValues(s1, s2, s3, s4, "", "");

        trackDataItem.chartType = 3;
        // The series use the reversed, renumbered lists, and elevationRows gets records in the
        // same reversed order.
        trackDataItem.seriesThreeEntries = stepBarEntries;
        trackDataItem.weekSeriesTwoEntries = missedStepEntries;
        trackDataItem.weekSeriesThreeEntries = reachedStepEntries;
        trackDataItem.elevationRows = records;
        trackDataItem.barColors = activity.chartColors;
        trackDataItem.calendar = calendar;

        activity.items.add(trackDataItem);
        LifeStepReportActivity.notifyItemChangedAt(activity, -1);

        // The floors title and its chart row are appended after the step rows, even when the step
        // title replaced an existing row at position.
        title = new IconItem(activity.getString(R.string.universal_time_last6Months) + "  " + activity.getString(R.string.universal_userProfile_numberFloors));
        activity.items.add(title);
        LifeStepReportActivity.notifyItemChangedAt(activity, -1);

        TrackDataItem elevationItem = new TrackDataItem();
        elevationItem.detailLevel = 2;
        elevationItem.setCircleColors(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        elevationItem.setTitles(activity.getString(R.string.universal_activityData_climbGain), activity.getString(R.string.universal_activityData_climbLoss), "", "", "", "");
        String s5, s6;
        // A zero sum shows "- -"; otherwise the sum is followed by a space and the floor unit
        // string.
        if ( sum_elevation1_gain == 0 ) {
            s5 = "- -";
        } else {
            s5 = sum_elevation1_gain + " " + activity.getString(R.string.universal_unit_floor);
        }
        if ( sum_elevation1_loss == 0 ) {
            s6 = "- -";
        } else {
            s6 = sum_elevation1_loss + " " + activity.getString(R.string.universal_unit_floor);
        }
        elevationItem.setValues(s5, s6, "", "", "", "");

        elevationItem.chartType = 4;
        elevationItem.monthEntries = gainBarEntries;
        elevationItem.monthSeriesTwoEntries = lossBarEntries;
        // The elevation row holds the same records list object as the step row, so a change made
        // through one row is seen by the other.
        elevationItem.elevationRows = records;
        elevationItem.barColors = activity.summaryColors;
        elevationItem.calendar = calendar;

        activity.items.add(elevationItem);
        LifeStepReportActivity.notifyItemChangedAt(activity, -1);
    }

    @Override
    public void onFailure(String s) {
    }
}
