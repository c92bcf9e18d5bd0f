/*
 * Shows a scrolling report of one day's step and floor data, and on demand adds a last-seven-days
 * summary and then a longer half-year summary below it. onCreate and onResume set the dates, and
 * the date picker's listener can move them; each of these then calls loadDayDetail, which clears
 * the list and asks the server for that day's per-interval points. The response is turned into
 * chart items added to the shared items list that the adapter renders. A trailing "more" item and
 * scrolling to the bottom both call advanceLoading. That call uses retryCount to decide which
 * summary request comes next, and lastItemPosition to decide where its items go.
 */
package com.caltedex.alaui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;
import app.keyboard.ItemClickListener;
import app.ui.handler.LifeStepReportMenuListener;
import app.ui.handler.StepReportLoader;
import app.ui.item.BaseItem;
import app.ui.item.FloorDayItem;
import app.ui.item.HrPieItem;
import app.ui.item.IconItem;
import app.ui.item.MoreViewItem;
import app.ui.item.StepDayData;
import app.ui.item.TrackDataCandleItem;
import app.util.UserCache;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.file.LifeTrackingPointLayer;
import com.caltedex.alalib.bean.report.ReportLifeTrackingDay;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.GetTrackingDayDetailRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.GetTrackingDayDetailResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.TrackingData;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryResponse;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.dialog.AlaDialog;
import com.github.mikephil.charting.data.CandleEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Screen holding one RecyclerView on a two-column grid. Every section is an object appended to
 * items and drawn by AlaAdapter.
 */
public class LifeStepReportActivity extends ToolbarActivity {

    public RecyclerView recyclerView;
    public AlaAdapter adapter;
    /**
     * Backing list shared with the adapter. Each change must be followed by an adapter notify call
     * so the view stays in sync.
     */
    public List<Object> items;

    public Calendar startCalendar;
    /**
     * Date whose detail and summaries are shown. The summary ranges count back from this day, and
     * the title compares it against todayString.
     */
    public Calendar currentCalendar;

    /**
     * Stage counter for advanceLoading: 0 after a day load, 1 after the weekly summary was
     * requested, 2 after the half-year one. At 2 or more, further calls do nothing.
     */
    public int retryCount = 0;

    /**
     * Index of the last "more" item added. The next weekly load overwrites this slot with its
     * title instead of appending one.
     */
    public int lastItemPosition;

    public SignIn signIn;
    public UserProfile userProfile;

    public SimpleDateFormat dateFormat;
    /**
     * dateFormat gives the yyyy-MM-dd text used in request times and titles. dateFormat2 gives
     * yyyyMMdd, which is compared with todayString.
     */
    public SimpleDateFormat dateFormat2;

    public int[] chartColors;
    public int[] summaryColors;

    /**
     * Set when the target-settings screen is opened from the step summary icon, so onResume
     * reloads the profile and today's data only after that round trip.
     */
    public Boolean resume = false;

    /**
     * Today as yyyyMMdd. Because year, month and day are zero-padded, the numbers order the same
     * way the dates do, which the date listener relies on.
     */
    public String todayString;

    public String selectedDay; //選取日期

