/*
 * Receives the tracking-summary response for the sleep report and turns its weekly records into a
 * title row and a stacked sleep-stage chart row in the activity's item list. onSuccess walks the
 * weeks, pads gaps with zero weeks so each list index is one week slot, and builds cumulative
 * stage series. It then reverses all lists together and averages the totals over the weeks
 * returned. The calendar passed in is changed in place and ends at the last week's start, which
 * the chart row receives.
 */
package app.ui.handler;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.report.ReportLifeTrackingWeek;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryResponse;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.LifeSleepReportActivity;
import app.util.FormatUtils;
import app.ui.item.IconItem;
import app.ui.item.SleepStageItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SleepReportLoader implements BaseActivity.ResultCallback {
    public final LifeSleepReportActivity activity;
    /**
     * calendar is overwritten with each week's start date while parsing; endCalendar is the fixed
     * reference from which week slots are measured.
     */
    public final Calendar calendar, endCalendar;
    /**
     * This is the index in activity.items of the title to replace, or 0 to append a new title.
     */
    public final int position;

    public SleepReportLoader(LifeSleepReportActivity activity, Calendar calendar, Calendar endCalendar, int position) {
        super();
        this.activity = activity;
        this.calendar = calendar;
        this.endCalendar = endCalendar;
        this.position = position;
    }

    /**
     * Nothing happens when the request starts.
     */
    @Override
    public void onRequest(BaseRequest request) {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        List<ReportLifeTrackingWeek> weeks = ((GetTrackingSummaryResponse) response).getReportLifeTrackingWeeks();
        ArrayList<Float> deepsleepEntries = new ArrayList<>();
        ArrayList<Float> stacksleepEntries = new ArrayList<>();
        ArrayList<Float> activitysleepEntries = new ArrayList<>();
        ArrayList wakesleepEntries = new ArrayList();
        ArrayList<HashMap<String,String>> records = new ArrayList();
        // These sums only cover weeks from the response; the zero-filled gap weeks add nothing to
        // them.
        int total_deep = 0, total_light = 0, total_stand = 0, total_sleep = 0;

        // With an empty week list every list stays empty and all four sums stay 0. The averages
        // below then show "- -" and never divide by weeks.size().
        if (weeks.size() > 0) {
            // lastIndex counts the week slots already appended, and it advances for every padded
            // week and every real week.
            int lastIndex = 0;
            for (ReportLifeTrackingWeek week : weeks) {
                HashMap<String,String> record = new HashMap<String,String>();
                Calendar current1 = Calendar.getInstance();
                // The date part before "T" is split on "-" into year, month and day. The month is
                // lowered by one because Calendar months start at 0, and set keeps the current
                // time of day.
                current1.set(Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[0]), Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[1]) - 1, Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[2]));
                // The shared calendar gets the same date, so after the loop it holds the last
                // week's start, which is later handed to the chart row as weekStart.
                calendar.set(Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[0]), Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[1]) - 1, Integer.valueOf(week.getStartTime().trim().split("T")[0].split("-")[2]));
                // Integer division turns the day gap into a week slot; for example, 13 days gives
                // 1 and 14 gives 2.
                int diff_index = FormatUtils.daysBetween(current1, endCalendar) / 7;
                float deep_value = 0, light_value = 0, stand_value = 0, sleep_value = 0;

                // Fill weeks without data with zero entries
                if (diff_index != lastIndex) {
                    // Pads diff_index - lastIndex weeks. With lastIndex 2 and diff_index 5 it
                    // adds three zero weeks, and lastIndex reaches 5 before this week is appended.
                    for (int i = lastIndex; i < diff_index; i++) {
                        // Each gap slot adds one zero to every list and one zero record, which
                        // keeps all five lists and records the same length and aligned by index.
                        HashMap<String, String> current_record = new HashMap<>();
                        current_record.put("DeepSecond", "0");
                        current_record.put("LightSecond", "0");
                        current_record.put("ActivitySecond", "0");
                        current_record.put("SleepSecond", "0");
                        deepsleepEntries.add(0.0f);
                        stacksleepEntries.add(0f);
                        activitysleepEntries.add(0f);
                        wakesleepEntries.add(0f);
                        records.add(current_record);
                        lastIndex += 1;
                    }
                }
                // Each stage value goes into its running sum, into the week's record as a string,
                // and into the float used for the chart series.
                if (String.valueOf(week.getTotalDeepSecond()) != null) {
                    total_deep += week.getTotalDeepSecond();
                    record.put("DeepSecond", String.valueOf(week.getTotalDeepSecond()));
                    deep_value = week.getTotalDeepSecond();
                } else {
                    record.put("DeepSecond", "0");
                }
                if (String.valueOf(week.getTotalLightSecond()) != null) {
                    total_light += week.getTotalLightSecond();
                    record.put("LightSecond", String.valueOf(week.getTotalLightSecond()));
                    light_value = week.getTotalLightSecond();
                } else {
                    record.put("LightSecond", "0");
                }
                if (String.valueOf(week.getTotalStandUpSecond()) != null) {
                    total_stand += week.getTotalStandUpSecond();
                    record.put("ActivitySecond", String.valueOf(week.getTotalStandUpSecond()));
                    stand_value = week.getTotalStandUpSecond();
                } else {
                    record.put("ActivitySecond", "0");
                }
                if (String.valueOf(week.getTotalSleepSecond()) != null) {
                    total_sleep += week.getTotalSleepSecond();
                    record.put("SleepSecond", String.valueOf(week.getTotalSleepSecond()));
                    sleep_value = week.getTotalSleepSecond();
                } else {
                    record.put("SleepSecond", "0");
                }

                // Stacked values: deep + light + stand, light + stand, stand
                deepsleepEntries.add(deep_value + light_value + stand_value);
                // For deep 3600, light 7200 and stand 600, the three series get 11400, 7800 and
                // 600. The sleep total goes to its own list without stacking.
                stacksleepEntries.add(light_value + stand_value);
                activitysleepEntries.add(stand_value);
                wakesleepEntries.add(sleep_value);
                records.add(record);
                lastIndex += 1;
            }

            // All five lists are reversed together so that index i still refers to the same week
            // in records and in every series.
            Collections.reverse(records);
            Collections.reverse(deepsleepEntries);
            Collections.reverse(stacksleepEntries);
            Collections.reverse(activitysleepEntries);
            Collections.reverse(wakesleepEntries);
        }

        IconItem title = new IconItem(activity.getString(R.string.universal_time_last6Months));
        // A non-zero position replaces an existing title row; position 0 appends it. The chart
        // item below is appended in both cases.
        if (position != 0) {
            activity.items.set(position, title);
            LifeSleepReportActivity.notifyItemAt(activity, position);
        } else {
            activity.items.add(title);
            LifeSleepReportActivity.notifyItemAt(activity, -1);
        }

        SleepStageItem sleepStageItem = new SleepStageItem();
        sleepStageItem.dayCount = 4;
        // Only the first four slots carry a color, title and value; slots 4 and 5 are transparent
        // and have empty text.
        sleepStageItem.colorIds[0] = R.color.ala_hr_zone_0;
        sleepStageItem.colorIds[1] = R.color.ala_hr_zone_1;
        sleepStageItem.colorIds[2] = R.color.ala_hr_zone_2;
        sleepStageItem.colorIds[3] = R.color.ala_text_content;
        sleepStageItem.colorIds[4] = R.color.transparent;
        sleepStageItem.colorIds[5] = R.color.transparent;

        sleepStageItem.titles[0] = activity.getString(R.string.universal_lifeTracking_deepSleep);
        sleepStageItem.titles[1] = activity.getString(R.string.universal_lifeTracking_lightSleep);
        sleepStageItem.titles[2] = activity.getString(R.string.universal_lifeTracking_rollingOver);
        sleepStageItem.titles[3] = activity.getString(R.string.universal_lifeTracking_sleep);
        sleepStageItem.titles[4] = "";
        sleepStageItem.titles[5] = "";

        String s1, s2, s3, s4;
        // The averages use int division by the number of weeks returned, with padded weeks
        // excluded; for example, 3 weeks summing to 10000 give 3333.
        if ( total_deep == 0 ) {
            s1 = "- -";
        } else {
            s1 = FormatUtils.formatDuration(total_deep / weeks.size());
        }
        if ( total_light == 0 ) {
            s2 = "- -";
        } else {
            s2 = FormatUtils.formatDuration(total_light / weeks.size());
        }
        if ( total_stand == 0 ) {
            s3 = "- -";
        } else {
            s3 = FormatUtils.formatDuration(total_stand / weeks.size());
        }
        if ( total_sleep == 0 ) {
            s4 = "- -";
        } else {
            s4 = FormatUtils.formatDuration(total_sleep / weeks.size());
        }
        sleepStageItem.values[0] = s1;
        sleepStageItem.values[1] = s2;
        sleepStageItem.values[2] = s3;
        sleepStageItem.values[3] = s4;
        sleepStageItem.values[4] = "";
        sleepStageItem.values[5] = "";

        // Only the three stacked series reach the chart, and records carries the per-week strings
        // in the same reversed order.
        sleepStageItem.series1Values = deepsleepEntries;
        sleepStageItem.series2Values = stacksleepEntries;
        sleepStageItem.series3Values = activitysleepEntries;

        sleepStageItem.sleepRecords = records;
        sleepStageItem.lineColors = activity.legendColors;
        sleepStageItem.weekStart = calendar;
        activity.items.add(sleepStageItem);
        LifeSleepReportActivity.notifyItemAt(activity, -1);
    }

    @Override
    public void onFailure(String s) {
    }
}
