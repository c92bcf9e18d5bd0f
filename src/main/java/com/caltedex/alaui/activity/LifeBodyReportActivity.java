/*
 * Shows a body-composition report for one day in a two-column list, then appends weekly and
 * half-year summaries as the user scrolls to the end or taps "more". loadDay fetches the day's
 * detail with request 2106 and fills the measurement fields. It then adds either profile-based or
 * day-based cards, followed by goal cards from addTargetCards. advanceStep sends summary requests
 * (2107), and their callbacks receive the activity, its endCalendar and lastItemIndex. The items
 * list, adapter, calendars and measurement fields are shared by all these paths, so loadDay resets
 * the step counter and the list before each new day; the toolbar date picker and a return from the
 * goal screen both restart this flow.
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
import app.util.UserCache;
import app.ui.handler.BodyReportLoader;
import app.ui.handler.FitnessWebListener;
import app.ui.handler.LifeBodyReportCallback;
import app.ui.handler.ReportTypeClickListener;
import app.ui.item.BaseItem;
import app.ui.item.BodyFatItem;
import app.ui.item.BodyTargetItem;
import app.ui.item.IconItem;
import app.ui.item.MoreViewItem;
import app.keyboard.ItemClickListener;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.file.LifeTrackingDayLayer;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.GetTrackingDayDetailRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.GetTrackingDayDetailResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.TrackingData;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.dialog.AlaDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LifeBodyReportActivity extends ToolbarActivity {
    /**
     * Backing list of the adapter; loadDay clears it and later steps append in display order, so
     * an index here is the adapter position.
     */
    public List<Object> items;
    public AlaAdapter adapter;
    public RecyclerView recyclerView;
    public SignIn signIn;
    public UserProfile userProfile;
    /**
     * dateFormat builds the yyyy-MM-dd part of request bounds and shown dates; compactDateFormat
     * yields yyyyMMdd, the same shape as todayKey, and is only used to test whether endCalendar is
     * today.
     */
    public SimpleDateFormat dateFormat, compactDateFormat;
    /**
     * yyyyMMdd keys compared as integers; selectedKey comes from the date picker, todayKey is set
     * in onCreate and onResume.
     */
    public String selectedKey, todayKey;

    /**
     * Measurements of the shown day, parsed from the 2106 response; zero means no value and makes
     * addTargetCards fall back to the profile for fat and muscle rate.
     */
    public double bodyHeight;
    public double bodyWeight;
    public double fatRate;
    public double muscleRate;
    public double moistureRate;
    public double proteinRate;
    public double skeletonRate;
    public double basalMetabolicRate;

    /**
     * endCalendar is the day on screen; loadDay's request covers startCalendar's day through
     * endCalendar's day.
     */
    public Calendar startCalendar, endCalendar;
    /**
     * lastItemIndex is the position of the trailing MoreViewItem, handed to the summary callbacks;
     * stepIndex counts advanceStep calls since the last loadDay.
     */
    public int lastItemIndex = 0;
    public int stepIndex = 0;
    /**
     * Set when a goal header is tapped; onResume consumes it to reload the cached profile and show
     * today again.
     */
    public Boolean needsReload = false;

    /**
     * Goals read from the profile in addTargetCards; zero means no goal and leaves the difference
     * text as "- -".
     */
    public double targetWeight;
    public double targetFatRate;
    public double targetMuscleRate;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_tracking_base;
    }

    @Override
    public String getPageTitle() {
        // Left empty because updateDateTitle writes the real title once the day request answers.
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
        // GridLayoutManager extends LinearLayoutManager, which is what lets the scroll listener
        // below cast it to find the last visible row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();

                // Fires only when scrolling stops with the final item on screen; childCount > 0
                // keeps an empty list from triggering a load, since an empty adapter gives -1 on
                // both sides of the position test.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == itemCount - 1 && childCount > 0) {
                    advanceStep(LifeBodyReportActivity.this);
                }
            }
        });

        // A fixed Locale.US keeps the request date text independent of the device locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        // Builds yyyyMMdd by hand: Calendar.MONTH is zero-based, so month index 2 becomes "03",
        // and %02d pads single-digit days; the result must match compactDateFormat output for the
        // today checks to hold.
        todayKey = endCalendar.get(Calendar.YEAR) + "" + String.format("%02d", (endCalendar.get(Calendar.MONTH) + 1)) + String.format("%02d", (endCalendar.get(Calendar.DATE)));

        // Both calendars hold the current time, so the first load asks for today only.
        loadDay(startCalendar, endCalendar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem addPoint = menu.add("calendar");
        addPoint.setIcon(R.drawable.svg_icon_p1_099_calendar).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The selected item is not checked, so any menu selection opens the picker, which starts
        // on the day currently shown.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

        return true;
    }

    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The picker month is zero-based, hence month + 1; with zero padding the key is an
            // eight-digit yyyyMMdd number, so integer order matches date order.
            selectedKey = String.valueOf(year) + String.format("%02d", (month + 1)) + String.format("%02d", (dayOfMonth));

            // Only dates up to today can be shown
            if (Integer.valueOf(selectedKey) <= Integer.valueOf(todayKey)) {
                endCalendar.set(year, month, dayOfMonth);
                // From here startCalendar and endCalendar are the same object, so both request
                // bounds fall on the picked day.
                startCalendar = endCalendar;

                loadDay(startCalendar, endCalendar);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void loadDay(Calendar t1, Calendar t2) {
        // Resetting stepIndex lets the scroll listener and the "more" item fetch the week and
        // half-year summaries again for the new day.
        stepIndex = 0;
        lastItemIndex = 0;
        items.clear();
        // Setting the adapter again makes the view drop the old day's rows, since the clear above
        // sent no change notice.
        recyclerView.setAdapter(adapter);

        GetTrackingDayDetailRequest request = new GetTrackingDayDetailRequest();
        request.setToken(signIn.getToken());
        // Bounds are whole days at a fixed +08:00 offset, from 00:00:00 on t1's date to 23:59:59
        // on t2's date.
        request.setFilterStartTime(dateFormat.format(t1.getTime()) + "T00:00:00+08:00");
        request.setFilterEndTime(dateFormat.format(t2.getTime()) + "T23:59:59+08:00");
        sendRequest(2106, request, new ResultCallback() {
            @Override
            public void onRequest(BaseRequest request) {
                setProgressVisible(true);
            }

            @Override
            public void onSuccess(BaseResponse rtObj) {
                // The title is refreshed first, so it shows the new date even when the response
                // holds no tracking data.
                updateDateTitle(LifeBodyReportActivity.this);

                GetTrackingDayDetailResponse response = (GetTrackingDayDetailResponse) rtObj;
                List<TrackingData> trackingDataList = response.getTrackingDataList();
                // Only the first entry's day layer is read; with an empty list the fields keep the
                // values from the previous load.
                if (trackingDataList.size() > 0) {
                    LifeTrackingDayLayer lifeTrackingDayLayer = trackingDataList.get(0).getLifeTrackingDayLayer();

                    // Each field resets to zero so a value missing from this day does not carry
                    // over from an earlier day.
                    bodyHeight = 0;
                    bodyWeight = 0;
                    fatRate = 0;
                    muscleRate = 0;
                    moistureRate = 0;
                    proteinRate = 0;
                    skeletonRate = 0;
                    basalMetabolicRate = 0;

                    // Values arrive as strings; a null string is skipped and leaves the zero set
                    // above.
                    if (lifeTrackingDayLayer.getBodyHeight() != null)
                        bodyHeight = Double.parseDouble(lifeTrackingDayLayer.getBodyHeight());
                    if (lifeTrackingDayLayer.getBodyWeight() != null)
                        bodyWeight = Double.parseDouble(lifeTrackingDayLayer.getBodyWeight());
                    if (lifeTrackingDayLayer.getFatRate() != null)
                        fatRate = Double.parseDouble(lifeTrackingDayLayer.getFatRate());
                    if (lifeTrackingDayLayer.getMuscleRate() != null)
                        muscleRate = Double.parseDouble(lifeTrackingDayLayer.getMuscleRate());

                    if (lifeTrackingDayLayer.getMoistureRate() != null)
                        moistureRate = Double.parseDouble(lifeTrackingDayLayer.getMoistureRate());
                    if (lifeTrackingDayLayer.getProteinRate() != null)
                        proteinRate = Double.parseDouble(lifeTrackingDayLayer.getProteinRate());
                    if (lifeTrackingDayLayer.getSkeletonRate() != null)
                        skeletonRate = Double.parseDouble(lifeTrackingDayLayer.getSkeletonRate());
                    if (lifeTrackingDayLayer.getBasalMetabolicRate() != null)
                        basalMetabolicRate = Double.parseDouble(lifeTrackingDayLayer.getBasalMetabolicRate());
                }

                // Three outcomes. Today shows the cached profile. A past day with both weight and
                // fat rate shows that day's data. A past day without them adds nothing and goes
                // straight to the weekly summary. Without a profile nothing is added and no step
                // starts.
                if (userProfile != null) {
                    if (compactDateFormat.format(endCalendar.getTime()).equals(todayKey))
                        addBodyStatItems(LifeBodyReportActivity.this);
                    else if (!(fatRate == 0 || bodyWeight == 0)) {
                        IconItem recentFitnessItem = new IconItem(getString(R.string.universal_activityData_recentFitness));
                        items.add(recentFitnessItem);

                        BodyFatItem bodyFatItem = new BodyFatItem();
                        bodyFatItem.setData(userProfile.getUnit(), userProfile.getGender(), userProfile.getBodyAge(),
                                bodyHeight, bodyWeight, fatRate, moistureRate, muscleRate, proteinRate, skeletonRate, basalMetabolicRate,
                                dateFormat.format(endCalendar.getTime()));

                        items.add(bodyFatItem);
                        // -1 tells refreshItem the card was appended at the end.
                        refreshItem(-1);

                        // addTargetCards reads bodyWeight, fatRate and muscleRate as parsed above
                        // for the picked day.
                        addTargetCards();
                    } else advanceStep(LifeBodyReportActivity.this);
                }

                setProgressVisible(false);
            }

            @Override
            public void onFailure(String rtMsg) {
                String title = "";

                // Same today-or-date rule as updateDateTitle, without the trailing arrow.
                if (compactDateFormat.format(endCalendar.getTime()).equals(todayKey))
                    title = getString(R.string.universal_group_physicalFitness) + " " + getString(R.string.universal_time_today);
                else
                    title = getString(R.string.universal_group_physicalFitness) + " " + dateFormat.format(endCalendar.getTime());

                showConfirmDialog(title, getString(R.string.universal_status_noData), new AlaDialog.ClickListener() {
                    @Override
                    public void onClick(AlaDialog dialog) {
                        // Dismissing the no-data dialog starts the weekly summary, so the page
                        // still fills in below.
                        advanceStep(LifeBodyReportActivity.this);
                        dialog.dismiss();
                    }
                });

                setProgressVisible(false);
                updateDateTitle(LifeBodyReportActivity.this);

                // For today the profile cards are still shown even though the day request failed.
                if (userProfile != null && compactDateFormat.format(endCalendar.getTime()).equals(todayKey))
                    addBodyStatItems(LifeBodyReportActivity.this);
            }
        });
    }

    public static void updateDateTitle(LifeBodyReportActivity activity) {
        // Invalidating the options menu makes it redraw the calendar action.
        activity.supportInvalidateOptionsMenu();
        activity.titleView.setText(activity.compactDateFormat.format(activity.endCalendar.getTime()).equals(activity.todayKey)
                ? activity.getString(R.string.universal_group_physicalFitness) + " " + activity.getString(R.string.universal_time_today) + "  ▼" :
                activity.getString(R.string.universal_group_physicalFitness) + " " + activity.dateFormat.format(activity.endCalendar.getTime()) + "  ▼");
        // A tap on the title is handed to ReportTypeClickListener, which receives the activity.
        activity.titleView.setOnClickListener(new ReportTypeClickListener(activity));
    }

    public static void addBodyStatItems(LifeBodyReportActivity activityInstance) {
        // Overwrites the day's height and weight with the profile's so addTargetCards, which reads
        // bodyWeight, shows the profile weight; fatRate and muscleRate stay as loaded, and a zero
        // there makes addTargetCards use the profile values.
        activityInstance.bodyHeight = activityInstance.userProfile.getBodyHeight();
        activityInstance.bodyWeight = activityInstance.userProfile.getBodyWeight();

        // Unlike the past-day header, this one carries a question icon whose tap goes to
        // FitnessWebListener.
        IconItem recentFitnessItem = new IconItem(activityInstance.getString(R.string.universal_activityData_recentFitness), R.string.ic_p1_095_question, new FitnessWebListener(activityInstance));
        activityInstance.items.add(recentFitnessItem);

        BodyFatItem bodyFatItem = new BodyFatItem();
        // The timestamp in seconds becomes milliseconds by appending "000", so 12 becomes 12000; a
        // value whose decimal text is shorter than two characters, such as 0, shows "- -" instead
        // of a date.
        bodyFatItem.setData(activityInstance.userProfile.getUnit(), activityInstance.userProfile.getGender(), activityInstance.userProfile.getBodyAge(),
                activityInstance.userProfile.getBodyHeight(), activityInstance.userProfile.getBodyWeight(), activityInstance.userProfile.getFatRate(), activityInstance.userProfile.getMoistureRate(), activityInstance.userProfile.getMuscleRate(), activityInstance.userProfile.getProteinRate(), activityInstance.userProfile.getSkeletonRate(), activityInstance.userProfile.getBasalMetabolic(), String.valueOf(activityInstance.userProfile.getLastBodyTimestamp()).length() < 2 ? "- -" :
                        activityInstance.dateFormat.format(Long.parseLong(activityInstance.userProfile.getLastBodyTimestamp() + "000")));

        activityInstance.items.add(bodyFatItem);
        activityInstance.refreshItem(-1);

        activityInstance.addTargetCards();
    }

    /**
     * Appends weight, fat-rate and muscle-rate header-and-ring pairs, then a MoreViewItem, and
     * refreshes the whole list. It needs a non-null profile with a non-null target, and the caller
     * must already have set bodyWeight, fatRate and muscleRate.
     */
    public final void addTargetCards() {
        targetWeight = userProfile.getTarget().getBodyWeight();
        targetFatRate = userProfile.getTarget().getFatRate();
        targetMuscleRate = userProfile.getTarget().getMuscleRate();

        // Each header's setting icon opens ProfileTargetActivity with empty extras and sets
        // needsReload, so onResume reloads the edited goals.
        IconItem.IconClickListener tmpIconClickListener = new IconItem.IconClickListener() {
            @Override
            public void onIconClick(int position) {
                Intent intent;
                intent = new Intent(context, ProfileTargetActivity.class);
                Bundle extras = new Bundle();
                intent.putExtras(extras);
                startActivity(intent);

                needsReload = true;
            }
        };

        items.add(new IconItem(getString(R.string.universal_time_tecent) + " " + getString(R.string.universal_userProfile_bodyWeight), R.string.ic_p1_001_setting, tmpIconClickListener));

        // Weights are stored in kg; convert to lb for non-metric units
        double tCurrentWeight = userProfile.getUnit() == 0 ? bodyWeight : bodyWeight * 2.2f;
        double tGoalWeight = userProfile.getUnit() == 0 ? targetWeight : targetWeight * 2.2f;
        BodyTargetItem bodyTargetItem = new BodyTargetItem();
        bodyTargetItem.level = 2;
        // The ring gets the unconverted weights plus the unit code, while the text below uses the
        // converted values.
        bodyTargetItem.setRing(bodyWeight, targetWeight, userProfile.getUnit());
        bodyTargetItem.setColors(R.color.ala_lifetracking_targetW1, R.color.ala_lifetracking_targetW2, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        bodyTargetItem.setTitles(getString(R.string.universal_activityData_liveWeight), getString(R.string.universal_lifeTracking_differenceGoal), "", "", "", "");

        String currentWeightString = "- -";
        String diffWeightString = "- -";
        // Truncated by the int cast rather than rounded: with unit 0, a weight of 70.6 shows "70"
        // plus the kg label.
        if (tCurrentWeight == 0)
            currentWeightString = "- -";
        else
            currentWeightString = "" + (int) tCurrentWeight + (userProfile.getUnit() == 0 ? getString(R.string.universal_unit_kg) : getString(R.string.universal_unit_lb));
        // The difference is also truncated toward zero: 70.6 against a goal of 65 gives "+5",
        // while 64.5 against 65 gives "0" with no sign. A zero current weight or goal shows "- -".
        if (tGoalWeight == 0 || tCurrentWeight == 0)
            diffWeightString = "- -";
        else
            diffWeightString = (tCurrentWeight - tGoalWeight > 0 ? "+" : "") + (int) (tCurrentWeight - tGoalWeight) + (userProfile.getUnit() == 0 ? getString(R.string.universal_unit_kg) : getString(R.string.universal_unit_lb));
        bodyTargetItem.setValues(currentWeightString, diffWeightString, "", "", "", "");
        items.add(bodyTargetItem);

        items.add(new IconItem(getString(R.string.universal_time_tecent) + " " + getString(R.string.universal_userProfile_bodyFat), R.string.ic_p1_001_setting, new IconItem.IconClickListener() {
            @Override
            public void onIconClick(int position) {
                Intent intent;
                intent = new Intent(context, ProfileTargetActivity.class);
                Bundle extras = new Bundle();
                intent.putExtras(extras);
                startActivity(intent);

                needsReload = true;
            }
        }));

        BodyTargetItem bodyFatRateItem = new BodyTargetItem();
        bodyFatRateItem.level = 2;
        // When the day has no fat rate, the profile's value drives both the ring and the text
        // below. The difference is in percentage points and truncated, so 24.8 against a goal of
        // 20 gives "+4%".
        bodyFatRateItem.setRing(fatRate == 0 ? userProfile.getFatRate() : fatRate, targetFatRate, 2);
        bodyFatRateItem.setColors(R.color.ala_lifetracking_targetF1, R.color.ala_lifetracking_targetF2, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        bodyFatRateItem.setTitles(getString(R.string.universal_userProfile_bodyFat), getString(R.string.universal_lifeTracking_differenceGoal), "", "", "", "");

        String currentFatString = "- -";
        String diffFatString = "- -";
        if (fatRate == 0) {
            currentFatString = "" + (int) userProfile.getFatRate();
            if (targetFatRate != 0)
                diffFatString = (userProfile.getFatRate() - targetFatRate > 0 ? "+" : "") + (int) (userProfile.getFatRate() - targetFatRate) + "%";
        } else {
            currentFatString = "" + (int) fatRate;
            if (targetFatRate != 0)
                diffFatString = (fatRate - targetFatRate > 0 ? "+" : "") + (int) (fatRate - targetFatRate) + "%";
        }
        bodyFatRateItem.setValues(currentFatString, diffFatString, "", "", "", "");
        items.add(bodyFatRateItem);

        items.add(new IconItem(getString(R.string.universal_time_tecent) + " " + getString(R.string.universal_userProfile_muscleRate), R.string.ic_p1_001_setting, new IconItem.IconClickListener() {
            @Override
            public void onIconClick(int position) {
                Intent intent;
                intent = new Intent(context, ProfileTargetActivity.class);
                Bundle extras = new Bundle();
                intent.putExtras(extras);
                startActivity(intent);

                needsReload = true;
            }
        }));

        BodyTargetItem bodyMuscleRateItem = new BodyTargetItem();
        bodyMuscleRateItem.level = 2;
        // Same profile fallback and truncation as the fat-rate card, applied to muscle rate.
        bodyMuscleRateItem.setRing(muscleRate == 0 ? userProfile.getMuscleRate() : muscleRate, targetMuscleRate, 2);
        bodyMuscleRateItem.setColors(R.color.ala_lifetracking_targetM1, R.color.ala_lifetracking_targetM2, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        bodyMuscleRateItem.setTitles(getString(R.string.universal_userProfile_muscleRate), getString(R.string.universal_lifeTracking_differenceGoal), "", "", "", "");

        String currentMuscleString = "- -";
        String diffMuscleString = "- -";
        if (muscleRate == 0) {
            currentMuscleString = "" + (int) userProfile.getMuscleRate();
            if (targetMuscleRate != 0)
                diffMuscleString = (userProfile.getMuscleRate() - targetMuscleRate > 0 ? "+" : "") + (int) (userProfile.getMuscleRate() - targetMuscleRate) + "%";
        } else {
            currentMuscleString = "" + (int) muscleRate;
            if (targetMuscleRate != 0)
                diffMuscleString = (muscleRate - targetMuscleRate > 0 ? "+" : "") + (int) (muscleRate - targetMuscleRate) + "%";
        }
        bodyMuscleRateItem.setValues(currentMuscleString, diffMuscleString, "", "", "", "");
        items.add(bodyMuscleRateItem);

        ItemClickListener itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(View v, BaseItem item, int position) {
                // Tapping "more" moves to the next summary step, like scrolling to the end.
                advanceStep(LifeBodyReportActivity.this);
            }
        };
        MoreViewItem moreViewItem = new MoreViewItem(itemClickListener);
        items.add(moreViewItem);

        // Position of the MoreViewItem just added; advanceStep passes it to the summary callbacks.
        lastItemIndex = items.size() - 1;
        // A full refresh, because several items were appended at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * Pass -1 right after appending one item at the end; any other value marks that position as
     * changed.
     */
    public final void refreshItem(int i) {
        if (i == -1)
            adapter.notifyItemInserted(items.size() - 1);
        else
            adapter.notifyItemChanged(i);
    }

    // Loads the next summary block: step 1 covers the last week, step 2 the last half year
    public static void advanceStep(LifeBodyReportActivity activity) {
        // Each call moves one step: call 1 sends the weekly summary (type "1") and call 2 the
        // half-year summary (type "2"). Later calls send nothing, and only loadDay sets the
        // counter back to zero.
        activity.stepIndex++;

        if (activity.stepIndex < 3) {
            if (activity.stepIndex == 1) {
                String tmpToken = activity.signIn.getToken();
                String tmpTrackingType = "1";
                // The callback gets the activity's endCalendar object itself; the range calendar
                // below is a separate copy, so moving it back leaves the shown day unchanged.
                Calendar tmpEndCalendar = activity.endCalendar;
                int tmpItemIndex = activity.lastItemIndex;

                GetTrackingSummaryRequest request = new GetTrackingSummaryRequest();
                request.setToken(tmpToken);
                request.setType(tmpTrackingType);
                Calendar tmpRangeCalendar = Calendar.getInstance();
                tmpRangeCalendar.setTime(tmpEndCalendar.getTime());
                request.setFilterEndTime(activity.dateFormat.format(tmpRangeCalendar.getTime()) + "T23:59:59+08:00");
                // Going back 6 days gives seven calendar days, counting the end day.
                tmpRangeCalendar.add(Calendar.DAY_OF_YEAR, -6);
                request.setFilterStartTime(activity.dateFormat.format(tmpRangeCalendar.getTime()) + "T00:00:00+08:00");

                activity.sendRequest(2107, request, new LifeBodyReportCallback(activity, tmpEndCalendar, tmpItemIndex, tmpRangeCalendar));
            } else if (activity.stepIndex == 2) {
                String tmpToken = activity.signIn.getToken();
                String tmpTrackingType = "2";
                Calendar tmpEndCalendar = activity.endCalendar;
                int tmpItemIndex = activity.lastItemIndex;

                GetTrackingSummaryRequest request = new GetTrackingSummaryRequest();
                request.setToken(tmpToken);
                request.setType(tmpTrackingType);
                Calendar tmpRangeCalendar = Calendar.getInstance();
                tmpRangeCalendar.setTime(tmpEndCalendar.getTime());
                request.setFilterEndTime(activity.dateFormat.format(tmpRangeCalendar.getTime()) + "T23:59:59+08:00");
                // 183 days back plus the end day spans 184 calendar days.
                tmpRangeCalendar.add(Calendar.DAY_OF_YEAR, -183);
                request.setFilterStartTime(activity.dateFormat.format(tmpRangeCalendar.getTime()) + "T00:00:00+08:00");

                // BodyReportLoader takes its arguments in a different order from
                // LifeBodyReportCallback: range start first, then the end day, then the item
                // index.
                activity.sendRequest(2107, request, new BodyReportLoader(activity, tmpRangeCalendar, tmpEndCalendar, tmpItemIndex));
            } else if (activity.stepIndex == 3)
                activity.stepIndex = 3;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the goal headers set this flag, so returning from other screens keeps the current
        // day.
        if (needsReload) {
            needsReload = false;

            signIn = UserCache.loadSignIn(context);
            userProfile = UserCache.loadUserProfile(context);

            // Resets to today even if a past day was shown before, and recomputes todayKey in case
            // the date has changed meanwhile.
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();

            todayKey = endCalendar.get(Calendar.YEAR) + "" + String.format("%02d", (endCalendar.get(Calendar.MONTH) + 1)) + String.format("%02d", (endCalendar.get(Calendar.DATE)));

            loadDay(startCalendar, endCalendar);
        }
    }

    /**
     * Maps the code from FormatUtils.getBodyType for the given row, column and type to a label
     * resource; codes 0 to 8 each have their own string and any other code falls back to the
     * generic physical-fitness title.
     */
    public static int bodyTypeLabelRes(LifeBodyReportActivity activityInstance, int row, int col, int type) {
        switch (FormatUtils.getBodyType(row, col, type)) {
            case 0:
                return R.string.universal_activityData_tooThin;
            case 1:
                return R.string.universal_activityData_recessiveObesity;
            case 2:
                return R.string.universal_activityData_lackOfTraining;
            case 3:
                return R.string.universal_activityData_bodybuilding;
            case 4:
                return R.string.universal_activityData_fatBody;
            case 5:
                return R.string.universal_activityData_athletic;
            case 6:
                return R.string.universal_activityData_generallyThin;
            case 7:
                return R.string.universal_activityData_generallyFat;
            case 8:
                return R.string.universal_activityData_normalPosture;
            default:
                return R.string.universal_group_physicalFitness;
        }
    }

}