    /**
     * Picking a date builds yyyyMMdd and compares it numerically with today, so future dates are
     * ignored. For example, 20240105 is below 20240106, so it is accepted. For an accepted date,
     * startCalendar is pointed at the same Calendar object as currentCalendar, and that single day
     * is reloaded.
     */
    public DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // month from the picker is zero-based, so 1 is added before padding to two digits.
            selectedDay = String.valueOf(year) + String.format("%02d",month + 1) + String.format("%02d",dayOfMonth);
            if(Integer.valueOf(selectedDay) <= Integer.valueOf(todayString)) {
                currentCalendar.set(year, month, dayOfMonth);
                startCalendar = currentCalendar;
                loadDayDetail(startCalendar, currentCalendar);
            }
        }
    };

    /**
     * Rebuilds the toolbar title as "step count" plus either "today" or the yyyy-MM-dd date,
     * followed by a down-triangle mark. Clicking the title is handed to
     * LifeStepReportMenuListener. supportInvalidateOptionsMenu makes the calendar menu get
     * recreated.
     */
    public static void updateTitle(LifeStepReportActivity activity) {
        activity.supportInvalidateOptionsMenu();
        activity.titleView.setText((activity.dateFormat2.format(activity.currentCalendar.getTime()).equals(activity.todayString)) ? activity.getString(R.string.universal_userProfile_StepCount) + " " + activity.getString(R.string.universal_time_today) + "  \u25BC" : activity.getString(R.string.universal_userProfile_StepCount) + " " + activity.dateFormat.format(activity.currentCalendar.getTime()) + "  \u25BC"  );
        activity.titleView.setOnClickListener(new LifeStepReportMenuListener(activity));
    }

    /**
     * Steps through the extra sections. The pre-increment takes retryCount from 0 to 1 and loads
     * the weekly summary. From 1 to 2, it requests a type "2" summary covering 183 days back from
     * currentCalendar, handed to StepReportLoader. A third call makes retryCount 3, which fails
     * the "< 3" test, so nothing more is loaded.
     */
    public static void advanceLoading(LifeStepReportActivity activity) {
        if (++activity.retryCount < 3) {
            switch (activity.retryCount) {
                case 1:
                    activity.loadWeeklyReport(activity.currentCalendar, activity.lastItemPosition);
                    break;
                case 2:
                    Calendar end;
                    Calendar start;

                    // end is the same Calendar object as currentCalendar, and start is a separate
                    // copy, so moving start back 183 days leaves the shown date untouched.
                    end = activity.currentCalendar;
                    int insertIndex = activity.lastItemPosition;

                    GetTrackingSummaryRequest request = new GetTrackingSummaryRequest();
                    request.setToken(activity.signIn.getToken());
                    request.setType("2");
                    start = Calendar.getInstance();
                    start.setTime(end.getTime());

                    // The end time is taken before start is moved back, so the range runs from the
                    // start of the earliest day to the end of currentCalendar's day, at a fixed
                    // +08:00 offset.
                    request.setFilterEndTime(activity.dateFormat.format(start.getTime())+"T23:59:59+08:00");
                    start.add(Calendar.DAY_OF_YEAR, -183);
                    request.setFilterStartTime(activity.dateFormat.format(start.getTime())+"T00:00:00+08:00");

                    activity.sendRequest(2107, request, new StepReportLoader(activity, start, end, insertIndex));
                    break;
                case 3:
                    activity.retryCount = 3;
                    break;
            }
        }
    }

    /**
     * Requests the type "1" summary for the seven days ending at end, and builds two chart
     * sections from it. It also adds a new "more" item. With insertIndex 0 the title is appended;
     * otherwise the title replaces the item at insertIndex, which is the earlier "more" item.
     */
    public final void loadWeeklyReport(Calendar end, int insertIndex) {
        GetTrackingSummaryRequest request = new GetTrackingSummaryRequest();
        request.setToken(signIn.getToken());
        request.setType("1");
        // Works on a copy so that moving back 6 days does not change the caller's Calendar; the
        // 6-day step gives a 7-day span including end.
        Calendar start = Calendar.getInstance();
        start.setTime(end.getTime());

        request.setFilterEndTime(dateFormat.format(start.getTime())+"T23:59:59+08:00");
        start.add(Calendar.DAY_OF_YEAR, -6);
        request.setFilterStartTime(dateFormat.format(start.getTime())+"T00:00:00+08:00");

        sendRequest(2107, request, new ResultCallback() {
            @Override
            public void onRequest(BaseRequest request) {

            }

            // Sums the steps, targets and converted floors, and builds one data row per calendar
            // day. It then reorders the candle entries for the charts. If the response is empty,
            // only zero totals and empty charts are added.
            @Override
            public void onSuccess(BaseResponse response) {
                final GetTrackingSummaryResponse data = (GetTrackingSummaryResponse) response;
                List<ReportLifeTrackingDay> reportLifeTrackingDays = data.getReportLifeTrackingDays();

                String key;
                // walkStep totals the steps walked and averageStep totals the daily targets.
                // Despite its name, averageStep is a sum; the summary row compares the two sums.
                float walkStep = 0;
                float averageStep = 0;
                int walkElevGainSum = 0;
                int walkElevLossSum = 0;

                List<CandleEntry> targetStepEntries = new ArrayList<>();
                List<CandleEntry> totalStepEntries = new ArrayList<>();
                List<CandleEntry> openEntries = new ArrayList<>();
                List<CandleEntry> maxEntries = new ArrayList<>();
                List<CandleEntry> avgEntries = new ArrayList<>();
                List<CandleEntry> elevGainEntries = new ArrayList<>();
                List<CandleEntry> elevLossEntries = new ArrayList<>();
                List<CandleEntry> gainEntries = new ArrayList<>();
                List<CandleEntry> midEntries = new ArrayList<>();
                List<HashMap<String, String>> dataRows = new ArrayList<>();

                int a = 0;

                if(reportLifeTrackingDays.size()!=0) {
                    for (ReportLifeTrackingDay reportLifeTrackingDay : reportLifeTrackingDays) {
                        HashMap<String, String> map = new HashMap<>();
                        //some missing data day,fill zero
                        Calendar calendar = Calendar.getInstance();
                        // startTime is split at "T" and read as year-month-day, with the month
                        // made zero-based for Calendar. Non-numeric parts throw
                        // NumberFormatException.
                        calendar.set(Integer.valueOf(reportLifeTrackingDay.getStartTime().split("T")[0].split("-")[0]),
                                        Integer.valueOf(reportLifeTrackingDay.getStartTime().split("T")[0].split("-")[1])-1,
                                        Integer.valueOf(reportLifeTrackingDay.getStartTime().split("T")[0].split("-")[2]));
                        // Day offset of this record relative to end, computed by FormatUtils.
                        // Padding runs while the row count is below it.
                        int difference = FormatUtils.daysBetween(calendar, end);

                        // a counts the rows emitted so far. Days the server skipped are padded
                        // with zero rows and zero entries until a reaches the day difference,
                        // so each chart index stands for one calendar day.
                        int b = a;
                        if(difference!=b){
                            for(int i = b; i < difference;i++){
                                HashMap<String, String> map1= new HashMap<>();
                                map1.put("TotalStep","0");
                                // Padded days still carry the profile's current target, so each
                                // row has a target value even when it has no steps.
                                map1.put("TargetStep",String.valueOf(userProfile.getTarget().getStep()));
                                map1.put("WalkElevGain","0");
                                map1.put("WalkElevLoss","0");
                                targetStepEntries.add(new CandleEntry(targetStepEntries.size(), 0, 0, 0, 0));
                                totalStepEntries.add(new CandleEntry(totalStepEntries.size(), 0, 0, 0, 0));
                                elevGainEntries.add(new CandleEntry(elevGainEntries.size(), 0, 0, 0, 0));
                                elevLossEntries.add(new CandleEntry(elevLossEntries.size(), 0, 0, 0, 0));
                                dataRows.add(map1);
                                a++;
                            }
                        }
                        // Elevation is converted to floors as (value + 3) / 3.5, truncated. For
                        // example, 10 becomes 13 / 3.5 = 3.71, which gives 3 floors, and 0 becomes
                        // 0.
                        int reportLifeTrackingDayElevGain = (int)((reportLifeTrackingDay.getWalkElevGain()+3)/3.5);
                        int reportLifeTrackingDayElevLoss = (int)((reportLifeTrackingDay.getWalkElevLoss()+3)/3.5);

                        //targetStep
                        if (String.valueOf(reportLifeTrackingDay.getTargetStep()) == null) {
                            map.put("TargetStep", String.valueOf(userProfile.getTarget().getStep()));
                            averageStep = averageStep + userProfile.getTarget().getStep();
                        } else {
                            // The targets of all days are summed into averageStep. For example,
                            // seven days at 10000 give 70000.
                            map.put("TargetStep", String.valueOf(reportLifeTrackingDay.getTargetStep()));
                            averageStep = (float) (averageStep + reportLifeTrackingDay.getTargetStep());
                        }
                        //totalStep
                        if(String.valueOf(reportLifeTrackingDay.getTotalStep()) == null) {
                            key ="0";
                        } else {
                            key = String.valueOf(reportLifeTrackingDay.getTotalStep());
                            walkStep = (float) (walkStep + reportLifeTrackingDay.getTotalStep());
                        }
                        map.put("TotalStep", key);

                        // from web api
                        targetStepEntries.add(new CandleEntry(targetStepEntries.size() , 0, 0, Math.max((int)reportLifeTrackingDay.getTotalStep(), (int)reportLifeTrackingDay.getTargetStep()), 0));
                        totalStepEntries.add(new CandleEntry(totalStepEntries.size() , 0, 0, (int)reportLifeTrackingDay.getTotalStep(), 0));

                        walkElevGainSum = walkElevGainSum + reportLifeTrackingDayElevGain;
                        map.put("WalkElevGain", String.valueOf(reportLifeTrackingDayElevGain));
                        elevGainEntries.add(new CandleEntry(totalStepEntries.size() , 0, 0, reportLifeTrackingDayElevGain, 0));

                        walkElevLossSum = walkElevLossSum + reportLifeTrackingDayElevLoss;
                        map.put("WalkElevLoss", String.valueOf(reportLifeTrackingDayElevLoss));
                        elevLossEntries.add(new CandleEntry(totalStepEntries.size() , 0, 0, reportLifeTrackingDayElevLoss, 0));

                        dataRows.add(map);
                        a++;
                    }
                    // Rows are reversed to match the reversed entry order built below, so row i
                    // and entry i describe the same day.
                    Collections.reverse(dataRows);

                    // entries are read from the end so the newest day comes first
                    for (int i = 0; i < targetStepEntries.size(); i++) {
                        openEntries.add(new CandleEntry(i, 0, 0, targetStepEntries.get(targetStepEntries.size()-i-1).getOpen(), targetStepEntries.get(targetStepEntries.size()-i-1).getClose()));
                        // The open value of the target entry equals the total only when steps
                        // reached the target. So this branch means the target was missed. For
                        // example, 8000 steps against a 10000 target go to avgEntries, while 12000
                        // steps go to maxEntries. Each index gets a zero entry in the other list,
                        // keeping both lists the same length.
                        if(targetStepEntries.get(targetStepEntries.size()-i-1).getOpen() > totalStepEntries.get(totalStepEntries.size()-i-1).getOpen() ){
                            avgEntries.add(new CandleEntry(i, 0, 0, totalStepEntries.get(totalStepEntries.size()-i-1).getOpen(), totalStepEntries.get(totalStepEntries.size()-i-1).getClose()));
                            maxEntries.add(new CandleEntry(i, 0, 0, 0, 0));
                        }else{
                            avgEntries.add(new CandleEntry(i, 0, 0, 0, 0));
                            maxEntries.add(new CandleEntry(i, 0, 0, totalStepEntries.get(totalStepEntries.size()-i-1 ).getOpen(), totalStepEntries.get(totalStepEntries.size()-i-1).getClose()));
                        }
                    }

                    for (int i = 0; i < elevGainEntries.size(); i++) {
                        gainEntries.add(new CandleEntry(i, 0, 0, elevGainEntries.get(elevGainEntries.size()-i-1).getOpen(), 0));
                    }
                    for (int i = 0; i < elevLossEntries.size(); i++) {
                        // Loss values are negated so they plot below the axis while gains plot
                        // above it.
                        midEntries.add(new CandleEntry(i, 0, 0, 0, 0 - elevLossEntries.get(elevLossEntries.size()-i-1).getOpen()));
                    }
                }

                IconItem stepTitle = new IconItem(getString(R.string.universal_time_last7Days) + "  " + getString(R.string.universal_userProfile_StepCount));
                // A nonzero insertIndex replaces the placeholder "more" item in place. Index 0
                // means the list has no such slot yet, so the title is appended.
                if (insertIndex != 0){
                    items.set(insertIndex, stepTitle);
                    notifyItemChangedAt(LifeStepReportActivity.this, insertIndex);
                } else {
                    items.add(stepTitle);
                    notifyItemChangedAt(LifeStepReportActivity.this, -1);
                }

                TrackDataCandleItem stepData = new TrackDataCandleItem();
                stepData.visibleRowCount = 4;
                stepData.setCircleColors(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
                stepData.setTitles(getString(R.string.universal_lifeTracking_totalSteps), getString(R.string.universal_lifeTracking_targetStep), getString(R.string.universal_activityData_distanceGap), getString(R.string.universal_operating_finished), "", "");
                // Shows total steps, total target, the gap, and percent of target. For example,
                // 35000 steps against 70000 give a gap of -35000 and "50 %". Zero totals show "-
                // -". The zero check on averageStep also keeps the percentage from dividing by
                // zero.
                stepData.setValues((walkStep == 0) ? "- -" : String.format("%.0f", walkStep),
                        (averageStep == 0) ? "- -" : String.format("%.0f", averageStep),
                        String.format("%.0f", (walkStep-averageStep)), (averageStep == 0) ? "- -" : String.format("%.0f",(walkStep*100/averageStep)) + " %", "", "");
                stepData.chartType = 1;
                stepData.openEntries = openEntries;
                stepData.avgEntries = avgEntries;
                stepData.maxEntries = maxEntries;
                stepData.dataRows = dataRows;
                stepData.colors = chartColors;
                // Both charts take start, which is six days before end, as their first day.
                stepData.calendar = start;
                items.add(stepData);
                notifyItemChangedAt(LifeStepReportActivity.this, -1);

                IconItem floorTitle = new IconItem(getString(R.string.universal_time_last7Days) + "  " + getString(R.string.universal_userProfile_numberFloors));
                items.add(floorTitle);
                notifyItemChangedAt(LifeStepReportActivity.this, -1);

                TrackDataCandleItem floorData = new TrackDataCandleItem();
                floorData.visibleRowCount = 2;
                floorData.setCircleColors(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
                floorData.setTitles(getString(R.string.universal_activityData_climbGain), getString(R.string.universal_activityData_climbLoss), "", "", "", "");
                // Shows the summed floors climbed and descended, or "- -" when the sum is zero.
                floorData.setValues((walkElevGainSum == 0) ? "- -" : (walkElevGainSum + " " + getString((R.string.universal_unit_floor))),
                        (walkElevLossSum == 0) ? "- -" : (walkElevLossSum + " " + getString((R.string.universal_unit_floor))), "", "", "", "");
                floorData.chartType = 2;
                floorData.minEntries = gainEntries;
                floorData.midEntries = midEntries;
                floorData.dataRows = dataRows;
                floorData.colors = summaryColors;
                floorData.calendar = start;
                items.add(floorData);
                notifyItemChangedAt(LifeStepReportActivity.this, -1);

                // Tapping this item runs the next stage of advanceLoading; after the weekly load,
                // that is the half-year summary.
                MoreViewItem moreItem = new MoreViewItem(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, BaseItem item, int position) {
                        advanceLoading(LifeStepReportActivity.this);
                    }
                });
                items.add(moreItem);
                notifyItemChangedAt(LifeStepReportActivity.this, -1);

                // Remembers where this "more" item sits, so the next summary load can overwrite
                // it.
                lastItemPosition = items.size() - 1;
            }

            @Override
            public void onFailure(String errorCode) {
            }
        });
    }

    /**
     * Clears every item, resets the stage counter and reattaches the adapter. It then requests
     * per-interval detail between the two dates; both bounds are at 00:00 +08:00. Only the first
     * TrackingData in the response is read. A day with more than two points builds a step pie, a
     * step chart and a floor chart; otherwise a no-data dialog offers the weekly summary.
     */
    public final void loadDayDetail(Calendar begin, Calendar end) {

        items.clear();
        retryCount = 0;
        recyclerView.setAdapter(adapter);

        GetTrackingDayDetailRequest request = new GetTrackingDayDetailRequest();
        request.setToken(signIn.getToken());
        request.setFilterStartTime(dateFormat.format(begin.getTime())+"T00:00:00+08:00");
        request.setFilterEndTime(dateFormat.format(end.getTime())+"T00:00:00+08:00");

        sendRequest(2106, request, new ResultCallback() {
            @Override
            public void onRequest(BaseRequest request) {
                setProgressVisible(true);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                GetTrackingDayDetailResponse data = (GetTrackingDayDetailResponse) response;
                List<TrackingData> trackingDataList = data.getTrackingDataList();
                // Seconds per slot. The default is 600, which gives 86400 / 600 = 144 slots in a
                // day. A nonzero resolution from the server replaces it.
                int elevInternal = 600;
                String totalSteps = "0";
                String totalDistanceMeters = "0";
                String maxElevGain = "0";
                String maxElevLoss = "0";

                if(trackingDataList.size() > 0){
                    totalSteps = String.valueOf(trackingDataList.get(0).getLifeTrackingDayLayer().getTotalStep());
                    totalDistanceMeters = trackingDataList.get(0).getLifeTrackingDayLayer().getTotalDistanceMeters();
                    if(trackingDataList.get(0).getLifeTrackingDayLayer().getWalkElevGain() != null){
                        // The day's totals for floors climbed and descended use the same (value +
                        // 3) / 3.5 floor conversion as the weekly summary. Their strings are used
                        // as labels on the floor chart.
                        maxElevGain = String.valueOf((int)((Float.parseFloat(trackingDataList.get(0).getLifeTrackingDayLayer().getWalkElevGain())+3)/3.5));
                    }
                    if(trackingDataList.get(0).getLifeTrackingDayLayer().getWalkElevLoss() != null){
                        maxElevLoss = String.valueOf((int)((Float.parseFloat(trackingDataList.get(0).getLifeTrackingDayLayer().getWalkElevLoss())+3)/3.5));
                    }
                    if(trackingDataList.get(0).getLifeTrackingDayLayer().getResolutionSecond() != 0){
                        elevInternal = trackingDataList.get(0).getLifeTrackingDayLayer().getResolutionSecond();
                    }
                    List<LifeTrackingPointLayer> lifeTrackingPointLayers = trackingDataList.get(0).getLifeTrackingPointLayer();
                    if(lifeTrackingPointLayers != null && lifeTrackingPointLayers.size() > 2 ){
                        List<Float> list = new ArrayList();
                        List<Float> list2 = new ArrayList();
                        List<Integer> list3 = new ArrayList();
                        List<Integer> list4 = new ArrayList();

                        int step = 0;
                        // Chart ceilings start at 10 floors, so a flat day still gets a visible
                        // range.
                        int elevGainMax = 10;
                        int elevLossMax = 10;

                        // When the server sent exactly one point per slot, the points are taken in
                        // order. Otherwise every slot is zero-filled and each point is placed by
                        // its second offset.
                        if(lifeTrackingPointLayers.size() == 86400 / elevInternal){
                            float a = 0;
                            for (LifeTrackingPointLayer trackingPointData : lifeTrackingPointLayers) {
                                // step keeps the highest steps recorded in any single slot, not
                                // the day total; it later sets the chart's height.
                                if (Integer.valueOf(trackingPointData.getTotalStep()) > step) {
                                    step = Integer.valueOf(trackingPointData.getTotalStep());
                                }
                                list.add(Float.parseFloat(trackingPointData.getTotalStep()));
                                a = Float.parseFloat(trackingPointData.getTotalStep()) + a;
                                // list holds the steps per slot and list2 a running total of them.
                                // For example, slots of 100, 0 and 50 give 100, 100 and 150.
                                list2.add(a);

                                // A missing walking elevation turns into the text "null". In that
                                // case the total elevation fields are used instead, and the point
                                // is skipped when those are also null.
                                if(String.valueOf(trackingPointData.getWalkElevGain()).contains("null")) {
                                    if(trackingPointData.getTotalElevGain() != null){
                                        list3.add((int)((Float.valueOf(trackingPointData.getTotalElevGain())+3)/3.5));
                                        // Losses are stored as negative floors for plotting, while
                                        // the ceiling is tracked on the positive value.
                                        list4.add(0-((int)((Float.valueOf(trackingPointData.getTotalElevLoss())+3)/3.5)));
                                        if ((int)((Float.valueOf(trackingPointData.getTotalElevGain())+3)/3.5) > elevGainMax){
                                            elevGainMax = (int)((Float.valueOf(trackingPointData.getTotalElevGain())+3)/3.5);
                                        }
                                        if ((int)((Float.valueOf(trackingPointData.getTotalElevLoss())+3)/3.5) > elevLossMax){
                                            elevLossMax = (int)((Float.valueOf(trackingPointData.getTotalElevLoss())+3)/3.5);
                                        }
                                    }
                                }else{
                                    list3.add((int)((Float.valueOf(trackingPointData.getWalkElevGain())+3)/3.5));
                                    list4.add(0-((int)((Float.valueOf(trackingPointData.getWalkElevLoss())+3)/3.5)));
                                    if ((int)((Float.valueOf(trackingPointData.getWalkElevGain())+3)/3.5) > elevGainMax){
                                        elevGainMax = (int)((Float.valueOf(trackingPointData.getWalkElevGain())+3)/3.5);
                                    }
                                    if ((int)((Float.valueOf(trackingPointData.getWalkElevLoss())+3)/3.5) > elevLossMax){
                                        elevLossMax = (int)((Float.valueOf(trackingPointData.getWalkElevLoss())+3)/3.5);
                                    }
                                }
                            }
                        }else{
                            for(int i = 0 ; i < 86400/elevInternal; i ++){
                                list.add(0f);
                                list3.add(0);
                                list4.add(0);
                            }
                            for (LifeTrackingPointLayer trackingPointData : lifeTrackingPointLayers) {

                                if (Integer.valueOf(trackingPointData.getTotalStep()) > step) {
                                    step = Integer.valueOf(trackingPointData.getTotalStep());
                                }

                                // A point is placed in slot pointSecond / resolution - 1. With
                                // 600-second slots, second 600 goes to slot 0 and second 86400 to
                                // slot 143. Indexes at or past the slot count are skipped.
                                if((trackingPointData.getPointSecond()/elevInternal)-1 < (86400/elevInternal)){
                                    list.set((trackingPointData.getPointSecond()/elevInternal)-1, Float.parseFloat(trackingPointData.getTotalStep()));
                                }

                                if(String.valueOf(trackingPointData.getWalkElevGain()).contains("null")) {
                                    if(trackingPointData.getTotalElevGain() != null){
                                        list3.set((trackingPointData.getPointSecond()/elevInternal)-1, (int)((Float.valueOf(trackingPointData.getTotalElevGain())+3)/3.5));
                                        list4.set((trackingPointData.getPointSecond()/elevInternal)-1, 0-((int)((Float.valueOf(trackingPointData.getTotalElevLoss())+3)/3.5)));
                                        if ((int)((Float.valueOf(trackingPointData.getTotalElevGain())+3)/3.5) > elevGainMax){
                                            elevGainMax = (int)((Float.valueOf(trackingPointData.getTotalElevGain())+3)/3.5);
                                        }
                                        if ((int)((Float.valueOf(trackingPointData.getTotalElevLoss())+3)/3.5) > elevLossMax){
                                            elevLossMax = (int)((Float.valueOf(trackingPointData.getTotalElevLoss())+3)/3.5);
                                        }
                                    }
                                }else {
                                    if ((trackingPointData.getPointSecond()/elevInternal)-1 < (86400 / elevInternal)) {
                                        list3.set((trackingPointData.getPointSecond()/elevInternal)-1, (int) ((Float.valueOf(trackingPointData.getWalkElevGain()) + 3) / 3.5));
                                    }
                                    if ((trackingPointData.getPointSecond()/elevInternal)-1 < (86400 / elevInternal)) {
                                        list4.set((trackingPointData.getPointSecond()/elevInternal)-1, 0 - ((int) ((Float.valueOf(trackingPointData.getWalkElevLoss()) + 3) / 3.5)));
                                    }
                                    if ((int) ((Float.valueOf(trackingPointData.getWalkElevGain()) + 3) / 3.5) > elevGainMax) {
                                        elevGainMax = (int) ((Float.valueOf(trackingPointData.getWalkElevGain()) + 3) / 3.5);
                                    }
                                    if ((int) ((Float.valueOf(trackingPointData.getWalkElevLoss()) + 3) / 3.5) > elevLossMax) {
                                        elevLossMax = (int) ((Float.valueOf(trackingPointData.getWalkElevLoss()) + 3) / 3.5);
                                    }
                                }
                            }

                            // The running totals are built only after all points are placed,
                            // because the points can arrive out of slot order.
                            float a = 0;
                            for(int i = 0 ; i < 86400/elevInternal; i ++){
                                a = list.get(i) + a;
                                list2.add(a);
                            }
                        }

                        // The summary pie needs the profile for its target. The icon on its title
                        // opens the target settings screen and sets resume, so returning reloads
                        // with any new target.
                        if (userProfile != null && list.size() > 0){
                            IconItem stepItem = new IconItem(getString(R.string.universal_userProfile_StepCount) + " " + getString(R.string.universal_activityData_summary), R.string.ic_p1_001_setting, new IconItem.IconClickListener() {
                                @Override
                                public void onIconClick(int position) {
                                    Intent intent = new Intent(context, ProfileTargetActivity.class);
                                    Bundle bundle = new Bundle();
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    resume = true;
                                }
                            });
                            items.add(stepItem);

                            HrPieItem pieItem = new HrPieItem();
                            int[] ranges = {0,0,0,0,0,0};
                            // ranges[1] holds the day's steps; negative slot values are left out
                            // of the sum.
                            for (float dis : list){
                                if(dis >= 0){
                                    ranges[1] = (int)(ranges[1] + dis);
                                }
                            }
                            pieItem.zoneValues = ranges;
                            pieItem.zoneType = "sp";
                            pieItem.totalValue = ranges[1];
                            pieItem.currentValue = userProfile.getTarget().getStep();
                            // The pie's full scale is the larger of steps and target. ranges[2] is
                            // the part of the target still missing. For example, 6000 steps
                            // against 10000 give a goal of 10000 and a remainder of 4000; with
                            // 12000 steps the remainder is 0.
                            pieItem.goal = (pieItem.currentValue > pieItem.totalValue) ? pieItem.currentValue : pieItem.totalValue;
                            ranges[2] = pieItem.currentValue > pieItem.totalValue ? pieItem.currentValue - pieItem.totalValue : 0;
                            items.add(pieItem);

                        }
                        if (list.size() > 0 && userProfile != null) {
                            IconItem stepTitleItem = new IconItem(getString(R.string.universal_userProfile_StepCount));
                            items.add(stepTitleItem);

                            StepDayData stepData = new StepDayData();
                            items.add(stepData);

                            // The chart ceiling is the busiest slot plus 50. step is raised by the
                            // same amount.
                            int maxStep = step += 50;
                            int mStride = userProfile.getStrideLengthCentimeter();
                            int mUnit = userProfile.getUnit();
                            stepData.points = list;
                            stepData.maxValue = maxStep;
                            stepData.xOffset = 0;
                            // The stride length and unit are handed to the step chart along with
                            // the day's total steps and distance.
                            stepData.xMax = mStride;
                            stepData.labelCount = elevInternal;
                            stepData.unitType = mUnit;
                            stepData.heightText = totalSteps;
                            stepData.valueText = totalDistanceMeters;
                        }

                        if (list3.size() > 0 && list4.size() > 0){
                            IconItem floorTitleItem = new IconItem(getString(R.string.universal_userProfile_numberFloors));
                            items.add(floorTitleItem);

                            FloorDayItem floorData = new FloorDayItem();
                            items.add(floorData);

                            if (userProfile != null) userProfile.getUnit();
                            floorData.upValues = list3;
                            floorData.downValues = list4;
                            // The floor chart's top and bottom extents both come from the positive
                            // ceilings tracked above; each starts at 10.
                            floorData.maxAltitude = elevGainMax;
                            floorData.minAltitude = elevLossMax;
                            floorData.resolution = elevInternal;
                            floorData.maxLabel = maxElevGain;
                            floorData.minLabel = maxElevLoss;
                        }

                        MoreViewItem moreItem = new MoreViewItem(new ItemClickListener() {
                            @Override
                            public void onItemClick(View view, BaseItem item, int position) {
                                advanceLoading(LifeStepReportActivity.this);
                            }
                        });
                        items.add(moreItem);

                        // Later weekly loads replace this "more" item instead of appending a
                        // second title.
                        lastItemPosition = items.size() - 1;

                    } else {
                        // With too few points, the dialog is titled "today" or the date.
                        // Confirming it counts as the first stage and appends the weekly summary
                        // at index 0, so the next advanceLoading call goes straight to the
                        // half-year request.
                        showConfirmDialog((dateFormat2.format(currentCalendar.getTime()).equals(todayString)) ? getString(R.string.universal_userProfile_StepCount) + " " + getString(R.string.universal_time_today) : getString(R.string.universal_userProfile_StepCount) + " " + dateFormat.format(currentCalendar.getTime()), getString(R.string.universal_status_noData), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                                retryCount++;
                                loadWeeklyReport(currentCalendar, 0);
                            }
                        });
                    }
                }
                // Runs after every success path, including an empty tracking list that added
                // nothing. It refreshes the whole list, hides the progress indicator and rebuilds
                // the title for the loaded date.
                adapter.notifyDataSetChanged();
                setProgressVisible(false);
                updateTitle(LifeStepReportActivity.this);
            }

            @Override
            public void onFailure(String errorCode) {
                // A failed request gets the same dialog and weekly fallback as a day without data,
                // so the user can still reach the summaries.
                showConfirmDialog((dateFormat2.format(currentCalendar.getTime()).equals(todayString)) ? getString(R.string.universal_userProfile_StepCount) + " " + getString(R.string.universal_time_today) : getString(R.string.universal_userProfile_StepCount) + " " + dateFormat.format(currentCalendar.getTime()), getString(R.string.universal_status_noData), new AlaDialog.ClickListener() {
                    @Override
                    public void onClick(AlaDialog dialog) {
                        dialog.dismiss();
                        retryCount++;
                        loadWeeklyReport(currentCalendar, 0);
                    }
                });
                adapter.notifyDataSetChanged();
                setProgressVisible(false);
                updateTitle(LifeStepReportActivity.this);
            }
        });
    }
    @Override
    public int getLayoutId2() {
        return R.layout.activity_tracking_base;
    }

    /**
     * Returns empty text; the visible title is set by updateTitle once a load finishes.
     */
    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The cached sign-in token and profile must be loaded before any request, because the
        // request builders and the target values read them.
        signIn = UserCache.loadSignIn(context);
        userProfile = UserCache.loadUserProfile(context);
        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        // When scrolling stops with the last item visible, the next summary stage is loaded. The
        // cast works because GridLayoutManager extends LinearLayoutManager. After the final stage,
        // further triggers do nothing, because advanceLoading stops once retryCount reaches 3.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    advanceLoading(LifeStepReportActivity.this);
                }
            }
        });

        startCalendar = Calendar.getInstance();
        currentCalendar = Calendar.getInstance();
        // Locale.US keeps the request dates in ASCII digits. The server time strings are assembled
        // from this format.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        // Built from the same calendar that starts the first load, so today's title matches the
        // first load.
        todayString = String.valueOf(currentCalendar.get(currentCalendar.YEAR)) + String.format("%02d", currentCalendar.get(currentCalendar.MONTH) + 1) + String.format("%02d", currentCalendar.get(currentCalendar.DAY_OF_MONTH));

        // chartColors is given to the step candle chart and summaryColors to the floor chart.
        chartColors = new int[]{getResources().getColor(R.color.ala_target_color), getResources().getColor(R.color.ala_lifetracking_step_c1), getResources().getColor(R.color.ala_compare_chart_speed),};
        summaryColors = new int[]{getResources().getColor(R.color.ala_summary_totalCalorie), getResources().getColor(R.color.ala_summary_kilometerPace)};
        // Called last, because the load uses the adapter, the formats, the sign-in token and the
        // calendars set up above.
        loadDayDetail(startCalendar, currentCalendar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is the only item added here; it stays on the toolbar and is handled by
        // onOptionsItemSelected.
        menu.add("calendar").setIcon(R.drawable.svg_icon_p1_099_calendar).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every item handled here opens the date picker at currentCalendar's date, and this method
        // always returns true without calling super.
        new DatePickerDialog(this, dateListener, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH)).show();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resume) {
            resume = false;

            signIn = UserCache.loadSignIn(context);
            userProfile = UserCache.loadUserProfile(context);

            startCalendar = Calendar.getInstance();
            currentCalendar = Calendar.getInstance();

            todayString = String.valueOf(currentCalendar.get(currentCalendar.YEAR)) + String.format("%02d", currentCalendar.get(currentCalendar.MONTH) + 1) + String.format("%02d", currentCalendar.get(currentCalendar.DAY_OF_MONTH));

            loadDayDetail(startCalendar, currentCalendar);
        }
    }
    /**
     * -1 marks an append, which notifies the insert at the current last index. Any other position
     * refreshes the item at that position in place.
     */
    public static void notifyItemChangedAt(LifeStepReportActivity activity, int position) {
        if (position == -1) {
            activity.adapter.notifyItemInserted(activity.items.size() - 1);
        } else {
            activity.adapter.notifyItemChanged(position);
        }
    }
}
