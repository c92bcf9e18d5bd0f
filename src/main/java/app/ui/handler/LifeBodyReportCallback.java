/*
 * Turns a tracking summary response into the body report screen. It walks the returned days,
 * filling day gaps with the last known weight, fat rate and muscle rate, and builds index-aligned
 * series in kilograms and pounds along with per-day text rows. It then appends a summary candle
 * item, three weekly line charts and a More item to the activity's item list. The user profile
 * supplies the starting values, unit, gender and height. The callback writes the activity's items
 * list and lastItemIndex, calling refreshItem after each section.
 */
package app.ui.handler;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.report.ReportLifeTrackingDay;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryResponse;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.LifeBodyReportActivity;

import app.keyboard.ItemClickListener;
import app.ui.item.IconItem;
import app.ui.item.MoreViewItem;
import app.ui.item.TrackDataCandleItem;
import app.ui.item.WeekLineData;
import app.util.FormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Only onSuccess does any work, so a request that fails adds nothing to the list.
 */
public class LifeBodyReportCallback implements BaseActivity.ResultCallback {

    public final LifeBodyReportActivity activity;
    /**
     * Each returned day's slot is its day distance from startDate, counted by
     * FormatUtils.daysBetween.
     */
    public final Calendar startDate;
    public final int tabPosition;
    /**
     * The selected date, which is handed to every chart as its date.
     */
    public final Calendar endDate;

