/*
 * Builds a heart-rate report page as a two-column list that grows in steps. On creation, and on a
 * resume with resumeRefresh set, it reads the cached sign-in and profile, sets the start and end
 * day to today and sends request 2106, whose reply goes to HrReportCallback. Each time the list is
 * scrolled to its end or a "more" item is clicked, advanceLoadStep moves loadStep on: step 1
 * fetches a seven-day summary and adds an icon, a chart and a new "more" item here, and step 2
 * fetches a 184-day summary for HeartRateSummaryCallback. Picking today or an earlier day in the
 * date picker clears the list and starts the steps again from that day.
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

import app.ui.handler.HeartRateSummaryCallback;
import app.ui.handler.HrReportCallback;
import app.ui.handler.LifeHrReportMenuListener;
import app.ui.item.BaseItem;
import app.ui.item.HeartRateLineItem;
import app.ui.item.IconItem;
import app.ui.item.MoreViewItem;
import app.keyboard.ItemClickListener;
import app.util.UserCache;
import app.util.FormatUtils;
import app.text.StringFormats;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Fields are public so the static helpers below, which take the activity as a parameter, can read
 * and change them.
 */
public class LifeHrReportActivity extends ToolbarActivity {

    /**
     * Backing list of the adapter; each add or set here is followed by refreshItem so the
     * RecyclerView learns about it.
     */
    public List<Object> items;
    public AlaAdapter adapter;

    public Calendar startDate;
    public Calendar endDate;
    public String todayKey;
    public String selectedDateKey;
    public SignIn signIn;
    public UserProfile userProfile;
    public RecyclerView recyclerView;
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat compactDateFormat;
    /**
     * Position of the newest "more" item after a seven-day load; loadSummaryData replaces the item
     * at a non-zero index instead of appending, and step 2 passes the value to its callback.
     */
    public int selectedIndex;
    /**
     * Steps taken since the last loadDayDetail, which resets it to 0; advanceLoadStep only starts
     * a request while the counter is below 3.
     */
    public int loadStep = 0;

