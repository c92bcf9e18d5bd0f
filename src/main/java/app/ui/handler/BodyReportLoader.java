/*
 * Turns a tracking-summary response into the body report screen: a per-week series of body weight,
 * fat and muscle values, a summary card of averages and posture, and three line charts. onSuccess
 * walks the returned days and gives each one a week slot. It fills any skipped slots with the last
 * known values. It builds parallel float lists in kilogram and pound scale, plus a list of
 * formatted row maps, then reverses them all together. It then adds items to activity.items, or
 * replaces one, and calls refreshItem after each change. The startDate Calendar is overwritten
 * with each day's date and then shared with every chart item, so they all see the last processed
 * day.
 */
package app.ui.handler;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.report.ReportLifeTrackingDay;
import com.caltedex.alalib.bean.report.ReportLifeTrackingWeek;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryResponse;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.LifeBodyReportActivity;
import app.util.FormatUtils;
import app.text.StringFormats;
import app.ui.item.BodyWeekLineItem;
import app.ui.item.IconItem;
import app.ui.item.TrackDataHeartRateItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Callback for the tracking-summary request. Only onSuccess has a body, so a failed request adds
 * no items to the screen.
 */
public class BodyReportLoader implements BaseActivity.ResultCallback {
    public final LifeBodyReportActivity activity;
    /**
     * Calendar.set changes this object in place, so the Calendar the caller passed in ends up
     * holding the date of the last day in the response.
     */
    public final Calendar startDate;
    /**
     * Reference date each day is measured against to get its week slot.
     */
    public final Calendar endDate;
    /**
     * Zero means the time header is appended; any other value is the index of an existing item
     * that the header replaces.
     */
    public final int position;

