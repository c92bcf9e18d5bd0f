/*
 * Turns a one-day sleep tracking response into list items on the sleep report screen, or shows a
 * no-data dialog when the request fails. onRequest shows the progress indicator. onSuccess picks
 * the entry dated today and takes its sleep totals and bed and wake times. When today is entry 0
 * or 1, it joins the per-slot wearing and activity points of the first two entries into
 * consecutive day-long series. It then appends a header, a four-row breakdown, a pie against the
 * sleep target, an optional overnight chart and a More item to activity.items. Both outcome paths
 * end by notifying the adapter, hiding progress and refreshing the title, and all state lives in
 * fields of the shared activity.
 */
package app.ui.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.endpoint.ServerUrls;
import app.text.StringFormats;
import app.keyboard.ItemClickListener;
import app.util.FormatUtils;
import app.ui.item.BaseItem;
import app.ui.item.HrPieItem;
import app.ui.item.IconItem;
import app.ui.item.MoreViewItem;
import app.ui.item.SleepDayItem;
import app.ui.item.TrackViewData;
import app.util.AlaLog;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.file.LifeTrackingPointLayer;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.GetTrackingDayDetailResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.TrackingData;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.activity.LifeSleepReportActivity;
import com.caltedex.alaui.activity.ProfilePreferencesActivity;
import com.caltedex.alaui.activity.ProfileTargetActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no state of its own; every result is written into fields of the activity passed in.
 */
public class SleepReportCallback implements BaseActivity.ResultCallback {
    /**
     * Screen whose item list, adapter, date formats, end calendar and user profile both result
     * paths read and change.
     */
    public final LifeSleepReportActivity activity;

    public SleepReportCallback(LifeSleepReportActivity lifeSleepReportActivity) {
        this.activity = lifeSleepReportActivity;
    }

