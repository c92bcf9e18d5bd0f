/*
 * Turns a tracking day-detail response into home-screen cards. onSuccess first picks the entry
 * whose creation date is today. It then builds per-slot lists of wearing status, heart rate and
 * steps at that day's resolution. Only when a today entry exists does it append header and chart
 * items to fragment.items, calling fragment.notifyItem after each addition. It reads state the
 * HomeFragment must already hold: its date format, user profile, sign-in token, lifeTrackingDays
 * and activityResponse. Failure, and success with an attached fragment, both end in
 * HomeFragment.showBodyInfo, so that section comes after any cards added here.
 */
package app.fitness.listener;

import android.content.Intent;
import android.view.View;

import app.ui.item.BaseItem;
import app.ui.item.IconItem;
import app.ui.item.LifeTrackTodayItem;
import app.ui.item.TrackDetailScatterItem;
import app.ui.item.TrackHrItem;
import app.ui.item.TrackSleepItem;

import app.keyboard.ItemClickListener;
import app.endpoint.ServerUrls;
import app.util.FormatUtils;
import app.text.StringFormats;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.LifeTrackingPointLayer;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.GetTrackingDayDetailResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.TrackingData;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2111_get_multi_activity_data.GetMultiActivityDataInfo;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.activity.LifeHrReportActivity;
import com.caltedex.alaui.activity.LifeSleepReportActivity;
import com.caltedex.alaui.activity.LifeStepReportActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.HomeFragment;

/**
 * Result callback for a tracking request; its only state is the fragment it fills.
 */
public class HomeTrackingListener implements BaseActivity.ResultCallback {
    /**
     * Fragment whose items list, profile, token and day records are read and extended by the
     * callback.
     */
    public final HomeFragment fragment;

    public HomeTrackingListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is done when the request is sent; all work happens when the result arrives.
     */
    @Override
    public void onRequest(BaseRequest request) {

    }