    /**
     * Resolved color values for the two chart lines, unlike the resource ids put into colorIds.
     */
    public int[] chartColors;
    /**
     * Boxed flag; when true, the next onResume clears it and reloads everything for today.
     */
    public Boolean resumeRefresh = false;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_tracking_base;
    }

    @Override
    public String getPageTitle() {
        // Left empty because updateTitle writes the visible title into titleView.
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        signIn = UserCache.loadSignIn(context);
        userProfile = UserCache.loadUserProfile(context);

        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView = findViewById(R.id.recycler);
        // GridLayoutManager extends LinearLayoutManager, so the cast in the scroll listener holds.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();

                // Loads more only once scrolling stops with the last adapter position on screen;
                // with 5 items lastVisibleItem must be 4, and the child count check keeps an empty
                // layout from matching.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == (totalItemCount - 1) && visibleItemCount > 0) {
                    advanceLoadStep(LifeHrReportActivity.this);
                }
            }
        });

        // Request times use this fixed US-locale yyyy-MM-dd form; the compact form is only
        // compared with todayKey.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();

        // Builds today as yyyyMMdd with zero padding and month plus one, since Calendar months
        // start at 0; month index 0 and day 7 give "01" and "07". The padding lets dateSetListener
        // compare keys as integers.
        todayKey = new StringBuilder().append(
                String.valueOf(endDate.get(Calendar.YEAR))).append(String.format("%02d", endDate.get(Calendar.MONTH) + 1)
        ).append(String.format("%02d", endDate.get(Calendar.DAY_OF_MONTH))).toString();

        chartColors = new int[]{getResources().getColor(R.color.ala_compare_chart_hr), getResources().getColor(R.color.ala_summary_avgRowCadence)};

        loadDayDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only menu item added, so onOptionsItemSelected treats any selection as this one.
        menu.add("calendar").setIcon(R.drawable.svg_icon_p1_099_calendar).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeRefresh) {
            resumeRefresh = false;
            signIn = UserCache.loadSignIn(context);
            userProfile = UserCache.loadUserProfile(context);
            // Resets both days to now, so a day chosen earlier in the picker is dropped on this
            // reload.
            startDate = Calendar.getInstance();
            endDate = Calendar.getInstance();
            todayKey = new StringBuilder().append(
                    String.valueOf(endDate.get(Calendar.YEAR))).append(String.format("%02d", endDate.get(Calendar.MONTH) + 1)
            ).append(String.format("%02d", endDate.get(Calendar.DAY_OF_MONTH))).toString();
            loadDayDetail();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Opens the picker on endDate; Calendar and DatePickerDialog both count months from 0, so
        // no shift is needed.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        return true;
    }

    public final void loadDayDetail() {
        Calendar startDate = this.startDate;
        Calendar endDate = this.endDate;

        // Clears the list and the step counter so the sections added by advanceLoadStep are
        // rebuilt for the new day.
        items.clear();
        loadStep = 0;

        // Setting the adapter again makes the RecyclerView drop its views and rebind from the
        // cleared list, as the clear itself sends no change notice.
        recyclerView.setAdapter(adapter);

        GetTrackingDayDetailRequest request = new GetTrackingDayDetailRequest();
        request.setToken(signIn.getToken());
        // Both bounds use midnight with a fixed +08:00 offset; after onCreate or a date pick,
        // start and end fall on the same day.
        request.setFilterStartTime(dateFormat.format(startDate.getTime()) + "T00:00:00+08:00");
        request.setFilterEndTime(dateFormat.format(endDate.getTime()) + "T00:00:00+08:00");
        sendRequest(2106, request, new HrReportCallback(this));
    }

    public final void loadSummaryData(Calendar calendar, int index) {
        GetTrackingSummaryRequest request = new GetTrackingSummaryRequest();
        // The calendar returned for the "1" request is moved to the requested day before the end
        // and start times are built from it.
        Calendar cal = StringFormats.prepareRequestCalendar(signIn,request,"1");
        cal.setTime(calendar.getTime());
        StringBuilder builder = new StringBuilder();
        StringFormats.appendEndTime(cal,dateFormat,builder,"T23:59:59+08:00",request);
        //七天
        request.setFilterStartTime(StringFormats.createDateBuilder(cal,Calendar.DAY_OF_YEAR,-6).append(dateFormat.format(cal.getTime())).append("T00:00:00+08:00").toString());
        // The reply fills three position-aligned lists (max rates, resting rates and per-day value
        // maps), padding gaps with zeros, then reverses them for the chart.
        sendRequest(2107, request, new BaseActivity.ResultCallback() {
            @Override
            public void onRequest(BaseRequest baseRequest) {

            }

            @Override
            public void onSuccess(BaseResponse result) {
                GetTrackingSummaryResponse response = (GetTrackingSummaryResponse) result;
                List<ReportLifeTrackingDay> days = response.getReportLifeTrackingDays();
                ArrayList<Float> y = new ArrayList<>();
                ArrayList<Float> y2 = new ArrayList<>();
                ArrayList<HashMap<String, String>> maps = new ArrayList<>();
                int sum = 0;
                int sum2 = 0;
                int avg = 0;
                int avg2 = 0;
                // An empty reply leaves the lists empty and both averages at 0, which show as "-
                // -".
                if (days.size() > 0) {
                    int i = 0;
                    for (ReportLifeTrackingDay day : days){
                        HashMap<String,String> map = new HashMap<>();
                        Calendar nyear = Calendar.getInstance();
                        // The date comes from the part before "T", split on "-" into year, month
                        // and day; month is reduced by one because Calendar months start at 0.
                        nyear.set(Integer.valueOf(StringFormats.splitDateTime(day,"T")[0].split("-")[0]),Integer.valueOf(StringFormats.splitDateTime(day,"T")[0].split("-")[1]) - 1,Integer.valueOf(StringFormats.splitDateTime(day,"T")[0].split("-")[2]));
                        // The daysBetween value for this record and the requested day is the slot
                        // it should take, while i counts slots already filled. Gaps are padded
                        // only before a record, so the lists can hold fewer than seven entries.
                        int temp = FormatUtils.daysBetween(nyear,calendar);
                        // fill the days without data with zero values
                        if (temp!=i) {
                            // This adds temp-i zero slots. For example, with i = 0 and temp = 3
                            // it adds three zero entries and leaves i at 3 before this day is
                            // added.
                            for (int j=i;j<temp;j++){
                                HashMap<String, String> hm1 = new HashMap<>();
                                y.add(0.0f);
                                hm1.put("MaxHeartRate", "0");
                                y2.add(0.0f);
                                hm1.put("RestHeartRate", "0");
                                maps.add(hm1);
                                i++;
                            }
                        }
                        if (String.valueOf(day.getMaxHeartRate()) != null) {
                            sum +=day.getMaxHeartRate();
                            y.add((float) day.getMaxHeartRate());
                            map.put("MaxHeartRate",String.format("%.0f", day.getMaxHeartRate()));
                        }
                        if (String.valueOf(day.getRestHeartRate()) != null) {
                            sum2 += day.getRestHeartRate();
                            y2.add((float) day.getRestHeartRate());
                            map.put("RestHeartRate",String.format("%.0f", day.getRestHeartRate()));
                        }
                        maps.add(map);
                        i++;
                    }
                    // All three lists are reversed together, so a given position still refers to
                    // the same day in each.
                    Collections.reverse(y);
                    Collections.reverse(y2);
                    Collections.reverse(maps);
                    // Averages divide by the number of returned records, not by the padded slots:
                    // max rates 150 and 170 with one zero slot give 320 / 2 = 160.
                    avg = sum/ days.size();
                    avg2 = sum2/days.size();
                }

                IconItem iconItem = new IconItem(getString(R.string.universal_time_last7Days));
                // At index 0 the icon is appended; otherwise it takes the place of the earlier
                // "more" item at selectedIndex, which needs a change notice rather than an insert.
                if (index != 0) {
                    items.set(index, iconItem);
                    refreshItem(LifeHrReportActivity.this, index);
                } else {
                    items.add(iconItem);
                    refreshItem(LifeHrReportActivity.this, -1);
                }

                HeartRateLineItem lineItem1 = new HeartRateLineItem();
                // Only the first two of the six row slots are used; the other four get a
                // transparent color and empty title and value.
                lineItem1.visibleRowCount = 2;
                int color1 = R.color.ala_compare_chart_hr;
                int color2 = R.color.ala_summary_avgRowCadence;
                int color3 = R.color.transparent;
                lineItem1.colorIds[0] = color1;
                lineItem1.colorIds[1] = color2;
                lineItem1.colorIds[2] = color3;
                lineItem1.colorIds[3] = color3;
                lineItem1.colorIds[4] = color3;
                lineItem1.colorIds[5] = color3;

                String title1 = getString(R.string.universal_userProfile_maxHr);
                String title2 = getString(R.string.universal_userProfile_restHr);
                lineItem1.titles[0] =title1;
                lineItem1.titles[1] =title2;
                lineItem1.titles[2] ="";
                lineItem1.titles[3] ="";
                lineItem1.titles[4] ="";
                lineItem1.titles[5] ="";

                String value1 = (avg ==0?"- -":StringFormats.concat("", avg)) ;
                String value2 = (avg2 ==0?"- -":StringFormats.concat("", avg2));
                lineItem1.values[0] = value1;
                lineItem1.values[1] = value2;
                lineItem1.values[2] ="";
                lineItem1.values[3] ="";
                lineItem1.values[4] ="";
                lineItem1.values[5] ="";
                // heartRates carries the max-rate series and altitudes the resting-rate series,
                // matching the order of chartColors.
                lineItem1.heartRates = y;
                lineItem1.altitudes = y2;
                lineItem1.rowMaps = maps;
                lineItem1.colors = chartColors;
                // cal is passed on in whatever state the StringFormats helpers left it after
                // building the start time.
                lineItem1.calendar = cal;
                items.add(lineItem1);
                refreshItem(LifeHrReportActivity.this, -1);

                MoreViewItem moreItem2 = new MoreViewItem(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, BaseItem item, int position) {
                        advanceLoadStep(LifeHrReportActivity.this);
                    }
                });
                items.add(moreItem2);
                refreshItem(LifeHrReportActivity.this, -1);
                // Points selectedIndex at the new "more" item so the next section can replace it
                // in place.
                selectedIndex = items.size() - 1;
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Rebuilds the options menu and sets the title: the today string when endDate's yyyyMMdd form
     * equals todayKey, otherwise endDate as yyyy-MM-dd, each followed by a down arrow; a tap on
     * the title goes to LifeHrReportMenuListener.
     */
    public static void updateTitle(LifeHrReportActivity activity) {

        activity.supportInvalidateOptionsMenu();
        activity.titleView.setText((activity.compactDateFormat.format(activity.endDate.getTime())).equals(activity.todayKey) ? activity.getString(R.string.universal_activityData_hr) + " " + activity.getString(R.string.universal_time_today) + "  \u25bc" : activity.getString(R.string.universal_activityData_hr) + " " + activity.dateFormat.format(activity.endDate.getTime()) + "  \u25bc");
        activity.titleView.setOnClickListener(new LifeHrReportMenuListener(activity));
    }

    // loads the next report section when the end of the list is reached
    public static void advanceLoadStep(LifeHrReportActivity activity) {
        // Scroll end and the "more" click both land here, so each trigger advances exactly one
        // step; after two steps further calls change only the counter.
        activity.loadStep++;
        if (activity.loadStep < 3) {
            switch (activity.loadStep){
                case 1:
                    // Step 1 builds the seven-day section ending at endDate, replacing the "more"
                    // item at selectedIndex when that index is non-zero.
                    activity.loadSummaryData(activity.endDate, activity.selectedIndex);
                    break;
                case 2:
                    // summary of the 184 days up to the selected day
                    Calendar endDate = activity.endDate;
                    int selectedIndex = activity.selectedIndex;
                    GetTrackingSummaryRequest request = new GetTrackingSummaryRequest();
                    Calendar calendar = StringFormats.prepareRequestCalendar(activity.signIn, request, "2");
                    calendar.setTime(endDate.getTime());
                    StringBuilder builder = new StringBuilder();
                    StringFormats.appendEndTime(calendar, activity.dateFormat, builder, "T23:59:59+08:00", request);
                    // Built the same way as in loadSummaryData, but with request type "2" and a
                    // -183 day offset from the end day.
                    request.setFilterStartTime(StringFormats.createDateBuilder(calendar, Calendar.DAY_OF_YEAR, -183).append(activity.dateFormat.format(calendar.getTime())).append("T00:00:00+08:00").toString());
                    // The callback gets the adjusted calendar, the unchanged endDate and the index
                    // of the "more" item to replace.
                    activity.sendRequest(2107, request, new HeartRateSummaryCallback(activity, calendar, endDate, selectedIndex));
                    break;
                case 3:
                    activity.loadStep = 3;
                    break;
            }

        }
    }

    // index -1 reports the last item as just inserted
    public static void refreshItem(LifeHrReportActivity activity, int index){
        // With an empty items list, -1 becomes notifyItemInserted(-1).
        if (index == -1) {
            activity.adapter.notifyItemInserted(activity.items.size()-1);
        } else {
            // Any index other than -1 is redrawn in place, as when the icon replaces the "more"
            // item.
            activity.adapter.notifyItemChanged(index);
        }
    }

    /**
     * Ignores days after today: both keys are zero-padded yyyyMMdd, so integer order matches date
     * order, and a key one day past todayKey is larger and skipped.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            selectedDateKey = new StringBuilder().append(String.valueOf(year)).append(String.format("%02d", month + 1)).append(String.format("%02d", day)).toString();
            if (Integer.valueOf(selectedDateKey) <= Integer.valueOf(todayKey)) {
                // set changes only the date fields; the time of day of endDate stays as it was.
                endDate.set(year, month, day);
                // Both fields now refer to the same Calendar, so the day request covers only the
                // picked day and a later change to one moves the other until onResume creates new
                // instances.
                startDate = endDate;
                loadDayDetail();
            }
        }
    };
}
