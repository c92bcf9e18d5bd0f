/*
 * Turns a sport summary response into home screen rows: it sums activity count, duration,
 * calories, count-weighted heart rate and six heart rate zone totals over every day and activity,
 * then, if any activity was counted, appends a report icon, four data bars, a heart rate report
 * icon and a zone pie. Success with activities, success without, and failure all end by stopping
 * the refresh spinner and hiding the toolbar; a detached fragment returns before that.
 */
package app.fitness.listener;

import android.content.Context;
import android.content.Intent;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.report.ReportActivities;
import com.caltedex.alalib.bean.report.ReportActivity;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2104_get_sport_summary_array.GetSportSummaryResponse;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.SportHrReportActivity;
import com.caltedex.alaui.activity.SportReportActivity;

import app.util.FormatUtils;
import app.text.StringFormats;
import app.ui.item.DataBarItem;
import app.ui.item.HrZonePieItem;
import app.ui.item.IconItem;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.HomeFragment;

public class SportSummaryLoadCallback implements BaseActivity.ResultCallback {

    public final HomeFragment fragment;

    public SportSummaryLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        // A detached fragment returns here, before the spinner and toolbar are reset.
        if (fragment.getContext() == null) {
            return;
        }
        GetSportSummaryResponse response = (GetSportSummaryResponse) resp;
        // totalHr sums average heart rate times activity count, so dividing by counts gives a
        // weighted mean: averages 120 over 2 activities and 150 over 1 give 390 / 3 = 130.
        int counts = 0, seconds = 0, totalHr = 0, calories = 0, peak = 0;
        // Seconds spent in each of the six heart rate zones
        int[] values = new int[] {0, 0, 0, 0, 0, 0};
        for (ReportActivities days : response.getReportActivityDays()) {
            // Zone seconds are summed per day and then folded into values; the totals match
            // summing every activity directly.
            int[] perDay = new int[] {0, 0, 0, 0, 0, 0};
            for (ReportActivity activities : days.getActivities()) {
                counts += activities.getTotalActivities();
                seconds += activities.getTotalSecond();
                totalHr += activities.getAvgHeartRateBpm() * activities.getTotalActivities();
                calories += activities.getCalories();
                peak = Math.max(peak, activities.getAvgMaxHeartRateBpm());
                perDay[0] += activities.getTotalHrZone0Second();
                perDay[1] += activities.getTotalHrZone1Second();
                perDay[2] += activities.getTotalHrZone2Second();
                perDay[3] += activities.getTotalHrZone3Second();
                perDay[4] += activities.getTotalHrZone4Second();
                perDay[5] += activities.getTotalHrZone5Second();
            }
            values[0] += perDay[0];
            values[1] += perDay[1];
            values[2] += perDay[2];
            values[3] += perDay[3];
            values[4] += perDay[4];
            values[5] += perDay[5];
        }
        // With no activities no rows are added, which also keeps totalHr / counts below from
        // dividing by zero.
        if (counts > 0) {
            fragment.items.add(new IconItem(fragment.getString(R.string.widget_workout_title)
                    + " " + fragment.getString(R.string.fragment_widget_main_title),
                    2131755131, new IconItem.IconClickListener() {
                @Override
                public void onIconClick(int pos) {
                    Context context = fragment.getContext();
                    fragment.startActivity(new Intent(context, SportReportActivity.class));
                }
            }));
            // Every add is followed by notifyItem(-1), reporting each row as appended at the end.
            fragment.notifyItem(-1);
            // The four bars are built with placeholder values that are replaced below before any
            // is added.
            DataBarItem activities = new DataBarItem(fragment.getString(R.string.fragment_widget_workout_amount),
                    fragment.getString(R.string.universal_unit_activities), "0", "");
            DataBarItem duration = new DataBarItem(17, fragment.getContext(), "0:00", "");
            DataBarItem cal = new DataBarItem(289, fragment.getContext(), "0", "Cal");
            DataBarItem avgHr = new DataBarItem(130, fragment.getContext(), "0", "bpm");
            activities.value = StringFormats.concat("", counts);
            duration.value = FormatUtils.formatDuration(seconds);
            cal.value = StringFormats.concat("", calories);
            // Integer division truncates: totalHr 400 over 3 activities shows 133.
            avgHr.value = StringFormats.newBuilder("").append(totalHr / counts).toString();
            fragment.items.add(activities);
            fragment.notifyItem(-1);
            fragment.items.add(duration);
            fragment.notifyItem(-1);
            fragment.items.add(cal);
            fragment.notifyItem(-1);
            fragment.items.add(avgHr);
            fragment.notifyItem(-1);
            fragment.items.add(new IconItem(fragment.getString(R.string.widget_workout_title)
                    + " " + fragment.getString(R.string.fragment_widget_workout_title),
                    2131755131, new IconItem.IconClickListener() {
                @Override
                public void onIconClick(int pos) {
                    Context context = fragment.getContext();
                    fragment.startActivity(new Intent(context, SportHrReportActivity.class));
                }
            }));
            fragment.notifyItem(-1);
            HrZonePieItem hrZonePie = new HrZonePieItem();
            // The pie gets the values array itself, zones 0 to 5 in order.
            hrZonePie.zoneSeconds = values;
            fragment.items.add(hrZonePie);
            fragment.notifyItem(-1);
        }
        // Runs whether or not rows were added, so the spinner stops even for an empty summary.
        fragment.refreshLayout.setRefreshing(false);
        fragment.setToolbarShown(false);
    }

    @Override
    public void onFailure(String msg) {
        // Failure adds no rows but stops the spinner and hides the toolbar just as success does.
        fragment.refreshLayout.setRefreshing(false);
        fragment.setToolbarShown(false);
    }

    @Override
    public void onRequest(BaseRequest req) {
    }

}