    @Override
    public void onRequest(BaseRequest request) {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The response must be a GetTrackingSummaryResponse or the cast throws ClassCastException;
        // the loop below treats its entries as ReportLifeTrackingDay.
        List<ReportLifeTrackingWeek> weeks = ((GetTrackingSummaryResponse) response).getReportLifeTrackingWeeks();

        double weightSum = 0.0;
        double fatSum = 0.0;
        double muscleSum = 0.0;
        double avgWeight = 0.0;
        double avgFat = 0.0;
        double avgMuscle = 0.0;

        // Max and min start at the profile's current values, so the chart ranges always include
        // them, even when the response has no days.
        double maxWeight = activity.userProfile.getBodyWeight();
        double maxFat = activity.userProfile.getFatRate();
        double maxMuscle = activity.userProfile.getMuscleRate();

        double minWeight = activity.userProfile.getBodyWeight();
        double minFat = activity.userProfile.getFatRate();
        double minMuscle = activity.userProfile.getMuscleRate();

        // Parallel lists with one entry per week slot, whether filled or taken from a day; each
        // list ending in LB holds the same values multiplied by 2.2.
        ArrayList<Float> weights = new ArrayList<>();
        ArrayList<Float> fat = new ArrayList<>();
        ArrayList<Float> muscle = new ArrayList<>();
        ArrayList<Float> fatWeights = new ArrayList<>();
        ArrayList<Float> muscleWeights = new ArrayList<>();

        ArrayList<Float> weightsLB = new ArrayList<>();
        ArrayList<Float> fatWeightsLB = new ArrayList<>();
        ArrayList<Float> muscleWeightsLB = new ArrayList<>();

        // One map of formatted strings per slot, kept index-aligned with the float lists; the
        // chart items look up its keys through markerPrefix.
        ArrayList<HashMap<String, String>> records = new ArrayList<>();

        if (weeks.size() > 0) {
            // Carried-forward values start from the profile, so slots before the first day, and
            // zero fields, fall back to the profile values.
            double lastWeight = activity.userProfile.getBodyWeight();
            double lastFat = activity.userProfile.getFatRate();
            double lastMuscle = activity.userProfile.getMuscleRate();

            double currentWeight;
            double currentFat;
            double currentMuscle;

            // lastKey counts the slots produced so far; key is the slot the current day belongs
            // to.
            int lastKey = 0;
            int key;
            for (ReportLifeTrackingDay day : weeks) {
                HashMap<String, String> weightItem = new HashMap<>();
                Calendar recordDate = Calendar.getInstance();
                // Year, month and day come from the text before "T" split on "-"; one is
                // subtracted from the month because Calendar months are zero-based.
                recordDate.set(Integer.valueOf(StringFormats.splitDateTime(day, "T")[0].split("-")[0]),
                        Integer.valueOf(StringFormats.splitDateTime(day, "T")[0].split("-")[1]) - 1,
                        Integer.valueOf(StringFormats.splitDateTime(day, "T")[0].split("-")[2]));
                startDate.set(Integer.valueOf(StringFormats.splitDateTime(day, "T")[0].split("-")[0]),
                        Integer.valueOf(StringFormats.splitDateTime(day, "T")[0].split("-")[1]) - 1,
                        Integer.valueOf(StringFormats.splitDateTime(day, "T")[0].split("-")[2]));

                // Integer division by 7 groups the day count into week slots, so 20 gives slot 2
                // and 6 gives slot 0.
                key = FormatUtils.daysBetween(recordDate, endDate) / 7;

                // fill skipped weeks with the last known values
                if (key != lastKey) {
                    int filled = lastKey;
                    // Adds one carried-forward entry per i from lastKey up to key - 1. With
                    // lastKey 1 and key 4 that is three entries, and lastKey becomes 4 before the
                    // record's own increment.
                    for (int i = lastKey; i < key; i++) {
                        weights.add((float) lastWeight);
                        fat.add((float) lastFat);
                        muscle.add((float) lastMuscle);

                        // Fat weight is weight times rate over 100, and the muscle series stores
                        // fat plus muscle weight: 70 kg at 20 % fat and 40 % muscle gives 14 and
                        // 14 + 28 = 42.
                        double fatWeight = lastWeight * lastFat / 100.0;
                        fatWeights.add((float) fatWeight);
                        double muscleWeight = lastMuscle * lastWeight / 100.0;
                        muscleWeights.add((float) (fatWeight + muscleWeight));

                        // Pound values use the factor 2.2; 70 kg gives 154.
                        weightsLB.add((float) (lastWeight * 2.2f));
                        fatWeightsLB.add((float) (fatWeight * 2.2f));
                        muscleWeightsLB.add((float) ((fatWeight + muscleWeight) * 2.2f));

                        HashMap<String, String> map = new HashMap<>();
                        // These keys match the markerPrefix values set on the charts below;
                        // bodyHeightWeek holds the weight.
                        StringFormats.putFormatted("%.1f", new Object[]{lastWeight}, ",", ".", map, "bodyHeightWeek");
                        StringFormats.putFormatted("%.1f", new Object[]{lastWeight * 2.2f}, ",", ".", map, "bodyHeightWeekLB");
                        StringFormats.putFormatted("%.1f", new Object[]{lastFat}, ",", ".", map, "fatRateWeek");
                        StringFormats.putFormatted("%.1f", new Object[]{lastMuscle}, ",", ".", map, "muscleRateWeek");
                        StringFormats.putFormatted("%.1f", new Object[]{fatWeight}, ",", ".", map, "fatWeightWeek");
                        StringFormats.putFormatted("%.1f", new Object[]{muscleWeight}, ",", ".", map, "muscleWeightWeek");
                        records.add(map);
                        filled++;
                    }
                    // After the fill loop lastKey equals key, so this day takes the next slot.
                    lastKey = filled;
                }

                // A zero reading counts as missing and reuses the previous value: 0 after 71.5
                // gives 71.5.
                currentWeight = day.getBodyWeight() != 0 ?
                        day.getBodyWeight() :
                        lastWeight;
                if (String.valueOf(day.getBodyWeight()) != null) {
                    // The sums count only the days' own values, not filled slots, and the averages
                    // below divide by the number of days.
                    weightSum += currentWeight;
                    weights.add((float) currentWeight);
                    weightsLB.add((float) (currentWeight * 2.2f));
                    StringFormats.putFormatted("%.1f", new Object[]{currentWeight}, ",", ".", weightItem, "bodyHeightWeek");
                    StringFormats.putFormatted("%.1f", new Object[]{currentWeight * 2.2f}, ",", ".", weightItem, "bodyHeightWeekLB");
                }

                currentFat = day.getFatRate() != 0 ?
                        day.getFatRate() :
                        lastFat;
                if (String.valueOf(day.getFatRate()) != null) {
                    fatSum += currentFat;
                    fat.add((float) currentFat);

                    // Fat weight uses this day's weight, which may itself be carried forward.
                    double fatWeight = currentFat * currentWeight / 100;
                    fatWeights.add((float) fatWeight);
                    fatWeightsLB.add((float) (fatWeight * 2.2f));

                    StringFormats.putFormatted("%.1f", new Object[]{currentFat}, ",", ".", weightItem, "fatRateWeek");
                    StringFormats.putFormatted("%.1f", new Object[]{fatWeight}, ",", ".", weightItem, "fatWeightWeek");
                }

                currentMuscle = day.getMuscleRate() != 0 ?
                        day.getMuscleRate() :
                        lastMuscle;
                if (String.valueOf(day.getMuscleRate()) != null) {
                    muscleSum += currentMuscle;
                    muscle.add((float) currentMuscle);

                    // Computed again here because the muscle series plots fat plus muscle weight.
                    double fatWeight = currentFat * currentWeight / 100;
                    double muscleWeight = currentMuscle * currentWeight / 100;
                    muscleWeights.add((float) (fatWeight + muscleWeight));
                    muscleWeightsLB.add((float) ((fatWeight + muscleWeight) * 2.2f));

                    StringFormats.putFormatted("%.1f", new Object[]{currentMuscle}, ",", ".", weightItem, "muscleRateWeek");
                    StringFormats.putFormatted("%.1f", new Object[]{muscleWeight}, ",", ".", weightItem, "muscleWeightWeek");
                }

                // Extremes include carried-forward values as well as the profile seeds.
                maxWeight = Math.max(maxWeight, currentWeight);
                maxFat = Math.max(maxFat, currentFat);
                maxMuscle = Math.max(maxMuscle, currentMuscle);

                minWeight = Math.min(minWeight, currentWeight);
                minFat = Math.min(minFat, currentFat);
                minMuscle = Math.min(minMuscle, currentMuscle);

                // The day's map goes in after any filler maps, which keeps records aligned with
                // the float lists.
                records.add(weightItem);

                lastWeight = currentWeight;
                lastFat = currentFat;
                lastMuscle = currentMuscle;
                // If a later day falls in a slot already passed, key is below lastKey, the fill
                // loop runs zero times and nothing is inserted for the gap.
                lastKey++;
            }

            // Every list is reversed together so indices stay aligned; the charts get entries in
            // the opposite order to the response.
            Collections.reverse(weights);
            Collections.reverse(fat);
            Collections.reverse(muscle);
            Collections.reverse(fatWeights);
            Collections.reverse(muscleWeights);
            Collections.reverse(records);

            Collections.reverse(weightsLB);
            Collections.reverse(fatWeightsLB);
            Collections.reverse(muscleWeightsLB);

            // weeks is non-empty inside this branch, so there is no division by zero.
            avgWeight = weightSum / weeks.size();
            avgFat = fatSum / weeks.size();
            avgMuscle = muscleSum / weeks.size();
        }

        // A position of 0 appends the header and refreshes with -1; any other position replaces
        // the item at that index and refreshes that index.
        String timeTitle = activity.getString(R.string.universal_time_last6Months);
        IconItem timeItem = new IconItem(timeTitle);
        if (position != 0) {
            activity.items.set(position, timeItem);
            activity.refreshItem(position);
        } else {
            activity.items.add(timeItem);
            activity.refreshItem(-1);
        }

        // Converts the average to pounds; the constant is the exact double value of 2.2f, matching
        // the float factor used elsewhere.
        if (activity.userProfile.getUnit() != 0) {
            avgWeight *= 2.200000047683716;
        }

        // Summary card with four visible rows; slots 4 and 5 of its colors, titles and values are
        // set transparent or empty.
        TrackDataHeartRateItem step = new TrackDataHeartRateItem();
        step.visibleRows = 4;

        int wColorResId = R.color.ala_lifetracking_targetW1;
        int fColorResId = R.color.ala_lifetracking_targetF1;
        int mColorResId = R.color.ala_lifetracking_targetM1;
        int tColorResId = R.color.transparent;
        int[] circleColors = step.circleColors;
        circleColors[0] = wColorResId;
        circleColors[1] = fColorResId;
        circleColors[2] = mColorResId;
        circleColors[3] = tColorResId;
        circleColors[4] = tColorResId;
        circleColors[5] = tColorResId;

        // Each title is the "average" word, a space, then the metric label, built in a new
        // StringBuilder each time.
        StringBuilder titleHelper = new StringBuilder();
        StringFormats.appendResText(activity, R.string.universal_adjective_avg, titleHelper, " ");
        String bodyWeight = StringFormats.appendResText(activity, R.string.universal_userProfile_bodyWeight, titleHelper);
        titleHelper = new StringBuilder();
        StringFormats.appendResText(activity, R.string.universal_adjective_avg, titleHelper, " ");
        String fatWeight = StringFormats.appendResText(activity, R.string.universal_activityData_fatWeight, titleHelper);
        titleHelper = new StringBuilder();
        StringFormats.appendResText(activity, R.string.universal_adjective_avg, titleHelper, " ");
        String muscleWeight = StringFormats.appendResText(activity, R.string.universal_activityData_muscleWeight, titleHelper);
        String posture = activity.getString(R.string.universal_activityData_posture);

        String[] titles = step.titles;
        titles[0] = bodyWeight;
        titles[1] = fatWeight;
        titles[2] = muscleWeight;
        titles[3] = posture;
        titles[4] = "";
        titles[5] = "";

        String avgWeightVal;
        // A zero average shows "- -"; that happens when the response has no days or every summed
        // value was zero.
        if (avgWeight == 0.0) {
            avgWeightVal = "- -";
        } else {
            avgWeightVal = StringFormats.appendResText(activity,
                    activity.userProfile.getUnit() == 0 ? R.string.universal_unit_abridgeKg : R.string.universal_unit_abridgeLb,
                    new StringBuilder().append(String.format("%.1f", avgWeight)));
        }

        String avgFatVal;
        if (avgFat == 0.0) {
            avgFatVal = "- -";
        } else {
            // avgWeight is already in pounds when the unit is non-zero, so the result follows that
            // unit: 20 % of 154 lb gives 30.8 lb.
            avgFatVal = StringFormats.appendResText(activity,
                    activity.userProfile.getUnit() == 0 ? R.string.universal_unit_abridgeKg : R.string.universal_unit_abridgeLb,
                    new StringBuilder().append(String.format("%.1f", avgFat * avgWeight / 100.0)));
        }

        String avgMuscleVal;
        if (avgMuscle == 0.0) {
            avgMuscleVal = "- -";
        } else {
            avgMuscleVal = StringFormats.appendResText(activity,
                    activity.userProfile.getUnit() == 0 ? R.string.universal_unit_abridgeKg : R.string.universal_unit_abridgeLb,
                    new StringBuilder().append(String.format("%.1f", avgMuscle * avgWeight / 100.0)));
        }
        // posture is rated from the fat-free mass per squared height and the fat rate
        String postureVal = activity.getString(LifeBodyReportActivity.bodyTypeLabelRes(activity,
                activity.userProfile.getGender(),
                (int) (((100.0 - activity.userProfile.getFatRate()) * 0.01 * activity.userProfile.getBodyWeight())
                        / (activity.userProfile.getBodyHeight() / 100.0 * (activity.userProfile.getBodyHeight() / 100.0))),
                (int) activity.userProfile.getFatRate()));
        String[] values = step.values;
        values[0] = avgWeightVal;
        values[1] = avgFatVal;
        values[2] = avgMuscleVal;
        values[3] = postureVal;
        values[4] = "";
        values[5] = "";

        // Unit 0 picks the kilogram lists; any other unit picks the pound lists.
        step.xValues = activity.userProfile.getUnit() == 0 ? weights : weightsLB;
        step.yValues = activity.userProfile.getUnit() == 0 ? fatWeights : fatWeightsLB;
        step.zValues = activity.userProfile.getUnit() == 0 ? muscleWeights : muscleWeightsLB;
        step.rows = records;
        step.age = activity.userProfile.getGender();
        step.height = activity.userProfile.getBodyHeight();
        step.mode = activity.userProfile.getUnit();

        // Taken from the largest weight plus 5: 72 kg gives 77, or 169.4 when scaled to pounds.
        step.axisMinimum = (float) (activity.userProfile.getUnit() != 0 ?
                2.2f * (maxWeight + 5) :
                maxWeight + 5);
        step.lineColors = new int[]{
                activity.getResources().getColor(R.color.ala_lifetracking_targetW1),
                activity.getResources().getColor(R.color.ala_lifetracking_targetM1),
                activity.getResources().getColor(R.color.ala_lifetracking_targetF1),
                activity.getResources().getColor(R.color.transparent)
        };
        // Holds the date of the last day processed, or the caller's date when the response was
        // empty.
        step.startDate = startDate;
        activity.items.add(step);
        activity.refreshItem(-1);

        titleHelper = new StringBuilder();
        StringFormats.appendResText(activity, R.string.universal_time_last6Months, titleHelper, " ");
        String weightTitle = StringFormats.appendResText(activity, R.string.universal_userProfile_bodyWeight, titleHelper);
        activity.items.add(new IconItem(weightTitle));
        // Weight line chart with no summary rows: its six circle colors are transparent and its
        // titles and values are blank.
        BodyWeekLineItem weightItem = new BodyWeekLineItem();
        int tRes = R.color.transparent;
        weightItem.visibleRowCount = 0;
        weightItem.setCircleColors(tRes, tRes, tRes, tRes, tRes, tRes);
        weightItem.setTitles("", "", "", "", "", "");
        weightItem.setValues("", "", "", "", "", "");
        weightItem.dataPoints = activity.userProfile.getUnit() == 0 ? weights : weightsLB;

        weightItem.dailyRecords = records;
        // yAxisMin takes the largest weight plus 3 and yAxisMax the smallest minus 3: weights from
        // 68 to 72 kg give 75 and 65.
        weightItem.yAxisMin = activity.userProfile.getUnit() != 0 ?
                (float) (2.2f * (maxWeight + 3)) :
                (float) (maxWeight + 3);
        weightItem.yAxisMax = activity.userProfile.getUnit() != 0 ?
                (float) (2.2f * (minWeight - 3)) :
                (float) (minWeight - 3);
        // Names the records key whose string each chart marker shows, followed by the unit suffix.
        weightItem.markerPrefix = activity.userProfile.getUnit() != 0 ?
                "bodyHeightWeekLB" : "bodyHeightWeek";
        weightItem.markerSuffix = activity.userProfile.getUnit() != 0 ?
                activity.getString(R.string.universal_unit_abridgeLb) :
                activity.getString(R.string.universal_unit_abridgeKg);
        weightItem.lineColor = activity.getResources().getColor(R.color.ala_lifetracking_targetW1);
        weightItem.weekCalendar = startDate;
        activity.items.add(weightItem);
        activity.refreshItem(-1);

        titleHelper = new StringBuilder();
        StringFormats.appendResText(activity, R.string.universal_time_last6Months, titleHelper, " ");
        String fatTitle = StringFormats.appendResText(activity, R.string.universal_userProfile_bodyFat, titleHelper);
        activity.items.add(new IconItem(fatTitle));
        BodyWeekLineItem fatItem = new BodyWeekLineItem();
        fatItem.visibleRowCount = 0;
        fatItem.setCircleColors(tRes, tRes, tRes, tRes, tRes, tRes);
        fatItem.setTitles("", "", "", "", "", "");
        fatItem.setValues("", "", "", "", "", "");
        // The fat chart plots rates in percent, so no pound conversion applies; the muscle chart
        // below does the same.
        fatItem.dataPoints = fat;
        fatItem.dailyRecords = records;
        fatItem.yAxisMin = (float) (maxFat + 3);
        fatItem.yAxisMax = (float) (minFat - 3);
        fatItem.markerPrefix = "fatRateWeek";
        fatItem.markerSuffix = "%";
        fatItem.lineColor = activity.getResources().getColor(R.color.ala_lifetracking_targetF1);
        fatItem.weekCalendar = startDate;
        activity.items.add(fatItem);
        activity.refreshItem(-1);

        titleHelper = new StringBuilder();
        StringFormats.appendResText(activity, R.string.universal_time_last6Months, titleHelper, " ");
        String muscleTitle = StringFormats.appendResText(activity, R.string.universal_userProfile_muscleRate, titleHelper);
        activity.items.add(new IconItem(muscleTitle));
        BodyWeekLineItem muscleItem = new BodyWeekLineItem();
        muscleItem.visibleRowCount = 0;
        muscleItem.setCircleColors(tRes, tRes, tRes, tRes, tRes, tRes);
        muscleItem.setTitles("", "", "", "", "", "");
        muscleItem.setValues("", "", "", "", "", "");
        muscleItem.dataPoints = muscle;
        muscleItem.dailyRecords = records;
        muscleItem.yAxisMin = (float) (maxMuscle + 3);
        muscleItem.yAxisMax = (float) (minMuscle - 3);
        muscleItem.markerPrefix = "muscleRateWeek";
        muscleItem.markerSuffix = "%";
        muscleItem.lineColor = activity.getResources().getColor(R.color.ala_lifetracking_targetM1);
        muscleItem.weekCalendar = startDate;
        activity.items.add(muscleItem);
        activity.refreshItem(-1);
    }

    /**
     * Failure is ignored, and no items are added.
     */
    @Override
    public void onFailure(String message) {

    }

    /**
     * Keeps references only; all the work happens when onSuccess runs.
     */
    public BodyReportLoader(LifeBodyReportActivity activity, Calendar startDate, Calendar endDate, int position) {
        this.activity = activity;
        this.startDate = startDate;
        this.endDate = endDate;
        this.position = position;
    }
}