    /**
     * Builds all tracking cards for today in one pass: choose the today entry, fill the slot
     * lists, then add the sleep, heart rate and step cards, each only when its own condition
     * holds.
     */
    @Override
    public void onSuccess(BaseResponse response) {

        // A detached fragment has no context for strings or intents, so the method returns at once
        // and also skips showBodyInfo.
        if (fragment.getContext() == null) {
            return;
        }
        // The cast assumes this callback is only paired with the day-detail request; a response of
        // any other type throws ClassCastException here.
        GetTrackingDayDetailResponse trackingResponse = (GetTrackingDayDetailResponse) response;
        List<TrackingData> trackingDataList = trackingResponse.getTrackingDataList();
        // If no entry matches today, lastDay stays on the last entry and isTodayData stays false.
        // The slot lists are still filled when that index is 0 or 1, but no cards are added.
        int lastDay = trackingDataList.size() - 1;
        boolean isTodayData = false;
        if (trackingDataList.size() > 0) {
            ArrayList<Float> wearingValues = new ArrayList<>();
            ArrayList<Float> hrValues = new ArrayList<>();
            ArrayList<Float> stepValues = new ArrayList<>();
            for (int i = 0; i < trackingDataList.size(); i++) {
                String creationDate = trackingDataList.get(i).getFileInfo().getCreationDate().split("T")[0];
                // Compares the date part before "T" with today's date in the fragment's format. A
                // later matching entry overwrites an earlier one, so the last match wins.
                if (fragment.simpleDateFormat.format(Calendar.getInstance().getTime()).equals(creationDate)) {
                    isTodayData = true;
                    lastDay = i;
                }
            }
            int resolutionSecond = trackingDataList.get(lastDay).getLifeTrackingDayLayer().getResolutionSecond();
            int maxStepCount = 0;
            int restHrTarget = 0;
            // A zero resolution falls back to 10 * 60 = 600 seconds, which gives 86400 / 600 = 144
            // slots per day. Every slot count below is derived as 86400 / resolutionSecond.
            if (resolutionSecond == 0) {
                resolutionSecond = 10 * 60;
            }
            String bedTime = trackingDataList.get(lastDay).getLifeTrackingDayLayer().getActualSleepTime().contains(":") ? trackingDataList.get(lastDay).getLifeTrackingDayLayer().getActualSleepTime() : trackingDataList.get(lastDay).getLifeTrackingDayLayer().getNormalSleepTime();
            String wakeTime = trackingDataList.get(lastDay).getLifeTrackingDayLayer().getActualWakeTime().contains(":") ? trackingDataList.get(lastDay).getLifeTrackingDayLayer().getActualWakeTime() : trackingDataList.get(lastDay).getLifeTrackingDayLayer().getNormalWakeTime();
            int deepSeconds = trackingDataList.get(lastDay).getLifeTrackingDayLayer().getTotalDeepSecond();
            int lightSeconds = trackingDataList.get(lastDay).getLifeTrackingDayLayer().getTotalLightSecond();
            int sleepSeconds = trackingDataList.get(lastDay).getLifeTrackingDayLayer().getTotalSleepSecond();
            // The awake figure shown on the sleep card comes from the stand-up total.
            int awakeSeconds = trackingDataList.get(lastDay).getLifeTrackingDayLayer().getTotalStandUpSecond();
            if(resolutionSecond != 0){
            // These points always come from entry 0, whichever entry is today; the switch decides
            // whether they are the other day's wearing data or today's full data.
            List<LifeTrackingPointLayer> trackingPointLayers = trackingDataList.get(0).getLifeTrackingPointLayer();
            // Only lastDay 0 or 1 fills the lists. Any higher index leaves all three lists empty.
            switch (lastDay) {
                case 0:
                    // Case 0: today is entry 0 and entry 1 is the other day. Entry 1's wearing
                    // status is added first, so wearingValues holds the other day followed by
                    // today.
                    if (trackingDataList.size() > 1 && trackingDataList.get(1).getLifeTrackingPointLayer() != null) {
                        final List<LifeTrackingPointLayer> pointLayerList = trackingDataList.get(1).getLifeTrackingPointLayer();
                        if (pointLayerList != null && pointLayerList.size() > 2) {
                            if (pointLayerList.size() == (24 * 3600) / resolutionSecond) {
                                for (LifeTrackingPointLayer pointLayer : pointLayerList) {
                                    wearingValues.add(Float.parseFloat(pointLayer.getWearingStatus()));
                                }
                            } else {
                                // Pads one day of zeros, then places each point at its slot. Slots
                                // with no point keep 0.
                                for (int idx = 0; idx < (24 * 3600) / resolutionSecond; idx++) {
                                    wearingValues.add(0f);
                                }

                                // More points than one day holds are not placed. For example, 150
                                // points at 600 s gives 90000 > 86400, so a device log is sent
                                // with the token and the other day's wearing slots stay zero.
                                if(pointLayerList.size() * resolutionSecond > 86400){
                                    fragment.uploadDeviceLog(fragment.signIn.getToken(),"生活資料溢位 ","2.2.2");
                                }else{
                                    for (LifeTrackingPointLayer pointLayer : pointLayerList) {
                                        wearingValues.set(StringFormats.getSlotIndex(pointLayer, resolutionSecond), Float.parseFloat(pointLayer.getWearingStatus()));
                                    }
                                }
                            }
                        }
                        // restHrTarget comes from the non-today entry and becomes
                        // hrItem.targetValue, while today's resting rate becomes actualValue. It
                        // stays 0 when entry 1 is absent.
                        restHrTarget = (int) trackingDataList.get(1).getLifeTrackingDayLayer().getRestHeartRate();
                    }

                    // Lists of two points or fewer are ignored. For hr and steps this leaves the
                    // lists empty.
                    if (trackingPointLayers != null && trackingPointLayers.size() > 2) {
                        // A list that exactly fills one day is appended in slot order with no
                        // padding.
                        if (trackingPointLayers.size() == (24 * 3600) / resolutionSecond) {
                            for (LifeTrackingPointLayer pointLayer : trackingPointLayers) {

                                wearingValues.add(Float.parseFloat(pointLayer.getWearingStatus()));
                                hrValues.add(Float.parseFloat(pointLayer.getHeartRate()));
                                stepValues.add(Float.parseFloat(pointLayer.getTotalStep()));
                                // Integer.valueOf parses the step text and throws
                                // NumberFormatException if it is not an integer. maxStepCount
                                // keeps the largest per-slot value: slots 0, 340 and 120 give 340,
                                // which later sets the chart's maximum.
                                maxStepCount = (Integer.valueOf(pointLayer.getTotalStep()) > maxStepCount ? Integer.valueOf(pointLayer.getTotalStep()) : maxStepCount);
                            }
                        } else {
                            for (int idx = 0; idx < (24 * 3600) / resolutionSecond; idx++) {
                                wearingValues.add(0f);
                                // Heart rate is padded with -1 rather than 0, so a slot with no
                                // reading differs from a real zero reading.
                                hrValues.add(-1f);
                                stepValues.add(0f);
                            }
                            for (LifeTrackingPointLayer pointLayer : trackingPointLayers) {
                                // The wearing slot is offset to where today's day starts in the
                                // list. With the other day present at 600 s the base is 144, so a
                                // slot index of 30 lands at 174. A slot outside the list, or at 0,
                                // is dropped.
                                if ((wearingValues.size() - (24 * 3600) / resolutionSecond) + StringFormats.getSlotIndex(pointLayer, resolutionSecond) < wearingValues.size() && (wearingValues.size() - (24 * 3600) / resolutionSecond) + StringFormats.getSlotIndex(pointLayer, resolutionSecond) > 0) {
                                    wearingValues.set((wearingValues.size() - (24 * 3600) / resolutionSecond) + StringFormats.getSlotIndex(pointLayer, resolutionSecond), Float.parseFloat(pointLayer.getWearingStatus()));
                                }
                                //今日
                                if (StringFormats.getSlotIndex(pointLayer, resolutionSecond) < (24 * 3600) / resolutionSecond) {
                                    hrValues.set(StringFormats.getSlotIndex(pointLayer, resolutionSecond), Float.parseFloat(pointLayer.getHeartRate()));
                                }
                                //今日
                                if (StringFormats.getSlotIndex(pointLayer, resolutionSecond) < (24 * 3600) / resolutionSecond) {
                                    stepValues.set(StringFormats.getSlotIndex(pointLayer, resolutionSecond), Float.parseFloat(pointLayer.getTotalStep()));
                                }
                                // The maximum counts every point, including points whose slot fell
                                // outside the range and was not placed.
                                maxStepCount = (Integer.valueOf(pointLayer.getTotalStep()) > maxStepCount ? Integer.valueOf(pointLayer.getTotalStep()) : maxStepCount);

                            }
                        }
                    }
                    break;
                // Case 1: today is entry 1, and entry 0 (trackingPointLayers) is the other day.
                // Its wearing fills first, keeping the same order as case 0: other day, then
                // today. restHrTarget again comes from the non-today entry, but only when entry 0
                // has more than two points.
                case 1:
                    if (trackingPointLayers != null && trackingPointLayers.size() > 2) {
                        restHrTarget =  (int) trackingDataList.get(0).getLifeTrackingDayLayer().getRestHeartRate();
                        if (trackingPointLayers.size() == (24 * 3600) / resolutionSecond) {
                            for (LifeTrackingPointLayer pointLayer : trackingPointLayers) {

                                wearingValues.add(Float.parseFloat(pointLayer.getWearingStatus()));

                            }
                        } else {
                            for (int idx = 0; idx < (24 * 3600) / resolutionSecond; idx++) {
                                wearingValues.add(0f);

                            }
                            for (LifeTrackingPointLayer pointLayer : trackingPointLayers) {
                                //昨日穿戴狀態
                                if (StringFormats.getSlotIndex(pointLayer, resolutionSecond) < (24 * 3600) / resolutionSecond) {
                                    // Only slots below one day's count are placed; the rest of the
                                    // padded zeros stay.
                                    wearingValues.set(StringFormats.getSlotIndex(pointLayer, resolutionSecond), Float.parseFloat(pointLayer.getWearingStatus()));
                                }

                            }
                        }

                    }

                    // Today's entry adds its wearing after the other day's and is the only source
                    // of hr and step values in this case.
                    if (trackingDataList.size() > 1 && trackingDataList.get(1).getLifeTrackingPointLayer() != null) {
                        final List<LifeTrackingPointLayer> pointLayerList = trackingDataList.get(1).getLifeTrackingPointLayer();
                        if (pointLayerList != null && pointLayerList.size() > 2) {
                            if (pointLayerList.size() == (24 * 3600) / resolutionSecond) {
                                for (LifeTrackingPointLayer pointLayer : pointLayerList) {
                                    wearingValues.add(Float.parseFloat(pointLayer.getWearingStatus()));
                                    hrValues.add(Float.parseFloat(pointLayer.getHeartRate()));
                                    stepValues.add(Float.parseFloat(pointLayer.getTotalStep()));
                                    maxStepCount = (Integer.valueOf(pointLayer.getTotalStep()) > maxStepCount ? Integer.valueOf(pointLayer.getTotalStep()) : maxStepCount);
                                }
                            } else {
                                for (int idx = 0; idx < (24 * 3600) / resolutionSecond; idx++) {
                                    wearingValues.add(0f);
                                    hrValues.add(-1f);
                                    stepValues.add(0f);
                                }
                                // Placement matches case 0. Wearing is offset to the start of
                                // today's day, while hr and steps use the bare slot index.
                                for (LifeTrackingPointLayer pointLayer : pointLayerList) {
                                    //今日
                                    if ((wearingValues.size() - (24 * 3600) / resolutionSecond) + StringFormats.getSlotIndex(pointLayer, resolutionSecond) < wearingValues.size() && (wearingValues.size() - (24 * 3600) / resolutionSecond) + StringFormats.getSlotIndex(pointLayer, resolutionSecond) > 0) {
                                        wearingValues.set((wearingValues.size() - (24 * 3600) / resolutionSecond) + StringFormats.getSlotIndex(pointLayer, resolutionSecond), Float.parseFloat(pointLayer.getWearingStatus()));
                                    }
                                    //今日
                                    if (StringFormats.getSlotIndex(pointLayer, resolutionSecond) < (24 * 3600) / resolutionSecond) {
                                        hrValues.set(StringFormats.getSlotIndex(pointLayer, resolutionSecond), Float.parseFloat(pointLayer.getHeartRate()));
                                    }
                                    //今日
                                    if (StringFormats.getSlotIndex(pointLayer, resolutionSecond) < (24 * 3600) / resolutionSecond) {
                                        stepValues.set(StringFormats.getSlotIndex(pointLayer, resolutionSecond), Float.parseFloat(pointLayer.getTotalStep()));
                                    }
                                    maxStepCount = (Integer.valueOf(pointLayer.getTotalStep()) > maxStepCount ? Integer.valueOf(pointLayer.getTotalStep()) : maxStepCount);

                                }
                            }

                        }
                    }
                    break;
            }
            }

            // When neither the actual nor the normal time holds ":", the profile's normal bed or
            // wake time is used instead.
            if (!bedTime.contains(":")) {
                bedTime = fragment.userProfile.getNormalBedTime();
            }
            if (!wakeTime.contains(":")) {
                wakeTime = fragment.userProfile.getNormalWakeTime();
            }
            int wakeIndex = 0;
            if(resolutionSecond != 0){
            // Only the hour is used; the minutes are dropped. For "07:45" at 600 s: 7 * 3600 / 600
            // = 42. This becomes the step chart's xAxisMin.
            wakeIndex = Integer.valueOf(wakeTime.trim().split(":")[0]) * 3600 / resolutionSecond;
        }
            // Cards are built only when an entry for today was found.
            if (isTodayData) {
                String timeZoneText = "";
                // The today summary needs at least one day record already loaded on the fragment.
                if (fragment.lifeTrackingDays.size() > 0) {
                    int activity_minute = 0;
                    try {
                        // Sums getTotalActivitySecond over the activities in
                        // fragment.activityResponse. Its info must be GetMultiActivityDataInfo,
                        // otherwise the cast throws and is caught below.
                        for (AlaFile activityInfo : ((GetMultiActivityDataInfo) fragment.activityResponse.getInfo()).getActivities()) {
                            activity_minute += activityInfo.getActivityInfoLayer().getTotalActivitySecond();
                        }
                        SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        // The first day record's start date is parsed and reformatted so it can be
                        // compared with today's date in the same pattern. A match leaves
                        // timeZoneText empty; otherwise it holds that date.
                        Date startD = startFormat.parse(fragment.lifeTrackingDays.get(0).getStartTime().split("T")[0]);
                        String startTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(startD);
                        String nowTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
                        if (startTimeFormat.equals(nowTimeFormat)) {
                            timeZoneText = "";
                        } else {
                            timeZoneText = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(startD);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The summary and its header appear only when the first day record starts
                    // today and has nonzero calories.
                    if (timeZoneText.equals("") && fragment.lifeTrackingDays.get(0).getTotalCalories() != 0) {
                        // Takes the first 19 characters of the sync date's text and turns "T" into
                        // a space. Text shorter than 19 characters throws
                        // StringIndexOutOfBoundsException, which is not caught.
                        String syncTime = trackingDataList.get(lastDay).getFileInfo().getSyncDate().toString().trim().substring(0, 19).replace("T", " ");

                        LifeTrackTodayItem todayItem = new LifeTrackTodayItem();
                        List<Object> items = fragment.items;
                        todayItem.dayRecords = fragment.lifeTrackingDays;
                        todayItem.dayIndex = 0;
                        todayItem.target = fragment.userProfile.getTarget();
                        // The message is built from the nickname, the summed activity seconds, the
                        // empty timeZoneText and the sync time.
                        todayItem.buildMessage(fragment.getContext(), fragment.userProfile.getNickname(), activity_minute, timeZoneText, syncTime);
                        todayItem.lastSyncTime = syncTime;
                        todayItem.listener = new ItemClickListener() {
                            @Override
                            public void onItemClick(View view, BaseItem item, int position) {

                            }
                        };
                        String title = fragment.getString(R.string.life_tracking);
                        IconItem.IconClickListener listener = new IconItem.IconClickListener() {
                            @Override
                            public void onIconClick(int which) {
                                fragment.startActivity(BaseWebActivity.createIntentWithTitleAndToken(HomeFragment.contextOf(fragment), fragment.getString(R.string.life_tracking), ServerUrls.getHelpUrl("widget_lifeTacking.html"), fragment.signIn.getToken()));
                            }
                        };
                        // The header is added and notified before the today item, so it sits above
                        // it in the list. Its icon opens the help page with the sign-in token.
                        items.add(new IconItem(title, R.string.widget_note, listener));
                        fragment.notifyItem(-1);
                        fragment.items.add(todayItem);
                        fragment.notifyItem(-1);
                    }
                }
                // The sleep card appears only when today's total sleep is positive.
                if (sleepSeconds > 0) {
                    String title = fragment.getString(R.string.life_tracking_sleep);
                    IconItem headerItem = new IconItem(title);
                    headerItem.text1 = R.string.more_details;
                    headerItem.text2 = R.string.widget_note;
                    headerItem.listener2 = new IconItem.IconClickListener() {
                        @Override
                        public void onIconClick(int which) {
                            // Icon 1 opens the sleep report and icon 2 opens the help page; other
                            // values do nothing.
                            switch (which) {
                                case 1:
                                    fragment.startActivity(new Intent(fragment.getContext(), LifeSleepReportActivity.class));
                                    break;
                                case 2:
                                    fragment.startActivity(BaseWebActivity.createIntentWithTitleAndToken(HomeFragment.contextOf(fragment), fragment.getString(R.string.life_tracking_sleep), ServerUrls.getHelpUrl("widget_sleep.html"), fragment.signIn.getToken()));
                                    break;
                            }
                        }
                    };
                    fragment.items.add(headerItem);
                    fragment.notifyItem(-1);
                    TrackSleepItem sleepItem = new TrackSleepItem();
                    fragment.items.add(sleepItem);
                    sleepItem.values = wearingValues;
                    sleepItem.resolution = resolutionSecond;
                    sleepItem.startValue = FormatUtils.timeToSeconds(bedTime);
                    // The end is the wake time plus a day. If the span then exceeds a day, the
                    // start also moves a day later. For example, start 3600 and wake 25200 give
                    // end 111600; the gap of 108000 exceeds 86400, so start becomes 90000. Start
                    // 82800 with the same wake leaves a gap of 28800, so start stays.
                    sleepItem.endValue = FormatUtils.timeToSeconds(wakeTime) + 24 * 3600;
                    if (sleepItem.endValue - sleepItem.startValue > 24 * 3600) {
                        sleepItem.startValue = sleepItem.startValue + 24 * 3600;
                    }
                    // Four left labels: a blank first row, then deep, light and awake, each with
                    // three leading spaces.
                    sleepItem.leftLabels = new String[]{"  ", StringFormats.newBuilder("   ").append(fragment.getString(R.string.life_tracking_deep_sleep)).toString(), StringFormats.newBuilder("   ").append(fragment.getString(R.string.life_tracking_light_sleep)).toString(), StringFormats.newBuilder("   ").append(fragment.getString(R.string.life_tracking_awake)).toString()};
                    String title1 = fragment.getString(R.string.life_tracking_total_sleep);
                    String title2 = fragment.getString(R.string.life_tracking_deep_sleep);
                    String title3 = fragment.getString(R.string.life_tracking_light_sleep);
                    String titleTop = fragment.getString(R.string.life_tracking_awake);
                    sleepItem.title1 = title1;
                    sleepItem.title2 = title2;
                    sleepItem.title3 = title3;
                    sleepItem.titleTop = titleTop;

                    String text1 = FormatUtils.formatDuration(sleepSeconds);
                    String text2 = FormatUtils.formatDuration(deepSeconds);
                    String text3 = FormatUtils.formatDuration(lightSeconds);
                    String textTop = FormatUtils.formatDuration(awakeSeconds);
                    sleepItem.text1 = text1;
                    sleepItem.text2 = text2;
                    sleepItem.text3 = text3;
                    sleepItem.textTop = textTop;

                    // sleepSeconds receives the deep-sleep seconds and totalSeconds the total
                    // sleep. The goal comes from the profile's sleep target.
                    sleepItem.sleepSeconds = deepSeconds;
                    sleepItem.totalSeconds = sleepSeconds;
                    sleepItem.goalSeconds = fragment.userProfile.getTarget().getSleep();
                    sleepItem.canTouch = false;
                    sleepItem.xAxisCount = 4;
                    fragment.notifyItem(-1);
                }

                // The heart rate card appears only when today's average heart rate is positive.
                if (trackingDataList.get(lastDay).getLifeTrackingDayLayer().getAvgHeartRate() > 0) {
                    String title = fragment.getString(R.string.home_health_title4);
                    IconItem headerItem = new IconItem(title);
                    headerItem.text1 = R.string.more_details;
                    headerItem.text2 = R.string.widget_note;
                    headerItem.listener2 = new IconItem.IconClickListener() {
                        @Override
                        public void onIconClick(int which) {
                            switch (which) {
                                case 1:
                                    fragment.startActivity(new Intent(fragment.getContext(), LifeHrReportActivity.class));
                                    break;
                                case 2:
                                    fragment.startActivity(BaseWebActivity.createIntentWithTitleAndToken(HomeFragment.contextOf(fragment), fragment.getString(R.string.home_health_title4), ServerUrls.getHelpUrl("widget_heartRate.html"), fragment.signIn.getToken()));
                                    break;
                            }
                        }
                    };
                    fragment.items.add(headerItem);
                    fragment.notifyItem(-1);
                    // Integer division turns fit seconds into whole minutes: 150 seconds gives
                    // "2".
                    String activtyMins = String.valueOf(trackingDataList.get(lastDay).getLifeTrackingDayLayer().getTotalFitSecond() / 60);
                    String restHr = String.valueOf((int) trackingDataList.get(lastDay).getLifeTrackingDayLayer().getRestHeartRate());
                    String avgHr = String.valueOf(trackingDataList.get(lastDay).getLifeTrackingDayLayer().getAvgHeartRate());
                    String maxHr = String.valueOf(trackingDataList.get(lastDay).getLifeTrackingDayLayer().getMaxHeartRate());
                    TrackHrItem hrItem = new TrackHrItem();
                    fragment.items.add(hrItem);
                    UserProfile profile = fragment.userProfile;
                    hrItem.values = hrValues;
                    hrItem.resolution = resolutionSecond;
                    // Zones default to the body-age calculation. When isHrMHR is false, they are
                    // replaced by zones from the profile's maximum and resting rates.
                    hrItem.ranges = FormatUtils.heartRateZonesByAge(profile.getBodyAge());
                    if (!profile.isHrMHR()) {
                        hrItem.ranges = FormatUtils.heartRateZonesByReserve(profile.getHeartRateMax(), profile.getHeartRateResting());
                    }
                    String titleTop = fragment.getString(R.string.life_tracking_heart_rate_anaerobic);
                    String title1 = fragment.getString(R.string.rest_heart_rate);
                    String title2 = fragment.getString(R.string.avg_heart_rate);
                    String title3 = fragment.getString(R.string.max_heart_rate);
                    hrItem.titleTop = titleTop;
                    hrItem.title1 = title1;
                    hrItem.title2 = title2;
                    hrItem.title3 = title3;

                    // Each value is joined to the bpm unit with a space, for example "62" and the
                    // unit string.
                    String text1 = StringFormats.concat(restHr, " ", fragment.getString(R.string.bpm));
                    String text2 = StringFormats.concat(avgHr, " ", fragment.getString(R.string.bpm));
                    String text3 = StringFormats.concat(maxHr, " ", fragment.getString(R.string.bpm));
                    String text4 = StringFormats.concat(activtyMins, " ", fragment.getString(R.string.minute));
                    hrItem.text1 = text1;
                    hrItem.text2 = text2;
                    hrItem.text3 = text3;
                    hrItem.textTop = text4;

                    // Today's resting rate is the actual value, shown against restHrTarget taken
                    // from the other day's entry.
                    int targetHr = (int) trackingDataList.get(lastDay).getLifeTrackingDayLayer().getRestHeartRate();
                    hrItem.targetValue = restHrTarget;
                    hrItem.actualValue = targetHr;
                    hrItem.canTouch = false;
                    hrItem.xAxisCount = 4;
                    fragment.notifyItem(-1);
                }

                String totalStep = String.valueOf(trackingDataList.get(lastDay).getLifeTrackingDayLayer().getTotalStep());
                totalStep = totalStep != null ? String.valueOf(trackingDataList.get(lastDay).getLifeTrackingDayLayer().getTotalStep()) : "--";
                // A zero step total also becomes "--", so a day with no steps gets no step card.
                totalStep = !totalStep.equals("--") && totalStep.trim().equals("0") ? "--" : totalStep;
                if (!totalStep.equals("--")) {
                    List<Object> items = fragment.items;
                    String title = fragment.getString(R.string.home_activity_title6);
                    IconItem.IconClickListener listener = new IconItem.IconClickListener() {
                        @Override
                        public void onIconClick(int which) {
                            fragment.startActivity(new Intent(fragment.getContext(), LifeStepReportActivity.class));
                        }
                    };
                    items.add(new IconItem(title, R.string.more_details, listener));
                    fragment.notifyItem(-1);
                    // Unit 0 selects metric formatting and any other unit imperial; a null value
                    // shows "--". Double.parseDouble throws on non-numeric text.
                    String totalDistanceMeters = trackingDataList.get(lastDay).getLifeTrackingDayLayer().getTotalDistanceMeters() != null ? fragment.userProfile.getUnit() == 0 ? FormatUtils.formatMetricDistance(Double.parseDouble(trackingDataList.get(lastDay).getLifeTrackingDayLayer().getTotalDistanceMeters())) : FormatUtils.formatImperialDistance(Double.parseDouble(trackingDataList.get(lastDay).getLifeTrackingDayLayer().getTotalDistanceMeters()))
                            : "--";
                    String walkElevGain = trackingDataList.get(lastDay).getLifeTrackingDayLayer().getWalkElevGain() != null ? fragment.userProfile.getUnit() == 0 ? FormatUtils.formatMetricDistance(Double.parseDouble(trackingDataList.get(lastDay).getLifeTrackingDayLayer().getWalkElevGain()))
                            : FormatUtils.formatImperialDistance(Double.parseDouble(trackingDataList.get(lastDay).getLifeTrackingDayLayer().getWalkElevGain()))
                            : "--";
                    String walkElevLoss = trackingDataList.get(lastDay).getLifeTrackingDayLayer().getWalkElevLoss() != null ? fragment.userProfile.getUnit() == 0 ? FormatUtils.formatMetricDistance(Double.parseDouble(trackingDataList.get(lastDay).getLifeTrackingDayLayer().getWalkElevLoss()))
                            : FormatUtils.formatImperialDistance(Double.parseDouble(trackingDataList.get(lastDay).getLifeTrackingDayLayer().getWalkElevLoss()))
                            : "--";
                    TrackDetailScatterItem stepItem = new TrackDetailScatterItem();
                    fragment.items.add(stepItem);
                    stepItem.scatterValues = stepValues;
                    stepItem.resolution = resolutionSecond;
                    // The x axis starts at the wake-hour slot computed above.
                    stepItem.xAxisMin = wakeIndex;
                    // Adds headroom above the highest slot: a maximum of 340 steps gives 390.
                    stepItem.maxValue = maxStepCount + 50;
                    String titleTop = fragment.getString(R.string.home_activity_title4);
                    String title1 = fragment.getString(R.string.distance);
                    String title2 = fragment.getString(R.string.elevation_gain);
                    String title3 = fragment.getString(R.string.elevation_loss);
                    stepItem.titleTop = titleTop;
                    stepItem.title1 = title1;
                    stepItem.title2 = title2;
                    stepItem.title3 = title3;

                    stepItem.textTop = totalStep;
                    stepItem.text1 = totalDistanceMeters;
                    stepItem.text2 = walkElevGain;
                    stepItem.text3 = walkElevLoss;
                    stepItem.canTouch = false;
                    stepItem.xAxisMax = 4;
                    fragment.notifyItem(-1);
                }
            }
        }


        // Runs after any tracking cards, so the body-info section follows them in the list.
        HomeFragment.showBodyInfo(fragment);
    }

    @Override
    public void onFailure(String errorMessage) {
        // A failed request adds no tracking cards but still shows the body info.
        HomeFragment.showBodyInfo(fragment);
    }
}