    public LifeBodyReportCallback(LifeBodyReportActivity activity, Calendar startDate, int tabPosition, Calendar selectedDate) {
        this.activity = activity;
        this.startDate = startDate;
        this.tabPosition = tabPosition;
        this.endDate = selectedDate;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // The cast requires the matching summary request; any other response type throws
        // ClassCastException.
        GetTrackingSummaryResponse response = (GetTrackingSummaryResponse) baseResponse;
        List<ReportLifeTrackingDay> listReportLifeTrackingDays = response.getReportLifeTrackingDays();
        // Running values start from the profile, so empty slots before the first reading, and zero
        // readings, fall back to the profile figures.
        double bodyWeight = activity.userProfile.getBodyWeight();
        double fatRate = activity.userProfile.getFatRate();
        double muscleRate = activity.userProfile.getMuscleRate();

        // Bounds also start at the profile values, so the chart ranges always include the current
        // profile figures even when no day reaches them.
        double maxBoundBH = activity.userProfile.getBodyWeight();
        double maxBoundF = activity.userProfile.getFatRate();
        double maxBoundMus = activity.userProfile.getMuscleRate();

        double minBoundBH = activity.userProfile.getBodyWeight();
        double minBoundF = activity.userProfile.getFatRate();
        double minBoundMus = activity.userProfile.getMuscleRate();

        double bodyWeightAvg;
        double fatRateAvg;
        double muscleRateAvg;

        // Eight series plus records stay index-aligned, one entry per day slot, with pound
        // variants at a flat 2.2 times the kilogram value (70 kg gives 154 lb).
        ArrayList<Float> aryBodyWeight = new ArrayList<>();
        ArrayList<Float> aryFatRate = new ArrayList<>();
        ArrayList<Float> aryMuscleRate = new ArrayList<>();
        ArrayList<Float> aryFatWeight = new ArrayList<>();
        ArrayList<Float> aryMuscleWeight = new ArrayList<>();
        ArrayList<Float> aryBodyWeightLB = new ArrayList<>();
        ArrayList<Float> aryFatWeightLB = new ArrayList<>();
        ArrayList<Float> aryMuscleWeightLB = new ArrayList<>();
        ArrayList<HashMap<String, String>> records = new ArrayList<>();

        // With no days returned, every series stays empty and all three averages are zero, which
        // the summary later shows as "- -".
        if (listReportLifeTrackingDays.size() > 0) {

            double sumBodyWeight = 0;
            double sumFatRate = 0;
            double sumMuscleRate = 0;
            // x counts the day slots already emitted, so after each iteration it equals the size
            // of records.
            int x = 0;
            for (ReportLifeTrackingDay detail : listReportLifeTrackingDays) {
                HashMap<String, String> row = new HashMap<>();

                Calendar c = Calendar.getInstance();
                // Only the date part of startTime (before "T") is parsed as year-month-day. The
                // month is decremented because Calendar months start at zero, and the time-of-day
                // fields keep the current clock values.
                c.set(Integer.valueOf(detail.getStartTime().split("T")[0].split("-")[0]), Integer.valueOf(detail.getStartTime().split("T")[0].split("-")[1]) - 1, Integer.valueOf(detail.getStartTime().split("T")[0].split("-")[2]));
                int dayPosition = FormatUtils.daysBetween(c, startDate);
                // When this day's slot is ahead of x, the missing slots are filled first; a slot
                // at or behind x adds no filler.
                if (dayPosition != x) {
                    // Fill days without data with the last known values
                    while (x < dayPosition) {
                        aryBodyWeight.add((float) (bodyWeight));
                        aryFatRate.add((float) (fatRate));
                        aryMuscleRate.add((float) (muscleRate));
                        // At 70 kg, 20% fat and 40% muscle, fat weight is 14 kg and the muscle
                        // series holds 28 + 14 = 42 kg. The muscle series stacks fat on top of
                        // muscle, while the row text shows muscle alone (28).
                        aryFatWeight.add((float) (bodyWeight * fatRate / 100D));
                        aryMuscleWeight.add((float) (bodyWeight * muscleRate / 100D +
                                bodyWeight * fatRate / 100D));

                        aryBodyWeightLB.add((float) (bodyWeight * 2.2f));
                        aryFatWeightLB.add((float) ((bodyWeight * fatRate / 100D) * 2.2f));
                        aryMuscleWeightLB.add((float) ((bodyWeight * muscleRate / 100D +
                                bodyWeight * fatRate / 100D) * 2.2f));

                        HashMap<String, String> gapRow = new HashMap<>();
                        // Replacing the comma keeps a dot decimal separator in locales that would
                        // format 70.5 as 70,5.
                        gapRow.put("bodyHeightWeek", String.format("%.1f", bodyWeight).replace(",", "."));
                        gapRow.put("fatRateWeek", String.format("%.1f", fatRate).replace(",", "."));
                        gapRow.put("muscleRateWeek", String.format("%.1f", muscleRate).replace(",", "."));
                        gapRow.put("fatWeightWeek", String.format("%.1f", bodyWeight * fatRate / 100D).replace(",", "."));
                        gapRow.put("muscleWeightWeek", String.format("%.1f", bodyWeight * muscleRate / 100D).replace(",", "."));
                        gapRow.put("bodyHeightWeekLB", String.format("%.1f", bodyWeight * 2.2f).replace(",", "."));
                        records.add(gapRow);
                        x++;
                    }
                }

                if (String.valueOf(detail.getBodyWeight()) != null) {
                    // A zero reading keeps the previous value, and the kept value still counts
                    // toward the sum used for the average.
                    bodyWeight = detail.getBodyWeight() != 0 ? detail.getBodyWeight() : bodyWeight;
                    sumBodyWeight += bodyWeight;
                    aryBodyWeight.add((float) bodyWeight);
                    aryBodyWeightLB.add((float) (bodyWeight * 2.2f));

                    row.put("bodyHeightWeek", String.format("%.1f", bodyWeight).replace(",", "."));
                    row.put("bodyHeightWeekLB", String.format("%.1f", bodyWeight * 2.2f).replace(",", "."));
                }
                if (String.valueOf(detail.getFatRate()) != null) {
                    fatRate = detail.getFatRate() != 0 ? detail.getFatRate() : fatRate;
                    sumFatRate += fatRate;
                    aryFatRate.add((float) (fatRate));
                    // Fat weight uses the body weight already resolved for this day, so weight
                    // must be handled before fat, and both before muscle.
                    aryFatWeight.add((float) (bodyWeight * fatRate / 100D));
                    aryFatWeightLB.add((float) ((bodyWeight * fatRate / 100D) * 2.2f));

                    row.put("fatRateWeek", String.format("%.1f", fatRate).replace(",", "."));
                    row.put("fatWeightWeek", String.format("%.1f", bodyWeight * fatRate / 100D).replace(",", "."));
                }
                if (String.valueOf(detail.getMuscleRate()) != null) {
                    // muscleRate is updated first, and the updated value is then added to
                    // sumMuscleRate in the same expression.
                    sumMuscleRate += muscleRate = detail.getMuscleRate() != 0 ? detail.getMuscleRate() : muscleRate;
                    aryMuscleRate.add((float) (muscleRate));
                    aryMuscleWeight.add((float) (bodyWeight * muscleRate / 100D +
                            bodyWeight * fatRate / 100D));
                    aryMuscleWeightLB.add((float) ((bodyWeight * muscleRate / 100D +
                            bodyWeight * fatRate / 100D) * 2.2f));

                    row.put("muscleRateWeek", String.format("%.1f", muscleRate).replace(",", "."));
                    row.put("muscleWeightWeek", String.format("%.1f", bodyWeight * muscleRate / 100D).replace(",", "."));
                }

                // Bounds track the resolved values. Gap-filled slots need no check because they
                // repeat a value already seen or the profile starting value.
                maxBoundBH = Math.max(maxBoundBH, bodyWeight);
                maxBoundF = Math.max(maxBoundF, fatRate);
                maxBoundMus = Math.max(maxBoundMus, muscleRate);

                minBoundBH = Math.min(minBoundBH, bodyWeight);
                minBoundF = Math.min(minBoundF, fatRate);
                minBoundMus = Math.min(minBoundMus, muscleRate);

                records.add(row);
                x++;
            }

            // All nine lists are reversed together, so each index still pairs its series points
            // with its record row.
            Collections.reverse(aryBodyWeight);
            Collections.reverse(aryFatRate);
            Collections.reverse(aryMuscleRate);
            Collections.reverse(aryFatWeight);
            Collections.reverse(aryMuscleWeight);
            Collections.reverse(aryBodyWeightLB);
            Collections.reverse(aryFatWeightLB);
            Collections.reverse(aryMuscleWeightLB);
            Collections.reverse(records);

            // Averages divide by the number of returned days, not by filled slots, so gap slots do
            // not dilute them: readings 70 and 72 with a gap between still average 71.
            bodyWeightAvg = sumBodyWeight / listReportLifeTrackingDays.size();
            fatRateAvg = sumFatRate / listReportLifeTrackingDays.size();
            muscleRateAvg = sumMuscleRate / listReportLifeTrackingDays.size();
        } else {
            bodyWeightAvg = 0;
            fatRateAvg = 0;
            muscleRateAvg = 0;
        }

        IconItem countDate = new IconItem(activity.getString(R.string.universal_time_last7Days));


        // A non-zero tab position replaces the header at that index, so List.set requires an item
        // to be present there already; position 0 appends the header instead.
        if (tabPosition != 0) {
            activity.items.set(tabPosition, countDate);
            activity.refreshItem(tabPosition);
        } else {
            activity.items.add(countDate);
            activity.refreshItem(-1);
        }

        // Only the weight is converted; fat and muscle averages are percentages
        bodyWeightAvg *= activity.userProfile.getUnit() == 0 ? 1f : 2.2f;

        // Four rows are shown: average weight, fat weight and muscle weight, then a posture label;
        // the last two slots are blank.
        TrackDataCandleItem summaryW = new TrackDataCandleItem();

        summaryW.visibleRowCount = 4;

        summaryW.setCircleColors(R.color.ala_lifetracking_targetW1, R.color.ala_lifetracking_targetF1, R.color.ala_lifetracking_targetM1,
                R.color.transparent, R.color.transparent, R.color.transparent);
        summaryW.setTitles(activity.getString(R.string.universal_adjective_avg) + " " + activity.getString(R.string.universal_userProfile_bodyWeight),
                activity.getString(R.string.universal_adjective_avg) + " " + activity.getString(R.string.universal_activityData_fatWeight),
                activity.getString(R.string.universal_adjective_avg) + " " + activity.getString(R.string.universal_activityData_muscleWeight),
                activity.getString(R.string.universal_activityData_posture), "", "");
        // Fat and muscle weights come from the already converted average weight, so they are in
        // the chosen unit: a 70 kg average with 20% fat gives 14 kg, or 154 lb and 30.8 lb. The
        // posture label uses the profile, not the averages: lean mass ((100 - fat rate)% of
        // weight) over height in metres squared, truncated. For 70 kg, 20% fat and 175 cm this
        // gives 56 / 3.0625, about 18.
        summaryW.setValues(
                bodyWeightAvg == 0 ?
                        "- -" :
                        String.format("%.1f", bodyWeightAvg).replace(",", ".") + (activity.userProfile.getUnit() == 0 ? activity.getString(R.string.universal_unit_abridgeKg) : activity.getString(R.string.universal_unit_abridgeLb)),
                fatRateAvg == 0 ?
                        "- -" :
                        String.format("%.1f", (fatRateAvg * bodyWeightAvg / 100D)).replace(",", ".") + (activity.userProfile.getUnit() == 0 ? activity.getString(R.string.universal_unit_abridgeKg) : activity.getString(R.string.universal_unit_abridgeLb)),
                muscleRateAvg == 0 ?
                        "- -" :
                        String.format("%.1f", (bodyWeightAvg * muscleRateAvg / 100D)).replace(",", ".") + (activity.userProfile.getUnit() == 0 ? activity.getString(R.string.universal_unit_abridgeKg) : activity.getString(R.string.universal_unit_abridgeLb)),
                activity.getString(
                    LifeBodyReportActivity.bodyTypeLabelRes(
                        activity,
                        activity.userProfile.getGender(),
                        (int) ((100 - activity.userProfile.getFatRate()) * 0.01 * activity.userProfile.getBodyWeight() / ((activity.userProfile.getBodyHeight() / 100D) * (activity.userProfile.getBodyHeight() / 100D))),
                        (int) activity.userProfile.getFatRate())),
                "", "");

        // Unit 0 picks the kilogram lists; any other unit value picks the pound lists.
        ArrayList dataBodyWeight = activity.userProfile.getUnit() == 0 ? aryBodyWeight : aryBodyWeightLB;
        ArrayList dataFatWeight = activity.userProfile.getUnit() == 0 ? aryFatWeight : aryFatWeightLB;
        ArrayList dataMuscleWeight = activity.userProfile.getUnit() == 0 ? aryMuscleWeight : aryMuscleWeightLB;
        // Gender, height and unit reach the candle item through its spare fields.
        int spareInt2 = activity.userProfile.getGender();
        double spareDouble = activity.userProfile.getBodyHeight();
        int spareInt1 = activity.userProfile.getUnit();

        // Here the three series fields carry body weight, fat weight and stacked muscle weight,
        // and records supplies the per-day text.
        summaryW.chartType = 5;
        summaryW.altitudes = dataBodyWeight;
        summaryW.heartRates = dataFatWeight;
        summaryW.speeds = dataMuscleWeight;
        summaryW.rowMaps = records;
        summaryW .spareInt2 = spareInt2;
        summaryW.spareDouble = spareDouble;
        summaryW.spareInt1 = spareInt1;
        summaryW.colors = new int[] {
                activity.getResources().getColor(R.color.ala_lifetracking_targetW1),
                activity.getResources().getColor(R.color.ala_lifetracking_targetM1),
                activity.getResources().getColor(R.color.ala_lifetracking_targetF1),
                activity.getResources().getColor(R.color.ala_lifetracking_targetW1) };
        summaryW.calendar = endDate;

        activity.items.add(summaryW);
        activity.refreshItem(-1);


        IconItem titleBodyWeight = new IconItem(activity.getString(R.string.universal_time_last7Days) + " " + activity.getString(R.string.universal_userProfile_bodyWeight));
        (activity.items).add(titleBodyWeight);

        WeekLineData summaryBodyHeight = new WeekLineData();
        summaryBodyHeight.level = 0;
        summaryBodyHeight.setColors(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        summaryBodyHeight.setTitles("", "", "", "", "", "");
        summaryBodyHeight.setValues("", "", "", "", "", "");

        ArrayList<Float> yValsBodyHeight = activity.userProfile.getUnit() == 0 ? aryBodyWeight : aryBodyWeightLB;

        // The weight axis pads the observed range by 3 kg each way before converting, so 68–72 kg
        // becomes 65–75 kg, or 143–165 lb.
        float maxValueBodyHeight = (float) (activity.userProfile.getUnit() == 0 ? (maxBoundBH + 3) : (maxBoundBH + 3) * 2.2f);
        float minValueBodyHeight = (float) (activity.userProfile.getUnit() == 0 ? (minBoundBH - 3) : (minBoundBH - 3) * 2.2f);
        // Names the record key this chart reads for its row text; pound mode reads the
        // bodyHeightWeekLB entries.
        String dateLabel = activity.userProfile.getUnit() == 0 ? "bodyHeightWeek" : "bodyHeightWeekLB";
        String unitLabel = activity.userProfile.getUnit() == 0 ? activity.getString(R.string.universal_unit_abridgeKg) : activity.getString(R.string.universal_unit_abridgeLb);

        summaryBodyHeight.yValues = yValsBodyHeight;
        // All three line charts share one records list, and each reads its own key.
        summaryBodyHeight.records = records;
        summaryBodyHeight.minValue = maxValueBodyHeight;
        summaryBodyHeight.maxValue = minValueBodyHeight;
        summaryBodyHeight.dateLabel = dateLabel;
        summaryBodyHeight.unitLabel = unitLabel;
        summaryBodyHeight.lineColor = activity.getResources().getColor(R.color.ala_lifetracking_targetW1);
        summaryBodyHeight.date = endDate;

        (activity.items).add(summaryBodyHeight);

        activity.refreshItem(-1);


        IconItem titleFatRate = new IconItem(activity.getString(R.string.universal_time_last7Days) + " " + activity.getString(R.string.universal_userProfile_bodyFat));
        (activity.items).add(titleFatRate);

        WeekLineData summaryFatRate = new WeekLineData();
        summaryFatRate.level = 0;
        summaryFatRate.setColors(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        summaryFatRate.setTitles("", "", "", "", "", "");
        summaryFatRate.setValues("", "", "", "", "", "");

        ArrayList<Float> yValsFatRate = aryFatRate;

        // Fat rate stays in percent whatever the unit and is padded by 3 points, so 18–22% becomes
        // 15–25%.
        float maxValueFatRate = (float) (maxBoundF + 3);
        float minValueFatRate = (float) (minBoundF - 3);

        summaryFatRate.yValues = yValsFatRate;
        summaryFatRate.records = records;
        summaryFatRate.minValue = maxValueFatRate;
        summaryFatRate.maxValue = minValueFatRate;
        summaryFatRate.dateLabel = "fatRateWeek";
        summaryFatRate.unitLabel = "%";
        summaryFatRate.lineColor = activity.getResources().getColor(R.color.ala_lifetracking_targetF1);
        summaryFatRate.date = endDate;

        (activity.items).add(summaryFatRate);

        activity.refreshItem(-1);


        IconItem titleMuscleRate = new IconItem(activity.getString(R.string.universal_time_last7Days) + " " + activity.getString(R.string.universal_userProfile_muscleRate));
        (activity.items).add(titleMuscleRate);

        WeekLineData summaryMuscleRate = new WeekLineData();
        summaryMuscleRate.level = 0;
        summaryMuscleRate.setColors(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        summaryMuscleRate.setTitles("", "", "", "", "", "");
        summaryMuscleRate.setValues("", "", "", "", "", "");

        ArrayList<Float> yValsMuscleRate = aryMuscleRate;

        // Muscle rate is padded the same way, by 3 percentage points on each side.
        float maxValueMuscleRate = (float) (maxBoundMus + 3);
        float minValueMuscleRate = (float) (minBoundMus - 3);

        summaryMuscleRate.yValues = yValsMuscleRate;
        summaryMuscleRate.records = records;
        summaryMuscleRate.minValue = maxValueMuscleRate;
        summaryMuscleRate.maxValue = minValueMuscleRate;
        summaryMuscleRate.dateLabel = "muscleRateWeek";
        summaryMuscleRate.unitLabel = "%";
        summaryMuscleRate.lineColor = activity.getResources().getColor(R.color.ala_lifetracking_targetM1);
        summaryMuscleRate.date = endDate;

        (activity.items).add(summaryMuscleRate);

        activity.refreshItem(-1);


        // Tapping More hands control back to the activity through advanceStep.
        ItemClickListener clickListener = (view, item, position) -> LifeBodyReportActivity.advanceStep(activity);

        MoreViewItem summaryMore = new MoreViewItem(clickListener);
        activity.items.add(summaryMore);

        activity.refreshItem(-1);
        // Points at the More item, the last one appended.
        activity.lastItemIndex = activity.items.size() - 1;
    }

    @Override
    public void onFailure(String message) {
    }
}