    @Override
    public void onFailure(String str) {
        // The title reads sleep plus today when endCalendar's compact date equals todayKey,
        // otherwise sleep plus that date in dateFormat; the message is the no-data string.
        activity.showConfirmDialog((activity.compactDateFormat.format(activity.endCalendar.getTime()).equals(activity.todayKey) ? activity.getString(R.string.universal_lifeTracking_sleep)+" "+ activity.getString(R.string.universal_time_today):activity.getString(R.string.universal_lifeTracking_sleep) + " " + activity.dateFormat.format(activity.endCalendar.getTime())), activity.getString(R.string.universal_status_noData), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog alaDialog) {
                // Dismissing moves requestStep on by one and requests the last-week summary from
                // the same endCalendar, so a day with no data does not stop the report's sequence
                // of loads.
                alaDialog.dismiss();
                LifeSleepReportActivity gps3ActivityReportActivity = activity;
                gps3ActivityReportActivity.requestStep++;
                activity.loadLastWeekSummary(activity.endCalendar, 0);
            }
        });
        // These run at once, before the user answers the dialog; the dialog handler only starts
        // the next load.
        activity.adapter.notifyDataSetChanged();
        activity.setProgressVisible(false);
        LifeSleepReportActivity.refreshTitle(activity);
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {
        // The indicator stays on until onSuccess or onFailure turns it off.
        activity.setProgressVisible(true);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // The cast assumes the day-detail request; any other response type throws
        // ClassCastException here.
        GetTrackingDayDetailResponse getTrackingDayDetailResponse = (GetTrackingDayDetailResponse) baseResponse;
        List<TrackingData> trackingDataList = getTrackingDayDetailResponse.getTrackingDataList();
        // Index of the entry whose totals and times are shown. For an empty list nothing is added
        // and only the adapter, progress and title are updated.
        int todayFlag = 0;

        if (trackingDataList.size() > 0) {
            // Falls back to the last entry when no creation date matches today.
            todayFlag = trackingDataList.size() - 1;

            ArrayList<Float> wearingList = new ArrayList<Float>();
            ArrayList<Float> activityList = new ArrayList<Float>();
            //找到有今天的那筆資料
            for (int j = 0; j < trackingDataList.size(); j++) {
                // Only the part of the creation date before T is compared with today in
                // dateFormat; a later match overwrites an earlier one, so among duplicates the
                // last entry wins.
                Date todayDate = Calendar.getInstance().getTime();
                String todayDateStr =activity.dateFormat.format(todayDate);
                String originalWearingStr = trackingDataList.get(j).getFileInfo().getCreationDate().split("T")[0];
                if (todayDateStr.equals(originalWearingStr)){
                    todayFlag = j;
                }
            }

            int wearingResolution;
            // Resolution is read from entry 0 and used for both day blocks. Zero falls back to 600
            // seconds, which keeps every 86400 / resolution below from dividing by zero; at 600 a
            // day has 144 slots.
            if (trackingDataList.get(0).getLifeTrackingDayLayer().getResolutionSecond() != 0) {
                wearingResolution = trackingDataList.get(0).getLifeTrackingDayLayer().getResolutionSecond();
            } else {
                wearingResolution = 600;
            }
            //睡眠使用實際就寢時間跟起床時間
            String actualBedTimeStr;
            String actualWakeTimeStr;
            // A string without a colon counts as no time and falls back to the normal sleep time;
            // if that also has no colon, the profile value is used further down.
            if (trackingDataList.get(todayFlag).getLifeTrackingDayLayer().getActualSleepTime().contains(":")){
                actualBedTimeStr = trackingDataList.get(todayFlag).getLifeTrackingDayLayer().getActualSleepTime();
            } else {
                actualBedTimeStr = trackingDataList.get(todayFlag).getLifeTrackingDayLayer().getNormalSleepTime();
            }
            if (trackingDataList.get(todayFlag).getLifeTrackingDayLayer().getActualWakeTime().contains(":")){
                actualWakeTimeStr = trackingDataList.get(todayFlag).getLifeTrackingDayLayer().getActualWakeTime();
            } else {
                actualWakeTimeStr = trackingDataList.get(todayFlag).getLifeTrackingDayLayer().getNormalWakeTime();
            }

            // Totals come from the selected entry and go both to formatDuration and to the pie.
            // turnTime is the stand-up total, shown under the rolling-over label.
            int deepSlTime = trackingDataList.get(todayFlag).getLifeTrackingDayLayer().getTotalDeepSecond();
            int lightSlTime = trackingDataList.get(todayFlag).getLifeTrackingDayLayer().getTotalLightSecond();
            int allSlTime = trackingDataList.get(todayFlag).getLifeTrackingDayLayer().getTotalSleepSecond();
            int turnTime = trackingDataList.get(todayFlag).getLifeTrackingDayLayer().getTotalStandUpSecond();

            if (wearingResolution != 0) {
                // Points for this block always come from entry 0, whatever todayFlag is; entry 1
                // supplies the other day.
                List<LifeTrackingPointLayer> todayLifeTrackingPointLayers = trackingDataList.get(0).getLifeTrackingPointLayer();
                // With todayFlag 0 entry 1's day is placed first and entry 0's second; with
                // todayFlag 1 the order is reversed. Any other index builds no series, so the
                // overnight chart is skipped. With 144 slots and both days present, each list ends
                // with 288 values.
                if (todayFlag == 0) {

                    //第二天可能有睡眠的資料的撈睡眠的第二天資料
                    if (trackingDataList.size() > 1 && trackingDataList.get(1).getLifeTrackingPointLayer() != null) {
                        List<LifeTrackingPointLayer>  nextDatLifeTrackingPointLayers = trackingDataList.get(1).getLifeTrackingPointLayer();
                        // A day with two points or fewer adds no block at all, so the other day
                        // then starts at index 0.
                        if (nextDatLifeTrackingPointLayers != null && nextDatLifeTrackingPointLayers.size() > 2) {
                            //這邊一樣要分server給的值是完整一天的點數還是有缺省值兩種
                            if (nextDatLifeTrackingPointLayers.size() == 24 * 3600 / wearingResolution) {
                                // A full day is appended as is, one value per slot in the order
                                // the server sent.
                                for (LifeTrackingPointLayer item : nextDatLifeTrackingPointLayers) {
                                    wearingList.add(Float.parseFloat(item.getWearingStatus()));
                                    activityList.add(Float.parseFloat(item.getActivity()));
                                }
                            } else {
                                // A sparse day first gets a block of zeros, one per slot, which
                                // its points then overwrite.
                                for (int m = 0; m < 24 * 3600 / wearingResolution; m++) {
                                    wearingList.add(0f);
                                    activityList.add(0f);
                                }

                                // More points than one day's slots would not fit the block, so the
                                // whole day stays zero and only an error is logged; at 600 seconds
                                // that means more than 144 points.
                                if (nextDatLifeTrackingPointLayers.size() * wearingResolution > 86400) {
                                    AlaLog.logError("生活資料溢位");
                                } else {
                                    for (LifeTrackingPointLayer item : nextDatLifeTrackingPointLayers) {
                                        // Here entry 1 is the first block, so the unshifted slot
                                        // index addresses it directly. It is written only if
                                        // that index is not negative and below the current list
                                        // length; otherwise it is dropped.
                                        if (StringFormats.getSlotIndex(item, wearingResolution) < wearingList.size() &&
                                                StringFormats.getSlotIndex(item, wearingResolution) >= 0) {
                                            if (StringFormats.getSlotIndex(item, wearingResolution) < wearingList.size())
                                                wearingList.set(StringFormats.getSlotIndex(item, wearingResolution), Float.parseFloat(item.getWearingStatus()));
                                            if (StringFormats.getSlotIndex(item, wearingResolution) < wearingList.size())
                                                activityList.set(StringFormats.getSlotIndex(item, wearingResolution), Float.parseFloat(item.getActivity()));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Entry 0 forms the block after entry 1's, or the first block if entry 1 added
                    // none.
                    if (todayLifeTrackingPointLayers != null && todayLifeTrackingPointLayers.size() > 2) {
                        //這邊要分server給的值是完整一天的點數還是有缺省值兩種
                        if (todayLifeTrackingPointLayers.size() == 24 * 3600 / wearingResolution) {
                            for (LifeTrackingPointLayer item : todayLifeTrackingPointLayers) {
                                // parseFloat throws NumberFormatException on a status or activity
                                // string that is not a number, which ends onSuccess before the
                                // adapter is notified or progress hidden.
                                wearingList.add(Float.parseFloat(item.getWearingStatus()));
                                activityList.add(Float.parseFloat(item.getActivity()));
                            }
                        } else {
                            for (int m = 0; m < 24 * 3600 / wearingResolution; m++) {
                                wearingList.add(0f);
                                activityList.add(0f);
                            }
                            // Example with 144 slots: if entry 1 already added its block the list
                            // holds 288 values and slot 10 lands at 10 + 288 - 144 = 154; if it
                            // added none, slot 10 lands at 10.
                            for (LifeTrackingPointLayer item : todayLifeTrackingPointLayers) {
                                // Today's sparse points use the next-slot index offset to the
                                // start of today's own block, the last one in the list, and any
                                // index at or beyond one day's slot count is dropped.
                                if (StringFormats.getSlotIndex(item, wearingResolution) < (24 * 3600) / wearingResolution)
                                    wearingList.set(StringFormats.getSlotIndex(item, wearingResolution) + wearingList.size() - (24 * 3600) / wearingResolution, Float.parseFloat(item.getWearingStatus()));
                                if (StringFormats.getSlotIndex(item, wearingResolution) < (24 * 3600) / wearingResolution)
                                    activityList.set(StringFormats.getSlotIndex(item, wearingResolution) + activityList.size() - (24 * 3600) / wearingResolution, Float.parseFloat(item.getActivity()));
                            }
                        }
                    }
                } else if (todayFlag == 1) {

                    // Entry 0 is placed first in this case.
                    if (todayLifeTrackingPointLayers != null && todayLifeTrackingPointLayers.size() > 2) {
                        //這邊要分server給的值是完整一天的點數還是有缺省值兩種
                        if (todayLifeTrackingPointLayers.size() == 24 * 3600 / wearingResolution) {
                            for (LifeTrackingPointLayer item : todayLifeTrackingPointLayers) {
                                wearingList.add(Float.parseFloat(item.getWearingStatus()));
                                activityList.add(Float.parseFloat(item.getActivity()));
                            }
                        } else {
                            for (int m = 0; m < 24 * 3600 / wearingResolution; m++) {
                                wearingList.add(0f);
                                activityList.add(0f);
                            }
                            // As the first block, entry 0's sparse points use the slot index
                            // unshifted; indexes at or past one day's slot count are dropped.
                            for (LifeTrackingPointLayer item : todayLifeTrackingPointLayers) {
                                if (StringFormats.getSlotIndex(item, wearingResolution) < (24 * 3600) / wearingResolution)
                                    wearingList.set(StringFormats.getSlotIndex(item, wearingResolution), Float.parseFloat(item.getWearingStatus()));
                                if (StringFormats.getSlotIndex(item, wearingResolution) < (24 * 3600) / wearingResolution)
                                    activityList.set(StringFormats.getSlotIndex(item, wearingResolution), Float.parseFloat(item.getActivity()));
                            }
                        }
                    }

                    //第二天可能有睡眠的資料的撈睡眠的第二天資料
                    if (trackingDataList.size() > 1 && trackingDataList.get(1).getLifeTrackingPointLayer() != null) {
                        // Entry 1 is appended after entry 0's block, as the second day of the
                        // series.
                        List<LifeTrackingPointLayer> nextDatLifeTrackingPointLayers = trackingDataList.get(1).getLifeTrackingPointLayer();
                        if (nextDatLifeTrackingPointLayers != null && nextDatLifeTrackingPointLayers.size() > 2) {
                            //這邊一樣要分server給的值是完整一天的點數還是有缺省值兩種
                            if (nextDatLifeTrackingPointLayers.size() == 24 * 3600 / wearingResolution) {
                                for (LifeTrackingPointLayer item : nextDatLifeTrackingPointLayers) {
                                    wearingList.add(Float.parseFloat(item.getWearingStatus()));
                                    activityList.add(Float.parseFloat(item.getActivity()));
                                }
                            } else {
                                for (int m = 0; m < 24 * 3600 / wearingResolution; m++) {
                                    wearingList.add(0f);
                                    activityList.add(0f);
                                }
                                // Example with 144 slots and entry 0's block present: slot 20 goes
                                // to 20 + 288 - 144 = 164, inside entry 1's block.
                                for (LifeTrackingPointLayer item : nextDatLifeTrackingPointLayers) {
                                    // Here entry 1 is the last block, so the slot index is offset
                                    // to that block's start. Indices outside the list are dropped.
                                    if (StringFormats.getSlotIndex(item, wearingResolution) + wearingList.size() - (24 * 3600 / wearingResolution) < wearingList.size() &&
                                            StringFormats.getSlotIndex(item, wearingResolution) + wearingList.size() - (24 * 3600 / wearingResolution) >= 0) {
                                        if (StringFormats.getSlotIndex(item, wearingResolution) < wearingList.size())
                                            wearingList.set(StringFormats.getSlotIndex(item, wearingResolution) + wearingList.size() - (24 * 3600 / wearingResolution), Float.parseFloat(item.getWearingStatus()));
                                        if (StringFormats.getSlotIndex(item, wearingResolution) < wearingList.size())
                                            activityList.set(StringFormats.getSlotIndex(item, wearingResolution) + activityList.size() - (24 * 3600 / wearingResolution), Float.parseFloat(item.getActivity()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //沒有時間時改用個人設定的就寢與起床時間
            if (!actualBedTimeStr.contains(":") && activity.userProfile != null)
                actualBedTimeStr = activity.userProfile.getNormalBedTime();
            if (!actualWakeTimeStr.contains(":") && activity.userProfile != null)
                actualWakeTimeStr = activity.userProfile.getNormalWakeTime();

            // Without a profile no items are added, though the adapter is still notified below.
            if (activity.userProfile != null) {
                // Header row with two icons: id 1 opens the sleep target screen, id 2 the sleep
                // help page.
                IconItem lVarInner3 = new IconItem(activity.getString(R.string.universal_lifeTracking_sleep)+" "+
                        activity.getString(R.string.universal_activityData_summary));
                lVarInner3.text1 = R.string.ic_p1_001_setting;
                lVarInner3.text2 = R.string.ic_p1_095_question;
                lVarInner3.listener2 = new IconItem.IconClickListener() {
                    @Override
                    public void onIconClick(int id) {
                        if (id == 1) {
                            Intent prefIntent = new Intent(activity.context,ProfileTargetActivity.class);
                            Bundle prefData = new Bundle();
                            prefIntent.putExtras(prefData);
                            activity.startActivity(prefIntent);
                            activity.needsRefresh = true;
                        } else if (id == 2){
                            // The help page address comes from ServerUrls and the sign-in token is
                            // passed with the intent.
                            Intent intent = BaseWebActivity.createIntentWithTitleAndToken(
                                    activity.context, activity.getString(R.string.universal_lifeTracking_sleep),
                                    ServerUrls.getHelpUrl("widget_sleep.html"), activity.signIn.getToken());
                            activity.startActivity(intent);
                        }
                    }

                };
                activity.items.add(lVarInner3);
                // Four rows are used: deep, light, rolling over and total sleep time; slots 4 and
                // 5 are blank with transparent colours.
                final TrackViewData viewData = new TrackViewData();
                viewData.bgColor = R.drawable.ala_item_bg_top;
                viewData.level = 4;
                viewData.colors[0] =R.color.ala_hr_zone_0;
                viewData.colors[1] =R.color.ala_hr_zone_1;
                viewData.colors[2] =R.color.ala_hr_zone_2;
                viewData.colors[3] =R.color.ala_text_content;
                viewData.colors[4] =R.color.transparent;
                viewData.colors[5] =R.color.transparent;
                viewData.titles[0] = activity.getString(R.string.universal_lifeTracking_deepSleep);
                viewData.titles[1] = activity.getString(R.string.universal_lifeTracking_lightSleep);
                viewData.titles[2] = activity.getString(R.string.universal_lifeTracking_rollingOver);
                viewData.titles[3] = activity.getString(R.string.universal_userProfile_sleepingTime);
                viewData.titles[4] = "";
                viewData.titles[5] = "";
                viewData.values[0] = FormatUtils.formatDuration(deepSlTime);
                viewData.values[1] = FormatUtils.formatDuration(lightSlTime);
                viewData.values[2] = FormatUtils.formatDuration(turnTime);
                viewData.values[3] = FormatUtils.formatDuration(allSlTime);
                viewData.values[4] = "";
                viewData.values[5] = "";
                activity.items.add(viewData);
                // Pie zones are deep, light and rolling-over seconds plus a remainder zone, drawn
                // against the sleep target from the profile.
                HrPieItem ala_hr_pie_item = new HrPieItem();
                ala_hr_pie_item.backgroundRes = R.drawable.ala_item_bg_bottom;
                int[] values = new int[]{0, 0, 0, 0, 0, 0};
                values[0] = deepSlTime;
                values[1] = lightSlTime;
                values[2] = turnTime;
                ala_hr_pie_item.totalValue = allSlTime;
                ala_hr_pie_item.currentValue = activity.userProfile.getTarget().getSleep();
                // goal is the larger of the sleep target and the total slept.
                ala_hr_pie_item.goal = ala_hr_pie_item.currentValue > ala_hr_pie_item.totalValue ? ala_hr_pie_item.currentValue : ala_hr_pie_item.totalValue;
                // The remainder zone is the shortfall to target minus turnTime, or 0 once the
                // target is met. Example: target 28800, total 25200, turn 600 gives 28800 - 25200
                // - 600 = 3000; target 25200 with total 28800 gives 0.
                values[3] = ala_hr_pie_item.currentValue > ala_hr_pie_item.totalValue ? ala_hr_pie_item.currentValue - ala_hr_pie_item.totalValue - turnTime : 0;
                ala_hr_pie_item.zoneValues = values;
                ala_hr_pie_item.zoneType = "sl";
                activity.items.add(ala_hr_pie_item);
                // The sleep index chart is added only when at least one day block was built.
                if (wearingList.size() > 0) {
                    // Its settings icon opens the preferences screen and sets needsRefresh, as the
                    // target icon does.
                    activity.items.add(new IconItem(activity.getString(R.string.universal_activityData_sleepIndex), R.string.ic_p1_001_setting, new IconItem.IconClickListener() {
                        @Override
                        public void onIconClick(int id) {
                            Intent prefIntent = new Intent(activity.context, ProfilePreferencesActivity.class);
                            Bundle prefData = new Bundle();
                            prefIntent.putExtras(prefData);
                            activity.startActivity(prefIntent);
                            activity.needsRefresh = true;
                        }
                    }));
                    final SleepDayItem lifeWorkoutDayItem = new SleepDayItem();
                    lifeWorkoutDayItem.lineColors = activity.chartColors;
                    lifeWorkoutDayItem.resolution = wearingResolution;
                    // The range is laid on the two-day axis formed by the joined blocks, so wake
                    // time is pushed into the second day by adding 86400.
                    lifeWorkoutDayItem.rangeStart = FormatUtils.timeToSeconds(actualBedTimeStr);
                    lifeWorkoutDayItem.rangeEnd = FormatUtils.timeToSeconds(actualWakeTimeStr) + 24 * 3600;
                    // Example: bed 82800 and wake 25200 give 82800 to 111600, no shift. Bed 3600
                    // and wake 28800 give 3600 to 115200, a span of 111600 over one day, so the
                    // start moves to 90000, also in the second day.
                    if (lifeWorkoutDayItem.rangeEnd - lifeWorkoutDayItem.rangeStart > 24 * 3600) {
                        lifeWorkoutDayItem.rangeStart += 24 * 3600;
                    }
                    // Labels and line colours come from the activity, so every chart built here
                    // shares them.
                    lifeWorkoutDayItem.leftLabels = activity.legendLabels;
                    lifeWorkoutDayItem.sleepData = wearingList;
                    lifeWorkoutDayItem.activityData = activityList;
                    activity.getString(R.string.universal_activityData_altitude);
                    activity.getString(R.string.universal_unit_meter);
                    activity.items.add(lifeWorkoutDayItem);
                }
                // Tapping More asks the activity to load the next stage of the report.
                MoreViewItem moreViewItem = new MoreViewItem(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, BaseItem baseItem, int i) {
                        LifeSleepReportActivity.loadNextStage(activity);
                    }
                });
                activity.items.add(moreViewItem);
                // summaryPosition is the index of the More item, the last item added, and is set
                // only when a profile was present.
                activity.summaryPosition = activity.items.size() - 1;
            }
        }
        // Also runs for an empty list or a missing profile, so the indicator stops and the title
        // refreshes on any response that reaches this point.
        activity.adapter.notifyDataSetChanged();
        activity.setProgressVisible(false);
        LifeSleepReportActivity.refreshTitle(activity);
    }
}
