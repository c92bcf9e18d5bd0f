/*
 * Builds a scrollable sport report for a date range. loadReport clears the list, then either shows
 * a future-date message or sends request 2104 with a SportReportCallback. setList folds a list of
 * ReportActivities into totals and per-period series, then appends summary bars and achievement,
 * heart-rate, pace, distance and calorie items. Every item goes into the items list that the
 * AlaAdapter was built over, and each change is followed by notifyDataSetChanged. recyclerView is
 * assigned only in onActivityCreated, so loadReport and setList rely on that lifecycle step having
 * run first.
 */
package com.caltedex.alaui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;
import app.util.AlaLog;
import app.profile.SportReportCallback;
import app.profile.ReportItemClickListener;
import app.profile.ReportHeartRateListener;
import app.ui.item.IconItem;
import app.ui.item.EffectivenessItem;
import app.ui.item.HrZonePieItem;
import app.ui.item.BarChartItem;
import app.ui.item.HrZoneItem;
import app.ui.item.MessageItem;
import app.ui.item.DataBarItem;
import app.ui.item.CandleChartItem;
import app.ui.item.SportTotalItem;

import com.caltedex.alalib.bean.report.ReportActivities;
import com.caltedex.alalib.bean.report.ReportActivity;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2104_get_sport_summary_array.GetSportSummaryRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.data.CandleEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A report screen whose content is rebuilt on each load. The filter code "99" takes every activity
 * type, and any other code keeps only activities whose type string equals it.
 */
public class SportReportFragment extends BaseFragment {

    /**
     * Supplies the unit setting (0 is metric, anything else imperial) and the zones passed to the
     * effectiveness item.
     */
    public UserProfile userProfile;
    /**
     * Supplies the token put on each summary request, so it must be non-null before loadReport
     * runs.
     */
    public SignIn signIn;
    public AlaAdapter adapter;
    /**
     * Holds the rows shown in the list. It is built in every constructor before the adapter and
     * handed to it, then cleared and refilled on each load.
     */
    public List<Object> items;
    /**
     * Null until onActivityCreated runs, and loadReport dereferences it outside its try block.
     */
    public RecyclerView recyclerView;
    public String title;
    public Calendar startDate;
    public Calendar endDate;
    /**
     * When true, setList scrolls to scrollPosition after building the report. Only the
     * four-argument constructor sets it.
     */
    public boolean scrollToAchievement = false;
    /**
     * Set to the size of items right after the effectiveness item is added. That is the index of
     * the heart-rate header that follows it.
     */
    public int scrollPosition = 0;
    /**
     * Index of the effectiveness item in items. It stays -1 until a report with at least one
     * activity has been built.
     */
    public int achievementIndex = -1;
    /**
     * Formats only the date part; loadReport appends the fixed clock time and offset itself.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


    /**
     * The no-argument form leaves signIn and userProfile null, so loading a report needs them to
     * be assigned first.
     */
    public SportReportFragment() {
        this.items = new ArrayList<>();
        this.adapter = new AlaAdapter(items);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
    }

    /**
     * The index argument is accepted but not stored.
     */
    public SportReportFragment(int index, SignIn signIn, UserProfile userProfile) {
        this.signIn = signIn;
        this.userProfile = userProfile;
        this.items = new ArrayList<>();
        this.adapter = new AlaAdapter(items);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
    }

    /**
     * Same as the three-argument form, but also stores whether the finished report should scroll
     * to the achievement section. The Boolean is unboxed on assignment, so null would throw.
     */
    public SportReportFragment(int index, SignIn signIn, UserProfile userProfile, Boolean scrollToAchievement) {
        this.signIn = signIn;
        this.userProfile = userProfile;
        this.scrollToAchievement = scrollToAchievement;
        this.items = new ArrayList<>();
        this.adapter = new AlaAdapter(items);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
    }

    /**
     * Starts a new report and shows an empty list while the query is pending.
     */
    public void loadReport(String sportTypeFilter, Calendar startDate, Calendar endDate, String title) {
        items.clear();
        // Sets the adapter again before the notify call, so the list is bound to it even if
        // something replaced it.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        GetSportSummaryRequest request = new GetSportSummaryRequest();
        request.setToken(signIn.getToken());
        request.setType(sportTypeFilter);
        // The range uses a fixed +08:00 offset, whatever the device zone is. A start of yyyy-MM-dd
        // becomes yyyy-MM-ddT00:00:00+08:00, and an end becomes yyyy-MM-ddT23:59:59+08:00, so both
        // days are included in full.
        request.setFilterStartTime(dateFormat.format(startDate.getTime()) + "T00:00:00+08:00");
        request.setFilterEndTime(dateFormat.format(endDate.getTime()) + "T23:59:59+08:00");

        try {
            // Compares against the current moment including the time of day. An endDate later
            // today also counts as the future, and then no request is sent.
            if (endDate.after(Calendar.getInstance())) {
                MessageItem messageItem = new MessageItem(getString(R.string.universal_time_future));
                items.add(messageItem);
                adapter.notifyDataSetChanged();
            } else {
                sendRequest(2104, request, new SportReportCallback(this, request));
            }
        } catch (Exception e) {
            AlaLog.logError(e.getMessage());
        }
    }

