/*
 * Handles the result of the day-detail heart-rate request for the report screen. onRequest shows
 * progress. onSuccess reads the first tracking day, builds per-slot heart-rate and calorie series,
 * and appends a help header, trend chart, fit-time pie, calorie pie and a load-more row to the
 * activity's items. With two or fewer points it shows a no-data dialog instead, and onFailure
 * shows the same dialog. Both paths then refresh the adapter, hide progress and update the title,
 * and the dialog's button advances loadStep and reloads summary data for endDate.
 */
package app.ui.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.file.LifeTrackingPointLayer;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.GetTrackingDayDetailResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.TrackingData;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.activity.LifeHrReportActivity;
import com.caltedex.alaui.activity.ProfileTargetActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import app.endpoint.ServerUrls;
import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import app.ui.item.HeartRateTrendItem;
import app.ui.item.HrPieItem;
import app.ui.item.IconItem;
import app.ui.item.MoreViewItem;

import app.util.FormatUtils;
import app.text.StringFormats;

import java.util.ArrayList;
import java.util.List;

public class HrReportCallback implements BaseActivity.ResultCallback {
    public final LifeHrReportActivity activity;

    public HrReportCallback(LifeHrReportActivity act) {
        activity = act;
    }

    @Override
    public void onRequest(BaseRequest request) {
        activity.setProgressVisible(true);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The cast expects the day-detail response type; any other BaseResponse passed here throws
        // ClassCastException.
        GetTrackingDayDetailResponse resp = (GetTrackingDayDetailResponse) response;
        List<TrackingData> datas = resp.getTrackingDataList();
        // An empty list skips all item building but still reaches the adapter refresh and progress
        // hide at the end.
        if (datas.size() > 0) {
            // Only the first TrackingData entry is read, and its resolution gives the seconds that
            // one point covers.
            int resolutionSeconds = datas.get(0).getLifeTrackingDayLayer().getResolutionSecond();
            // A zero resolution falls back to 600 seconds, which also keeps the 86400 /
            // resolutionSeconds divisions below from dividing by zero.
            if (resolutionSeconds == 0) {
                //默认10分钟
                resolutionSeconds = 10 * 60;
            } else {
                resolutionSeconds = datas.get(0).getLifeTrackingDayLayer().getResolutionSecond();
            }
            List<LifeTrackingPointLayer> pointLayers = datas.get(0).getLifeTrackingPointLayer();
            // A null list or two or fewer points count as no data. The dialog title says today
            // when endDate's compact key equals todayKey, and shows the formatted date otherwise.
            if (pointLayers == null || pointLayers.size() <= 2) {
                activity.showConfirmDialog(activity.compactDateFormat.format(activity.endDate.getTime()).equals(activity.todayKey) ? activity.getString(R.string.universal_activityData_hr) + " " + activity.getString(R.string.universal_time_today) : activity.getString(R.string.universal_activityData_hr) + " " + activity.dateFormat.format(activity.endDate.getTime()), activity.getString(R.string.universal_status_noData), new AlaDialog.ClickListener() {
                    @Override
                    public void onClick(AlaDialog dialog) {
                        dialog.dismiss();
                        // Dismissing moves the activity to its next load step and requests summary
                        // data for endDate with 0 as the second argument.
                        activity.loadStep++;
                        activity.loadSummaryData(activity.endDate, 0);
                    }
                });
            } else {
                // Three parallel series: heart rate, activity calories and life calories.
                ArrayList<Float> hrArray = new ArrayList<>();
                ArrayList<Float> calArray = new ArrayList<>();
                ArrayList<Float> lifeCalArray = new ArrayList<>();
                int pointSize = pointLayers.size();
                // When the count equals a full day of slots, e.g. 1440 points at 60 s, points are
                // taken in order and null fields are skipped, so a series can be shorter than the
                // day.
                if (pointSize == (86400 / resolutionSeconds)) {
                    for (LifeTrackingPointLayer layer : pointLayers) {
                        if (layer.getHeartRate() != null) {
                            // Values arrive as strings; a non-numeric one throws
                            // NumberFormatException out of onSuccess.
                            hrArray.add(Float.parseFloat(layer.getHeartRate()));
                        }
                        if (layer.getTotalActivityCalories() != null) {
                            calArray.add(Float.parseFloat(layer.getTotalActivityCalories()));
                        }
                        if (layer.getTotalLifeCalories() != null) {
                            lifeCalArray.add(Float.parseFloat(layer.getTotalLifeCalories()));
                        }
                    }
                } else {
                    // Otherwise each array gets one slot per interval, 144 at 600 s. Points are
                    // placed at their StringFormats.getSlotIndex, and indexes at or past divideCount
                    // are dropped.
                    int divideCount = (86400 / resolutionSeconds);
                    //初始化
                    for (int i = 0; i < divideCount; i++) {
                        // -1 marks a slot with no heart-rate reading, while calorie slots start at
                        // 0 so empty slots add nothing to the sums below.
                        hrArray.add(-1f);
                        calArray.add(0f);
                        lifeCalArray.add(0f);
                    }
                    for (LifeTrackingPointLayer layer : pointLayers) {
                        // Points that map to the same slot overwrite each other, so the last one
                        // in the list wins.
                        if (layer.getHeartRate() != null && StringFormats.getSlotIndex(layer, resolutionSeconds) < divideCount) {
                            hrArray.set(StringFormats.getSlotIndex(layer, resolutionSeconds), Float.parseFloat(layer.getHeartRate()));
                        }
                        if (layer.getTotalActivityCalories() != null && StringFormats.getSlotIndex(layer, resolutionSeconds) < divideCount) {
                            calArray.set(StringFormats.getSlotIndex(layer, resolutionSeconds), Float.parseFloat(layer.getTotalActivityCalories()));
                        }
                        if (layer.getTotalLifeCalories() != null && StringFormats.getSlotIndex(layer, resolutionSeconds) < divideCount) {
                            lifeCalArray.set(StringFormats.getSlotIndex(layer, resolutionSeconds), Float.parseFloat(layer.getTotalLifeCalories()));
                        }
                    }
                }
                // Without a loaded profile no items are added, since zones and targets come from
                // it, but the adapter is still refreshed.
                if (activity.userProfile != null) {
                    // In the slot branch hrArray always has one entry per slot; in the ordered
                    // branch it is empty when no point carried a heart rate, and then the fit-time
                    // pie is skipped too.
                    if (hrArray.size() > 0) {
                        // Header row whose question icon opens the heart-rate help page with the
                        // user's token.
                        activity.items.add(new IconItem(activity.getString(R.string.universal_activityData_hr) + " " + activity.getString(R.string.universal_activityData_summary), R.string.ic_p1_095_question, new IconItem.IconClickListener() {
                            @Override
                            public void onIconClick(int position) {
                                activity.startActivity(BaseWebActivity.createIntentWithTitleAndToken(
                                        activity.context,
                                        activity.getString(R.string.universal_activityData_hr),
                                        ServerUrls.getHelpUrl("widget_heartRate.html"),
                                        activity.signIn.getToken()
                                ));
                            }
                        }));
                        HeartRateTrendItem heartRateTrendItem = new HeartRateTrendItem();
                        UserProfile profile = activity.userProfile;
                        heartRateTrendItem.heartRates = hrArray;
                        heartRateTrendItem.resolution = resolutionSeconds;
                        // Zones start as age-based limits, and when isHrMHR() is false they are
                        // replaced by reserve-based limits from the profile's max and resting
                        // rates.
                        heartRateTrendItem.zoneCounts = FormatUtils.heartRateZonesByAge(profile.getBodyAge());
                        if (!profile.isHrMHR()) {
                            heartRateTrendItem.zoneCounts = FormatUtils.heartRateZonesByReserve(profile.getHeartRateMax(), profile.getHeartRateResting());
                        }
                        // The chart's min, max and average come from the day summary rather than
                        // from hrArray, and the rest value is cast to int.
                        int restHr = (int) ((datas.get(0)).getLifeTrackingDayLayer()).getRestHeartRate();
                        int maxHr = (datas.get(0)).getLifeTrackingDayLayer().getMaxHeartRate();
                        int avgHr = (datas.get(0)).getLifeTrackingDayLayer().getAvgHeartRate();
                        heartRateTrendItem.minValue = restHr;
                        heartRateTrendItem.maxValue = maxHr;
                        heartRateTrendItem.avgValue = avgHr;

                        activity.items.add(heartRateTrendItem);
                    }
                    if (hrArray.size() > 0) {
                        // Header whose settings icon opens the target screen with an empty bundle
                        // and sets resumeRefresh on the activity.
                        activity.items.add(new IconItem(activity.getString(R.string.universal_userProfile_fitTime) + " " + activity.getString(R.string.universal_activityData_summary), R.string.ic_p1_001_setting, new IconItem.IconClickListener() {
                            @Override
                            public void onIconClick(int position) {
                                Intent intent = new Intent(activity.context, ProfileTargetActivity.class);
                                Bundle bundle = new Bundle();
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                activity.resumeRefresh = true;
                            }
                        }));
                        /**
                         * 运动时间目标
                         */
                        HrPieItem hrPieItem = new HrPieItem();
                        UserProfile profile = activity.userProfile;

                        int[] hrValues = {0, 0, 0, 0, 0, 0};
                        for (Float value : hrArray) {
                            if (value >= 0) {
                                hrValues[1] += value;
                            }
                        }
                        hrPieItem.zoneValues = hrValues;
                        hrPieItem.zoneType = "fit";
                        hrPieItem.totalValue = hrValues[1];
                        hrPieItem.currentValue = profile.getTarget().getFitTime();
                        hrPieItem.goal = hrPieItem.currentValue > hrPieItem.totalValue ? hrPieItem.currentValue : hrPieItem.totalValue;
                        hrValues[2] = hrPieItem.currentValue - hrPieItem.totalValue > 0 ? hrPieItem.currentValue - hrPieItem.totalValue : 0;
                        // The pie's fit-time values come from the day's getTotalFitSecond; the
                        // zoneValues, totalValue, currentValue and goal assigned from here on are
                        // the ones the item keeps.
                        int fitSecond = datas.get(0).getLifeTrackingDayLayer().getTotalFitSecond();
                        UserProfile profile2 = activity.userProfile;

                        int[] hrValues2 = {0, 0, 0, 0, 0, 0};
                        hrValues2[1] += fitSecond;
                        hrPieItem.zoneValues = hrValues2;
                        hrPieItem.zoneType = "fit";
                        hrPieItem.totalValue = hrValues2[1];
                        hrPieItem.currentValue = profile2.getTarget().getFitTime();
                        // goal is the larger of target and achieved. For example, a target of 30
                        // with 20 achieved gives goal 30, while 40 achieved gives goal 40.
                        hrPieItem.goal = hrPieItem.currentValue > hrPieItem.totalValue ? hrPieItem.currentValue : hrPieItem.totalValue;
                        // The remainder goes into slot 2 after zoneValues is assigned, and the pie
                        // still sees it because both refer to the same array. For example, a
                        // target of 30 with 20 achieved leaves 10, and 40 achieved leaves 0.
                        hrValues2[2] = hrPieItem.currentValue - hrPieItem.totalValue > 0 ? hrPieItem.currentValue - hrPieItem.totalValue : 0;

                        activity.items.add(hrPieItem);
                    }
                    if (lifeCalArray.size() > 0) {
                        activity.items.add(new IconItem(activity.getString(R.string.universal_userProfile_calories) + " " + activity.getString(R.string.universal_activityData_summary), R.string.ic_p1_001_setting, new IconItem.IconClickListener() {
                            @Override
                            public void onIconClick(int position) {
                                Intent intent = new Intent(activity.context, ProfileTargetActivity.class);
                                Bundle bundle = new Bundle();
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                activity.resumeRefresh = true;
                            }
                        }));
                        /**
                         * 卡路里目标
                         */
                        HrPieItem hrPieItem = new HrPieItem();
                        UserProfile profile = activity.userProfile;

                        // Slot 0 sums life calories and slot 1 sums activity calories, both
                        // skipping negative entries. Each int += float truncates the running
                        // total, e.g. 10 + 2.7 stores 12.
                        int[] hrValues = {0, 0, 0, 0, 0, 0};
                        for (Float value : lifeCalArray) {
                            if (value >= 0) {
                                hrValues[0] += value;
                            }
                        }
                        for (Float value : calArray) {
                            if (value >= 0) {
                                hrValues[1] += value;
                            }
                        }
                        hrPieItem.zoneValues = hrValues;
                        hrPieItem.zoneType = "cal";
                        // The total is both calorie slots together, and the profile's calorie
                        // target is cast to int before it is compared.
                        hrPieItem.totalValue = hrValues[0] + hrValues[1];
                        hrPieItem.currentValue = (int) profile.getTarget().getCalorie();
                        hrPieItem.goal = hrPieItem.currentValue > hrPieItem.totalValue ? hrPieItem.currentValue : hrPieItem.totalValue;
                        // Example: a target of 2000 with 1500 life and 300 activity calories gives
                        // goal 2000 and a remainder of 200 in slot 2.
                        hrValues[2] = hrPieItem.currentValue - hrPieItem.totalValue > 0 ? hrPieItem.currentValue - hrPieItem.totalValue : 0;

                        activity.items.add(hrPieItem);
                    }
                    // Load-more row whose click hands off to advanceLoadStep.
                    activity.items.add(new MoreViewItem(new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, BaseItem item, int position) {
                            LifeHrReportActivity.advanceLoadStep(activity);
                        }
                    }));
                    // selectedIndex points at the load-more row just appended, which is the last
                    // item.
                    activity.selectedIndex = activity.items.size() - 1;
                }
            }
        }
        // Reached on every success path, including the empty and no-data ones, so the progress
        // indicator is hidden on each of them.
        activity.adapter.notifyDataSetChanged();
        activity.setProgressVisible(false);
        LifeHrReportActivity.updateTitle(activity);
    }

    @Override
    public void onFailure(String reason) {
        // Failure shows the same no-data dialog, with the same reload on dismiss, and the reason
        // text is not displayed.
        activity.showConfirmDialog(activity.compactDateFormat.format(activity.endDate.getTime()).equals(activity.todayKey) ? activity.getString(R.string.universal_activityData_hr) + " " + activity.getString(R.string.universal_time_today) : activity.getString(R.string.universal_activityData_hr) + " " + activity.dateFormat.format(activity.endDate.getTime()), activity.getString(R.string.universal_status_noData), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                dialog.dismiss();
                activity.loadStep++;
                activity.loadSummaryData(activity.endDate, 0);
            }
        });

        // The refresh and progress hide run at once, while the dialog is still open.
        activity.adapter.notifyDataSetChanged();
        activity.setProgressVisible(false);
        LifeHrReportActivity.updateTitle(activity);
    }
}
