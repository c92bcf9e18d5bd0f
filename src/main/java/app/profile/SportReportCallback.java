/*
 * Completes the sport-summary request for the report screen. On success it pads the returned
 * activity list with an empty entry for each day from the fragment's startDate to endDate that has
 * none. It then sorts all entries by start time and hands the list to setList. The toolbar is
 * shown when the request starts and hidden again in onFailure, where the error message goes to the
 * activity.
 */
package app.profile;

import app.util.FormatUtils;
import app.util.AlaLog;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.report.ReportActivities;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2104_get_sport_summary_array.GetSportSummaryRequest;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2104_get_sport_summary_array.GetSportSummaryResponse;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.fragment.SportReportFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SportReportCallback implements BaseActivity.ResultCallback {
    public final SportReportFragment fragment;
    public final GetSportSummaryRequest request;

    public SportReportCallback(SportReportFragment fragment, GetSportSummaryRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onRequest(BaseRequest request) {
        fragment.setToolbarShown(true);
    }

    @Override
    public void onSuccess(BaseResponse response) {

        // A fragment without a context is no longer attached, so the response is dropped.
        if (fragment.getContext() == null) {
            return;
        }
        GetSportSummaryResponse response2 = (GetSportSummaryResponse) response;
        List reportActivityDays = response2.getReportActivityDays();

        // A null list skips padding and sorting but is still passed to setList below.
        if (reportActivityDays != null) {
            // Add an empty entry for every day of the range that has no activity
            int days = (fragment.startDate.after(fragment.endDate)) ? 0 : (int) ((((fragment.endDate.getTimeInMillis() + fragment.endDate.get(Calendar.ZONE_OFFSET) + fragment.endDate.get(Calendar.DST_OFFSET)) - (fragment.startDate.getTimeInMillis() + fragment.startDate.get(Calendar.ZONE_OFFSET) + fragment.startDate.get(Calendar.DST_OFFSET))) / 86400000) + 1);
            // days counts calendar days inclusively. Adding each Calendar's zone and DST offsets
            // puts both times on local wall-clock time before dividing by 86400000 ms. For
            // example, start 1 Mar 00:00 and end 3 Mar 18:00 give 2 whole days plus 1 = 3, and a
            // start after the end gives 0.
            for (int i = 0; i < days; i++) {
                Calendar nb = Calendar.getInstance();
                nb.setTime(fragment.startDate.getTime());
                nb.add(Calendar.DAY_OF_YEAR, i);

                boolean activityExist = false;
                Iterator iterator = reportActivityDays.iterator();
                while (iterator.hasNext()) {
                    ReportActivities current = (ReportActivities) iterator.next();
                    try {
                        Calendar sb = Calendar.getInstance();
                        sb.setTime(FormatUtils.parseDate(current.getStartTime()));
                        // Matching year and day of year rather than the full timestamp lets an
                        // activity at any hour count for that day; entries whose start time fails
                        // to parse are skipped.
                        boolean eq = nb.get(Calendar.YEAR) == sb.get(Calendar.YEAR) && nb.get(Calendar.DAY_OF_YEAR) == sb.get(Calendar.DAY_OF_YEAR);

                        if (eq) {
                            activityExist = true;
                        }
                    } catch (Exception e) {
                    }
                }
                // Padding entries carry only a start time, at the same clock time as startDate,
                // formatted with the default locale and a zone offset.
                if (!activityExist) {
                    ReportActivities activityX = new ReportActivities();
                    Date datevalue = nb.getTime();
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault());
                    String dateText = dateFormat.format(datevalue);
                    activityX.setStartTime(dateText);
                    reportActivityDays.add(activityX);
                }
            }

            // Sort entries by start time
            Collections.sort(reportActivityDays, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    ReportActivities x1 = (ReportActivities) o1;
                    ReportActivities x2 = (ReportActivities) o2;
                    int sComparison = 0;
                    try {
                        Date x1Date = FormatUtils.parseDate(x1.getStartTime());
                        Date x2Date = FormatUtils.parseDate(x2.getStartTime());
                        sComparison = Long.compare(x1Date.getTime(), x2Date.getTime());
                    } catch (Exception e) {
                    }
                    // Entries whose start times fail to parse compare as equal.
                    return sComparison;
                }
            });

        }

        AlaLog.logInfo("getSportSummaryArray---reportType " + fragment.title);

        fragment.setList(reportActivityDays, fragment.title);
    }

    @Override
    public void onFailure(String msg) {
        fragment.setToolbarShown(false);
        fragment.activity.showError(msg);
    }
}