    /**
     * Turns the per-period summaries into report rows and appends them to items, which loadReport
     * has already cleared. Any exception is logged, which can leave items partly filled with no
     * final notifyDataSetChanged.
     */
    public final void setList(List<ReportActivities> reports, String sportTypeFilter) {
        try {
            // Jumps back to the top so a new report is not shown from the old scroll offset.
            recyclerView.scrollToPosition(0);

            // Each list gets exactly one entry per element of reports. This keeps the chart series
            // aligned by period index, even for periods with no matching activity.
            List<int[]> heartRateData = new ArrayList<>();
            List<CandleEntry> paceData = new ArrayList<>();
            List<Float> distanceData = new ArrayList<>();
            List<Float> distanceDataSecondary = new ArrayList<>();
            List<Float> caloriesData = new ArrayList<>();
            List<Float> caloriesDataSecondary = new ArrayList<>();

            List<Integer> durations = new ArrayList<>();
            List<Integer> heartRates = new ArrayList<>();

            int totalActivities = 0;
            int totalDurations = 0;
            float totalAverageSpeed = 0;
            // Starts at 0, but it becomes -1 after any period that ends with no positive speed
            // seen so far. A later positive speed lifts it back through Math.max.
            float topSpeed = 0;
            int speedDataCount = 0;
            float totalDistance = 0;
            int distanceDataCount = 0;

            float distanceValue;
            // Every period appends this -1 as its secondary distance value. The calorie value
            // below works the same way.
            float distanceValueSecondary = -1;
            float caloriesValueSecondary = -1;

            // Sum of average bpm multiplied by activity count. Dividing by the total count later
            // gives a weighted mean heart rate.
            int totalAeepHeader = 0;
            int totalAeep0 = 0;
            int totalAeep1 = 0;
            int totalAeep2 = 0;
            int totalAeep3 = 0;
            int totalAeep4 = 0;
            int totalAeep5 = 0;

            int totalCalories = 0;
            float totalCaloriesExact = 0;

            for (ReportActivities ra : reports) {
                // One entry per heart-rate zone, 0 to 5, in seconds. It stays all zeros when the
                // period has no activity list.
                int[] heartRates11 = {0, 0, 0, 0, 0, 0};
                // The x value is the index this period will take in paceData. The default candle
                // of zeros is kept when nothing matches the filter.
                CandleEntry paceEntry = new CandleEntry(paceData.size(), 0f, 0f, 0f, 0f);

                distanceValue = 0;

                int todayActivities = 0;
                int todayDurations = 0;
                int todayTotalAeepHeader = 0;
                int todayAeep0 = 0;
                int todayAeep1 = 0;
                int todayAeep2 = 0;
                int todayAeep3 = 0;
                int todayAeep4 = 0;
                int todayAeep5 = 0;
                float todayCalories = 0;

                if (ra.getActivities() != null) {
                    for (ReportActivity r : ra.getActivities()) {
                        if (sportTypeFilter.equals("99") || sportTypeFilter.equals(r.getType())) {
                            // Counts, durations, zone seconds and calories are summed across
                            // matching activities. The candle and distanceValue are replaced by
                            // each match, so they keep only the last matching activity's values.
                            todayActivities += r.getTotalActivities();
                            todayDurations += r.getTotalSecond();
                            todayTotalAeepHeader += r.getAvgHeartRateBpm() * r.getTotalActivities();
                            todayAeep0 += r.getTotalHrZone0Second();
                            todayAeep1 += r.getTotalHrZone1Second();
                            todayAeep2 += r.getTotalHrZone2Second();
                            todayAeep3 += r.getTotalHrZone3Second();
                            todayAeep4 += r.getTotalHrZone4Second();
                            todayAeep5 += r.getTotalHrZone5Second();
                            // Speed and distance totals run across all periods, not just the
                            // current one.
                            topSpeed = Math.max(topSpeed, r.getAvgMaxSpeed());
                            totalAverageSpeed += r.getAvgSpeed();
                            totalDistance += r.getTotalDistanceMeters();
                            todayCalories += r.getCalories();
                            // For distance the cast truncates toward zero, so only values of at
                            // least 1 are counted.
                            if (r.getAvgSpeed() > 0) speedDataCount++;
                            if ((int) r.getTotalDistanceMeters() > 0) distanceDataCount++;
                            paceEntry = new CandleEntry(paceData.size(), 0f, 0f, r.getAvgMaxSpeed(), r.getAvgSpeed());
                            distanceValue = r.getTotalDistanceMeters();
                        }
                        // Durations and heart rates for the effectiveness item are collected from
                        // every activity with time recorded, whatever the type filter.
                        if (r.getTotalSecond() > 0) {
                            durations.add(r.getTotalSecond());
                            heartRates.add((int) r.getAvgHeartRateBpm());
                        }
                    }
                    heartRates11[0] = todayAeep0;
                    heartRates11[1] = todayAeep1;
                    heartRates11[2] = todayAeep2;
                    heartRates11[3] = todayAeep3;
                    heartRates11[4] = todayAeep4;
                    heartRates11[5] = todayAeep5;
                }

                // While no speed has been seen, the -1 marks the top speed as unknown, and the
                // pace chart then shows "- -".
                if (speedDataCount == 0) topSpeed = -1;

                totalActivities += todayActivities;
                totalDurations += todayDurations;
                totalAeepHeader += todayTotalAeepHeader;
                // The running sum keeps fractions; only the shown whole total drops them.
                totalCaloriesExact += todayCalories;
                totalCalories = (int) totalCaloriesExact;

                paceData.add(paceEntry);
                distanceData.add(distanceValue);
                distanceDataSecondary.add(distanceValueSecondary);
                heartRateData.add(heartRates11);
                caloriesData.add(todayCalories);
                caloriesDataSecondary.add(caloriesValueSecondary);

                totalAeep0 += heartRates11[0];
                totalAeep1 += heartRates11[1];
                totalAeep2 += heartRates11[2];
                totalAeep3 += heartRates11[3];
                totalAeep4 += heartRates11[4];
                totalAeep5 += heartRates11[5];
            }

            // The sum covers every matching activity, but only positive speeds are counted. Speeds
            // 10, 0 and 14 give 24 / 2 = 12, and with no positive speed the average is -1.
            if (speedDataCount == 0) totalAverageSpeed = -1;
            else totalAverageSpeed /= speedDataCount;

            float averageDistance;
            // Only distances of 1 or more count toward the divisor. Totals of 3000 and 5000 with
            // one record of 0 give 8000 / 2 = 4000.
            if (distanceDataCount == 0) averageDistance = -1;
            else averageDistance = totalDistance / distanceDataCount;

            items.add(new IconItem(getString(R.string.universal_activityData_summary)));

            items.add(new DataBarItem(getString(R.string.universal_activityData_totalActivity),
                    getString(R.string.ic_p2_038_complex), totalActivities + "", ""));
            // The leading numbers of these DataBarItem constructors are passed through unchanged.
            items.add(new DataBarItem(17, getContext(), FormatUtils.formatDuration(totalDurations), ""));
            items.add(new DataBarItem(289, getContext(), totalCalories + "", "Cal"));
            // Guards the division below. Integer division drops the fraction, so counts 2 at 120
            // bpm and 1 at 150 bpm give 390 / 3 = 130.
            if (totalActivities == 0)
                items.add(new DataBarItem(130, getContext(), 0 + "", "bpm"));
            else
                items.add(new DataBarItem(130, getContext(), totalAeepHeader / totalActivities + "", "bpm"));

            // With no matching activity, only the summary bars above are shown.
            if (totalActivities > 0) {

                // Activity totals
                if (sportTypeFilter.equals("99")) {
                    items.add(new IconItem(getString(R.string.universal_deviceSetting_activityTotals)));
                    // Per-type totals appear only for the all-types filter, and they are built
                    // from the raw reports.
                    SportTotalItem reportTotals = new SportTotalItem(getContext(), reports);
                    items.add(reportTotals);
                }

                // Sport effectiveness (achievement level)
                items.add(new IconItem(getString(R.string.universal_activityData_exerciseAchievement)));
                EffectivenessItem effectivenessItem = new EffectivenessItem();
                effectivenessItem.setDurations(durations);
                effectivenessItem.setHeartRates(heartRates);
                // Zones come from userProfile, so it must be non-null here or the whole report
                // build is abandoned through the catch.
                effectivenessItem.updateZones(userProfile);
                effectivenessItem.setListener(new ReportItemClickListener(this, effectivenessItem));
                items.add(effectivenessItem);
                // Taken right after the add, so it is the effectiveness item's own position.
                achievementIndex = items.size() - 1;

                // Set scroll position to achievement
                if (scrollToAchievement) scrollPosition = items.size();

                // HR zones
                items.add(new IconItem(getString(R.string.universal_activityData_heartRateAnalysis), R.string.ic_p1_095_question, new ReportHeartRateListener(this)));
                HrZonePieItem hrZonePieItem2 = new HrZonePieItem();
                // Totals per zone across all periods, built from the same arrays that feed the
                // trend chart.
                int[] zoneSeconds = {totalAeep0, totalAeep1, totalAeep2, totalAeep3, totalAeep4, totalAeep5};
                hrZonePieItem2.setZoneSeconds(zoneSeconds);
                items.add(hrZonePieItem2);

                // Heart rate zone trend
                items.add(new IconItem(getString(R.string.universal_activityData_hrZoneTrend)));
                HrZoneItem hrZoneItem = new HrZoneItem();
                hrZoneItem.setZoneData(heartRateData, startDate);
                items.add(hrZoneItem);

                // Always true once reports is non-empty, because each period appends one candle.
                // Only the filters "99", "1", "2", "4" and "6" produce a pace or speed chart.
                if (paceData.size() > 0) {
                    // Pace/Speed data
                    if (sportTypeFilter.equals("99")) {
                        items.add(new IconItem(getString(R.string.universal_activityData_speed)));
                        CandleChartItem candleChartItem = new CandleChartItem();
                        candleChartItem.setCandles(paceData);
                        // Modes are tied to the filter: 2 for all types and "2", 1 for "1", 3 for
                        // "4", and 4 for "6". A negative average or top speed is shown as "- -".
                        candleChartItem.setMode(2);

                        candleChartItem.setTitles(getString(R.string.universal_activityData_avgSpeedPerHour),
                                getString(R.string.universal_activityData_maxSpeedPerHour));
                        candleChartItem.setValues((totalAverageSpeed < 0) ? "- -" : String.format("%.2f", totalAverageSpeed),
                                (topSpeed < 0) ? "- -" : String.format("%.2f", topSpeed));
                        candleChartItem.setDate(startDate);
                        items.add(candleChartItem);
                    } else if (sportTypeFilter.equals("1")) {
                        items.add(new IconItem(getString(R.string.universal_activityData_kilometerPace)));
                        CandleChartItem candleChartItem = new CandleChartItem();
                        candleChartItem.setCandles(paceData);
                        candleChartItem.setMode(1);
                        candleChartItem.setTitles(getString(R.string.universal_activityData_avgKilometerPace),
                                getString(R.string.universal_activityData_bestKilometerPace));

                        // Filter "1" formats per-kilometre pace. Filters "4" and "6" below format
                        // pace per 100 m and per 500 m from the same speed values.
                        candleChartItem.setValues((totalAverageSpeed < 0) ? "- -" : FormatUtils.formatPacePerKm(totalAverageSpeed),
                                (topSpeed < 0) ? "- -" : FormatUtils.formatPacePerKm(topSpeed));
                        candleChartItem.setDate(startDate);
                        items.add(candleChartItem);
                    } else if (sportTypeFilter.equals("2")) {
                        items.add(new IconItem(getString(R.string.universal_activityData_speed)));
                        CandleChartItem candleChartItem = new CandleChartItem();
                        candleChartItem.setCandles(paceData);
                        candleChartItem.setMode(2);
                        candleChartItem.setTitles(getString(R.string.universal_activityData_avgSpeedPerHour),
                                getString(R.string.universal_activityData_maxSpeedPerHour));
                        candleChartItem.setValues((totalAverageSpeed < 0) ? "- -" : String.format("%.2f", totalAverageSpeed),
                                (topSpeed < 0) ? "- -" : String.format("%.2f", topSpeed));
                        candleChartItem.setDate(startDate);
                        items.add(candleChartItem);
                    } else if (sportTypeFilter.equals("4")) {
                        items.add(new IconItem(getString(R.string.universal_activityData_100mPace)));
                        CandleChartItem candleChartItem = new CandleChartItem();
                        candleChartItem.setCandles(paceData);
                        candleChartItem.setMode(3);
                        candleChartItem.setTitles(getString(R.string.universal_activityData_avg100mPace),
                                getString(R.string.universal_activityData_bestMoving100mPace));
                        candleChartItem.setValues((totalAverageSpeed < 0) ? "- -" : FormatUtils.formatPace(totalAverageSpeed, 100),
                                (topSpeed < 0) ? "- -" : FormatUtils.formatPace(topSpeed, 100));
                        candleChartItem.setDate(startDate);
                        items.add(candleChartItem);
                    } else if (sportTypeFilter.equals("6")) {
                        items.add(new IconItem(getString(R.string.universal_activityData_500mPace)));
                        CandleChartItem candleChartItem = new CandleChartItem();
                        candleChartItem.setCandles(paceData);
                        candleChartItem.setMode(4);
                        candleChartItem.setTitles(getString(R.string.universal_activityData_avg500mPace),
                                getString(R.string.universal_activityData_bestMoving500mPace));
                        candleChartItem.setValues((totalAverageSpeed < 0) ? "- -" : FormatUtils.formatPace(totalAverageSpeed, 500),
                                (topSpeed < 0) ? "- -" : FormatUtils.formatPace(topSpeed, 500));
                        candleChartItem.setDate(startDate);
                        items.add(candleChartItem);
                    }
                }
                // The distance chart is shown for these six filter codes. Each bar is the last
                // matching activity's distance for that period.
                if (distanceData.size() > 0 && (sportTypeFilter.equals("99") ||
                        sportTypeFilter.equals("1") || sportTypeFilter.equals("2") ||
                        sportTypeFilter.equals("4") || sportTypeFilter.equals("6") || sportTypeFilter.equals("7"))) {
                    items.add(new IconItem(getString(R.string.universal_activityData_distance)));
                    BarChartItem barChartItem = new BarChartItem();
                    barChartItem.setChartValues(distanceData);
                    barChartItem.setSecondaryValues(distanceDataSecondary);
                    barChartItem.setColor(ContextCompat.getColor(getContext(), R.color.ala_summary_totalDistance));
                    barChartItem.setTitles(getString(R.string.universal_activityData_totalDistance),
                            getString(R.string.universal_activityData_avgDistance));

                    // Unit 0 is formatted as metric, and any other unit value as imperial.
                    String valueStr = (totalDistance < 0) ? "- -" :
                            (userProfile.getUnit() == 0) ?//metric
                                    FormatUtils.formatMetricDistance((double) totalDistance) :
                                    FormatUtils.formatImperialDistance(totalDistance);
                    String averageStr = (averageDistance < 0) ? "- -" :
                            (userProfile.getUnit() == 0) ?//metric
                                    FormatUtils.formatMetricDistance((double) averageDistance) :
                                    FormatUtils.formatImperialDistance(averageDistance);
                    barChartItem.setValues(valueStr, averageStr);

                    // The raw unit value is used as the chart's selected index.
                    barChartItem.setSelectedIndex(userProfile.getUnit());
                    barChartItem.setDate(startDate);
                    items.add(barChartItem);
                }

                // True whenever reports is non-empty, since each period appends one calorie value,
                // zero included.
                if (caloriesData.size() > 0) {
                    items.add(new IconItem(getString(R.string.universal_userProfile_calories)));
                    BarChartItem barChartItem = new BarChartItem();
                    barChartItem.setChartValues(caloriesData);
                    barChartItem.setSecondaryValues(caloriesDataSecondary);
                    barChartItem.setColor(ContextCompat.getColor(getContext(), R.color.ala_summary_totalCalorie));
                    barChartItem.setTitles(getString(R.string.universal_userProfile_calories),
                            getString(R.string.universal_activityData_totalCalorie));
                    // The total is the truncated sum of exact calories. The second value is a
                    // fixed placeholder.
                    barChartItem.setValues(totalCalories + "", "-  -");
                    barChartItem.setDate(startDate);
                    items.add(barChartItem);
                }

                // scroll to the achievement section
                if (scrollToAchievement) recyclerView.scrollToPosition(scrollPosition);
            }

            // Runs even for an empty report, so the summary bars are always shown once setList
            // succeeds.
            setToolbarShown(false);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            // Only the message is logged, so the stack trace is lost.
            AlaLog.logError("setList error: " + e.getMessage());
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getView returns the view inflated in onCreateView, which the lifecycle runs earlier.
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        recyclerView = rootView.findViewById(R.id.recycler);
        // Two columns. The column span each item takes is left to the layout manager's default.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Binds the list only once the view exists. Before this, loadReport would fail on a null
        // recyclerView.
        recyclerView.setAdapter(adapter);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false so the fragment manager attaches the view to the container, not the
        // inflater.
        return inflater.inflate(R.layout.fragment_sport_report, container, false);
    }
}
