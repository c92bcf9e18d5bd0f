/*
 * Shows one day's sleep report and, on demand, weekly and half-year sleep summaries in a
 * two-column RecyclerView fed from the shared items list. onCreate, and onResume when needsRefresh
 * is set, reset both calendars to now and call loadDayDetails, which clears the list and sends
 * request 2106 for the day ending at endCalendar. A date picked from the toolbar calendar does the
 * same for an earlier day. Reaching the end of the list, or tapping the more item, calls
 * loadNextStage, which uses requestStep to send first the seven-day summary and then the half-year
 * summary, each as request 2107. The weekly handler turns each day's bed and wake times and stage
 * durations into stacked candle entries, appends a label, a chart and a more item, and records the
 * more item's index in summaryPosition for the next stage.
 */
package com.caltedex.alaui.activity;

import android.app.DatePickerDialog;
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
import app.text.StringFormats;
import app.util.UserCache;
import app.ui.handler.LifeSleepMenuListener;
import app.ui.handler.SleepReportCallback;
import app.ui.handler.SleepReportLoader;
import app.ui.item.BaseItem;
import app.ui.item.IconItem;
import app.ui.item.MoreViewItem;
import app.ui.item.TrackDataCandleItem;
import app.keyboard.ItemClickListener;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.report.ReportLifeTrackingDay;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.GetTrackingDayDetailRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryResponse;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.github.mikephil.charting.data.CandleEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LifeSleepReportActivity extends ToolbarActivity {
    /**
     * Reset to 0 by loadDayDetails; loadNextStage sends a request only when it raises this to 1 or
     * 2.
     */
    public int requestStep = 0; // 第幾次加載

    /**
     * Bounds of the loaded window: loadDayDetails moves startCalendar one day back before each day
     * request, and every summary request ends on endCalendar's day, so both are reset before a
     * fresh load.
     */
    public Calendar startCalendar, endCalendar;
    public RecyclerView recyclerView;
    /**
     * Backing list of the adapter; handlers append to it and report each change through
     * notifyItemAt, and loadDayDetails clears it.
     */
    public List<Object> items;
    public AlaAdapter adapter;
    public SimpleDateFormat dateFormat, compactDateFormat;
    public SignIn signIn;
    public UserProfile userProfile;
    /**
     * Index of the latest more item, set after the weekly summary is added; 0 means there is none,
     * so the next label is appended instead of replacing it.
     */
    public int summaryPosition;

    /**
     * Dates as yyyyMMdd strings with month and day zero-padded, so comparing them as integers
     * orders them by date.
     */
    public String todayKey, selectedDateKey;

    /**
     * legendColors follows the candle legend order: deep, light, rolling over, then transparent.
     */
    public int chartColors[], legendColors[];
    public String legendLabels[];

    /**
     * When true, the next onResume reloads the cached sign-in and profile and restarts from today;
     * it is cleared first so the reload runs once.
     */
    public Boolean needsRefresh = false;

    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The picker's month is zero-based, hence the +1; year Y, month 2, day 5 gives the key
            // Y0305.
            StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append(String.format("%02d", month + 1));
            selectedDateKey = StringFormats.appendFormat("%02d", new Object[]{dayOfMonth}, builder);
            // Days after today are ignored. Both calendars are set to the picked day because
            // loadDayDetails shifts startCalendar back one day itself.
            if (Integer.valueOf(selectedDateKey) <= Integer.valueOf(todayKey)) {
                endCalendar.set(year, month, dayOfMonth);
                startCalendar.set(year, month, dayOfMonth);
                loadDayDetails();
            }
        }
    };

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_tracking_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signIn = UserCache.loadSignIn(context);
        userProfile = UserCache.loadUserProfile(context);

        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView = findViewById(R.id.recycler);
        // GridLayoutManager extends LinearLayoutManager, which the cast in the scroll listener
        // relies on.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Loads the next stage only when scrolling stops with the final item visible and
                // some children attached; each such stop advances requestStep.
                if ((newState == recyclerView.SCROLL_STATE_IDLE) && (lastVisibleItem == totalItemCount - 1) && (visibleItemCount > 0)) {
                    loadNextStage(LifeSleepReportActivity.this);
                }
            }
        });

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // dateFormat builds the request filters and the title date; compactDateFormat matches the
        // shape of todayKey for the comparison in refreshTitle.
        compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        legendLabels = new String[]{"  ", StringFormats.newBuilder("   ").append(getString(R.string.universal_lifeTracking_deepSleep)).toString(), StringFormats.newBuilder("   ").append(getString(R.string.universal_lifeTracking_lightSleep)).toString(), StringFormats.newBuilder("   ").append(getString(R.string.universal_lifeTracking_rollingOver)).toString()};

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        StringBuilder builder = new StringBuilder().append(endCalendar.get(Calendar.YEAR)).append(String.format("%02d", endCalendar.get(Calendar.MONTH) + 1));
        // todayKey is built the same way as the picker's keys so the two compare as integers.
        todayKey = StringFormats.appendFormat("%02d", new Object[]{endCalendar.get(Calendar.DATE)}, builder);

        chartColors = new int[]{
                getResources().getColor(R.color.ala_hr_zone_2),
                getResources().getColor(R.color.ala_hr_zone_1),
                getResources().getColor(R.color.ala_hr_zone_0)};

        legendColors = new int[]{
                getResources().getColor(R.color.ala_hr_zone_0),
                getResources().getColor(R.color.ala_hr_zone_1),
                getResources().getColor(R.color.ala_hr_zone_2),
                getResources().getColor(R.color.transparent)};

        // The first load uses today for both calendars, so the day request covers yesterday to
        // today.
        loadDayDetails();
    }

    // 畫面上方
    public static void refreshTitle(LifeSleepReportActivity activity) {
        // Rebuilds the menu, then sets the title to the sleep label plus "today" when endCalendar
        // is today, otherwise its yyyy-MM-dd date, followed by a down arrow; taps on the title go
        // to LifeSleepMenuListener.
        activity.supportInvalidateOptionsMenu();
        activity.titleView.setText(new StringBuilder(activity.getString(R.string.universal_lifeTracking_sleep)).append(" ").append(activity.compactDateFormat.format(activity.endCalendar.getTime()).equals(activity.todayKey) ? activity.getString(R.string.universal_time_today) : activity.dateFormat.format(activity.endCalendar.getTime())).append("  ▼").toString());
        activity.titleView.setOnClickListener(new LifeSleepMenuListener(activity));
    }

    // 右上角日曆
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is the only item added here, and onOptionsItemSelected treats every selection as a
        // tap on it.
        menu.add("calendar").setIcon(R.drawable.svg_icon_p1_099_calendar).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    // 點選右上角日曆
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The picker opens on endCalendar's date, the day currently shown.
        DatePickerDialog pickerDialog = new DatePickerDialog(this, dateSetListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE));
        pickerDialog.show();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void loadDayDetails() {
        // Moves start one day earlier, so the 2106 filter runs from the day before endCalendar's
        // date at 00:00 to endCalendar's date at 00:00, both UTC+8. This changes the field, so
        // callers reset startCalendar first; two calls without a reset would move the start two
        // days back.
        startCalendar.add(Calendar.DAY_OF_YEAR, -1);
        Calendar startCalendar1 = startCalendar;
        Calendar endCalendar1 = endCalendar;

        // Removes the old cards and rewinds the stage counter and summary index, so the next
        // scroll to the end starts again with the weekly summary; setting the adapter again
        // rebinds the emptied list.
        items.clear();
        requestStep = 0;
        summaryPosition = 0;
        recyclerView.setAdapter(adapter);

        GetTrackingDayDetailRequest request = new GetTrackingDayDetailRequest();
        request.setToken(signIn.getToken());
        request.setFilterStartTime(dateFormat.format(startCalendar1.getTime()) + "T00:00:00+08:00");
        request.setFilterEndTime(dateFormat.format(endCalendar1.getTime()) + "T00:00:00+08:00");
        // The day detail response is handled by SleepReportCallback.
        sendRequest(2106, request, new SleepReportCallback(this));
    }

    // 加載第下一階段
    public static void loadNextStage(LifeSleepReportActivity activity) {
        activity.requestStep = activity.requestStep + 1;
        // Later calls keep raising requestStep but send nothing.
        if (activity.requestStep < 3) {
            switch (activity.requestStep) {
                case 1: // 7天前
                    // Seven-day summary ending on endCalendar's day; loadLastWeekSummary appends
                    // its cards.
                    activity.loadLastWeekSummary(activity.endCalendar, activity.summaryPosition);
                    break;
                case 2: // 前半年到前7天前
                    // The half-year request uses summary type "2". Its end is endCalendar's date
                    // at 23:59:59, and its start is built by StringFormats.createDateBuilder with
                    // a -183 day offset at 00:00, both UTC+8. SleepReportLoader receives the
                    // current summaryPosition to place its result.
                    Calendar historyendCalendar = activity.endCalendar;
                    int historysummaryPosition = activity.summaryPosition;
                    GetTrackingSummaryRequest historysummaryRequest = new GetTrackingSummaryRequest();
                    Calendar historycalendar = StringFormats.prepareRequestCalendar(activity.signIn, historysummaryRequest, "2");
                    historycalendar.setTime(historyendCalendar.getTime());
                    StringFormats.appendEndTime(historycalendar, activity.dateFormat, new StringBuilder(), "T23:59:59+08:00", historysummaryRequest);
                    StringBuilder str = StringFormats.createDateBuilder(historycalendar, Calendar.DAY_OF_YEAR, -183).append(activity.dateFormat.format(historycalendar.getTime())).append("T00:00:00+08:00");
                    historysummaryRequest.setFilterStartTime(str.toString());
                    activity.sendRequest(2107, historysummaryRequest, new SleepReportLoader(activity, historycalendar, historyendCalendar, historysummaryPosition));
                    break;
                case 3: // 半年前
                    activity.requestStep = 3;
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only runs when needsRefresh was set; otherwise the shown report is kept as it is.
        if (needsRefresh) {
            needsRefresh = false;
            signIn = UserCache.loadSignIn(context);
            userProfile = UserCache.loadUserProfile(context);
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            StringBuilder builder = new StringBuilder().append(endCalendar.get(Calendar.YEAR)).append(String.format("%02d", endCalendar.get(Calendar.MONTH) + 1));
            todayKey = StringFormats.appendFormat("%02d", new Object[]{endCalendar.get(Calendar.DATE)}, builder);
            loadDayDetails();
        }
    }

    public static void notifyItemAt(LifeSleepReportActivity activity, int position) {
        // -1 means an item was just appended, so the last index is reported as inserted; any other
        // value is reported as changed in place.
        if (position == -1) {
            activity.adapter.notifyItemInserted((activity.items.size() - 1));
        } else activity.adapter.notifyItemChanged(position);
    }

    // 近7天的統計
    public final void loadLastWeekSummary(Calendar endCalendar, int summaryPosition) {
        // request
        GetTrackingSummaryRequest summaryRequest = new GetTrackingSummaryRequest();
        // Summary type "1" marks the weekly request. The end filter is endCalendar's date at
        // 23:59:59, and the start uses a -6 day offset at 00:00, which together with the end day
        // gives seven days.
        Calendar calendar = StringFormats.prepareRequestCalendar(signIn, summaryRequest, "1");
        calendar.setTime(endCalendar.getTime());
        StringFormats.appendEndTime(calendar, dateFormat, new StringBuilder(), "T23:59:59+08:00", summaryRequest);
        summaryRequest.setFilterStartTime(StringFormats.createDateBuilder(calendar, Calendar.DAY_OF_YEAR, -6).append(dateFormat.format(calendar.getTime())).append("T00:00:00+08:00").toString());
        sendRequest(2107, summaryRequest, new BaseActivity.ResultCallback() {
            @Override
            public void onRequest(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseResponse data) {
                // Running totals of each stage's seconds across the returned records, used for the
                // averages on the chart card.
                int deepSum = 0, lightSum = 0, standupSum = 0, sleepSum = 0;
                List<ReportLifeTrackingDay> tasks = ((GetTrackingSummaryResponse) data).getReportLifeTrackingDays();
                ArrayList<CandleEntry> candleEntriesSleep = new ArrayList<>();
                ArrayList<CandleEntry> candleEntriesDeep = new ArrayList<>();
                ArrayList<CandleEntry> candleEntriesLight = new ArrayList<>();
                ArrayList<CandleEntry> candleEntriesStandup = new ArrayList<>();
                ArrayList<CandleEntry> valueAnimEntriesSleep = new ArrayList<>();
                ArrayList<CandleEntry> valueAnimEntriesDeep = new ArrayList<>();
                ArrayList<CandleEntry> valueAnimEntriesLight = new ArrayList<>();
                ArrayList<CandleEntry> valueAnimEntriesStandup = new ArrayList<>();
                ArrayList<HashMap<String, String>> trackdata = new ArrayList<>();
                // Counts day slots filled so far; slot 0 is endCalendar's day and slot n is n days
                // earlier.
                int secondidx = 0;
                if ( tasks.size() > 0) {
                    for (ReportLifeTrackingDay mDays : tasks) {
                        HashMap<String, String> trackappmap = new HashMap<>();
                        Calendar appear = Calendar.getInstance();
                        // The record's date is the part before "T", split into year, month and
                        // day; the month is made zero-based for Calendar.
                        appear.set((Integer.valueOf(StringFormats.splitDateTime(mDays, "T")[0].split("-")[0])), (Integer.valueOf(StringFormats.splitDateTime(mDays, "T")[0].split("-")[1]) - 1), (Integer.valueOf(StringFormats.splitDateTime(mDays, "T")[0].split("-")[2])));
                        // Days from the record's date back to endCalendar, which is the slot the
                        // record belongs in.
                        int diffDays = FormatUtils.daysBetween(appear, endCalendar);
                        // When the record's day is further back than the slots filled so far,
                        // placeholder rows are added. From secondidx 0 with diffDays 3, i runs 0
                        // to 2, so three rows are added and secondidx becomes 3.
                        if (diffDays != secondidx) {
                            // 沒有資料的日子補空白
                            int prediffDays = secondidx;
                            for (int i = secondidx; i < diffDays; i++) {
                                HashMap<String, String> trackdefmap = new HashMap<>();
                                trackdefmap.put("DeepSecond", "0");
                                trackdefmap.put("LightSecond", "0");
                                trackdefmap.put("ActivitySecond", "0");
                                trackdefmap.put("SleepSecond", "0");
                                // Every candle series and the row data get placeholders; the
                                // blank candle spans the whole day, 0 to 1440 minutes.
                                candleEntriesSleep.add(new CandleEntry((candleEntriesSleep.size()), 0f, 0f, 60*24, 60*24));
                                candleEntriesDeep.add(new CandleEntry((candleEntriesDeep.size()), 0f, 0f, 60*24, 60*24));
                                candleEntriesLight.add(new CandleEntry((candleEntriesLight.size()), 0f, 0f, 60*24, 60*24));
                                candleEntriesStandup.add(new CandleEntry((candleEntriesStandup.size()), 0f, 0f, 60*24, 60*24));
                                trackdata.add(trackdefmap);
                                prediffDays += 1;
                            }
                            // When diffDays is below secondidx the loop does not run, and
                            // secondidx keeps its value.
                            secondidx = prediffDays;
                        }
                        // Each stage's seconds go into the row map as strings and into its running
                        // total.
                        if (String.valueOf(mDays.getTotalDeepSecond()) != null) {
                            deepSum += mDays.getTotalDeepSecond();
                            trackappmap.put("DeepSecond", String.valueOf(mDays.getTotalDeepSecond()));
                        } else
                            trackappmap.put("DeepSecond", "0");
                        if (String.valueOf(mDays.getTotalLightSecond()) != null) {
                            lightSum += mDays.getTotalLightSecond();
                            trackappmap.put("LightSecond", String.valueOf(mDays.getTotalLightSecond()));
                        } else
                            trackappmap.put("LightSecond", "0");
                        if (String.valueOf(mDays.getTotalStandUpSecond()) != null) {
                            standupSum += mDays.getTotalStandUpSecond();
                            trackappmap.put("ActivitySecond", String.valueOf(mDays.getTotalStandUpSecond()));
                        } else
                            trackappmap.put("ActivitySecond", "0");
                        if (String.valueOf(mDays.getTotalSleepSecond()) != null) {
                            sleepSum += mDays.getTotalSleepSecond();
                            trackappmap.put("SleepSecond", String.valueOf(mDays.getTotalSleepSecond()));
                        } else
                            trackappmap.put("SleepSecond", "0");
                        String sleeparr, wakearr;
                        // Times are read as hours:minutes; a value with no colon falls back to the
                        // profile's usual bed or wake time.
                        if (String.valueOf(mDays.getActualSleepTime()).contains(":")) {
                            sleeparr = mDays.getActualSleepTime();
                        } else
                            sleeparr = userProfile.getNormalBedTime();
                        if (String.valueOf(mDays.getActualWakeTime()).contains(":")) {
                            wakearr = mDays.getActualWakeTime();
                        } else wakearr = userProfile.getNormalWakeTime();
                        // Converts to minutes after midnight, so 23:30 becomes 23*60+30 = 1410.
                        float sleepArr = (Integer.valueOf(sleeparr.split(":")[0]) * 60) + (Integer.valueOf(sleeparr.split(":")[1]) * 1);
                        float wakeArr = (Integer.valueOf(wakearr.split(":")[0]) * 60) + (Integer.valueOf(wakearr.split(":")[1]) * 1);
                        // Bedtimes before noon move onto the next day's axis, so 01:00 becomes
                        // 60+1440 = 1500 and lines up after late-evening bedtimes. A wake time
                        // earlier than bedtime also moves a day on, so 07:00 after a 23:30 bedtime
                        // becomes 420+1440 = 1860.
                        if (sleepArr < (60 * 12)) {
                            sleepArr += (60 * 24);
                        }
                        if (wakeArr < sleepArr) {
                            wakeArr += (60 * 24);
                        }
                        // Every candle starts at bedtime. The sleep candle runs to wake time, and
                        // the deep, light and rolling-over candles stack on one another: with
                        // bedtime 1410, 5400 s deep and 10800 s light, the deep candle ends at
                        // 1500 and the light one at 1680.
                        candleEntriesSleep.add(new CandleEntry(candleEntriesSleep.size(), 0f, 0f, (float) wakeArr, (float) sleepArr));
                        candleEntriesDeep.add(new CandleEntry(candleEntriesDeep.size(), 0f, 0f, ((float) sleepArr + (mDays.getTotalDeepSecond() / 60)), (float) sleepArr));
                        candleEntriesLight.add(new CandleEntry(candleEntriesLight.size(), 0f, 0f, ((float) sleepArr + (mDays.getTotalDeepSecond() / 60) + (mDays.getTotalLightSecond() / 60)), (float) sleepArr));
                        candleEntriesStandup.add(new CandleEntry(candleEntriesStandup.size(), 0f, 0f, ((float) sleepArr + (mDays.getTotalDeepSecond() / 60) + (mDays.getTotalLightSecond() / 60) + (mDays.getTotalStandUpSecond() / 60)), (float) sleepArr));
                        trackdata.add(trackappmap);
                        // Each real record fills one slot.
                        secondidx += 1;
                    }
                    // trackdata is reversed in place, so slot 0, endCalendar's day, moves to the
                    // end. The four loops below rebuild each candle series with fresh x positions
                    // 0 to n-1, reading the source entries through StringFormats.getFromEnd.
                    Collections.reverse(trackdata);
                    for (int i = 0; i < candleEntriesSleep.size(); i++) {
                        valueAnimEntriesSleep.add(new CandleEntry(i, 0f, 0f, ((CandleEntry) StringFormats.getFromEnd(candleEntriesSleep,i,1)).getOpen(), ((CandleEntry) StringFormats.getFromEnd(candleEntriesSleep,i,1)).getClose()));
                    }
                    for (int i = 0; i < candleEntriesDeep.size(); i++) {
                        valueAnimEntriesDeep.add(new CandleEntry(i, 0f, 0f, ((CandleEntry) StringFormats.getFromEnd(candleEntriesDeep,i,1)).getOpen(), ((CandleEntry) StringFormats.getFromEnd(candleEntriesDeep,i,1)).getClose()));
                    }
                    for (int i = 0; i < candleEntriesLight.size(); i++) {
                        valueAnimEntriesLight.add(new CandleEntry(i, 0f, 0f, ((CandleEntry) StringFormats.getFromEnd(candleEntriesLight,i,1)).getOpen(), ((CandleEntry) StringFormats.getFromEnd(candleEntriesLight,i,1)).getClose()));
                    }
                    for (int i = 0; i < candleEntriesStandup.size(); i++) {
                        valueAnimEntriesStandup.add(new CandleEntry(i, 0f, 0f, ((CandleEntry) StringFormats.getFromEnd(candleEntriesStandup,i,1)).getOpen(), ((CandleEntry) StringFormats.getFromEnd(candleEntriesStandup,i,1)).getClose()));
                    }
                }
                IconItem labelItem = new IconItem(getString(R.string.universal_time_last7Days));
                // A nonzero position is the slot of the previous more item, which the label
                // overwrites in place; otherwise the label is appended.
                if (summaryPosition != 0) {
                    items.set(summaryPosition, labelItem);
                    notifyItemAt(LifeSleepReportActivity.this, summaryPosition);
                } else {
                    items.add(labelItem);
                    notifyItemAt(LifeSleepReportActivity.this, -1);
                }
                TrackDataCandleItem candleItem = new TrackDataCandleItem();
                candleItem.visibleRowCount = 4;
                // Six legend slots are filled, but the last two titles and values are blank and
                // their colors transparent, matching visibleRowCount 4.
                candleItem.setCircleColors(R.color.ala_hr_zone_0, R.color.ala_hr_zone_1, R.color.ala_hr_zone_2, R.color.ala_text_content, R.color.transparent, R.color.transparent);
                candleItem.setTitles(getString(R.string.universal_lifeTracking_deepSleep), getString(R.string.universal_lifeTracking_lightSleep), getString(R.string.universal_lifeTracking_rollingOver), getString(R.string.universal_lifeTracking_sleep),"","");
                // Each sum is divided by the number of returned records, not by seven, so 18000 s
                // of deep sleep over 4 records shows 4500 s. A zero sum shows "- -", which also
                // keeps an empty list from being divided by zero.
                candleItem.setValues(deepSum == 0 ? "- -" : FormatUtils.formatDuration(deepSum / tasks.size()), lightSum == 0 ? "- -" : FormatUtils.formatDuration(lightSum / tasks.size()), standupSum == 0 ? "- -" : FormatUtils.formatDuration(standupSum / tasks.size()), sleepSum == 0 ? "- -" : FormatUtils.formatDuration(sleepSum / tasks.size()),"","");
                candleItem.chartType = 0;
                // Series mapping: high holds deep, low holds light, open holds rolling over and
                // close holds total sleep.
                candleItem.highEntries = valueAnimEntriesDeep;
                candleItem.lowEntries = valueAnimEntriesLight;
                candleItem.openEntries = valueAnimEntriesStandup;
                candleItem.closeEntries = valueAnimEntriesSleep;
                candleItem.dataRows = trackdata;
                candleItem.colors = LifeSleepReportActivity.this.legendColors;
                // This is the request calendar, as left by the StringFormats helpers that built
                // the filters.
                candleItem.calendar = calendar;
                items.add(candleItem);
                notifyItemAt(LifeSleepReportActivity.this, -1);
                // Tapping the more item does the same as scrolling to the end of the list.
                MoreViewItem moreItem = new MoreViewItem(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, BaseItem item, int position) {
                        loadNextStage(LifeSleepReportActivity.this);
                    }
                });
                items.add(moreItem);
                notifyItemAt(LifeSleepReportActivity.this, -1);
                // Records the more item's index for the next stage. It is written on the activity
                // because the summaryPosition parameter shadows the field here.
                LifeSleepReportActivity.this.summaryPosition = items.size() - 1;
            }

            // Nothing is added on failure. requestStep has already advanced, so the weekly stage
            // is not sent again until loadDayDetails resets it.
            @Override
            public void onFailure(String error) {
            }
        });
    }
}
