package app.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.caltedex.alalib.bean.file.LifeTrackingPointLayer;
import com.caltedex.alalib.bean.report.ReportLifeTrackingDay;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The rules the life-tracking charts and reports rest on: the slot a tracking point fills in a
 * day, the date of a report day, and the date window of a summary request.
 */
public class StringFormatsRulesTest {

    @Test
    public void trackingPointSlotOfTheDay() {
        LifeTrackingPointLayer point = new LifeTrackingPointLayer();
        // A point closes its interval: at 300 s resolution second 300 is the first slot.
        point.setPointSecond(300);
        assertEquals(0, StringFormats.getSlotIndex(point, 300));
        point.setPointSecond(8 * 3600 + 1800);
        assertEquals(101, StringFormats.getSlotIndex(point, 300));
        // The last point of the day fills the last of the 144 slots at 600 s.
        point.setPointSecond(86400);
        assertEquals(143, StringFormats.getSlotIndex(point, 600));
    }

    @Test
    public void reportDayDateAndSummaryWindow() {
        ReportLifeTrackingDay day = new ReportLifeTrackingDay();
        day.setStartTime("2024-03-05T00:00:00+08:00");
        assertArrayEquals(new String[]{"2024-03-05", "00:00:00+08:00"}, StringFormats.splitDateTime(day, "T"));

        SignIn signIn = new SignIn();
        signIn.token = "abc";
        GetTrackingSummaryRequest request = new GetTrackingSummaryRequest();
        Calendar calendar = StringFormats.prepareRequestCalendar(signIn, request, "1");
        assertEquals("abc", request.getToken());
        assertEquals("1", request.getType());
        // Seven days ending on 10 March: from midnight on the 4th to 23:59:59 on the 10th.
        calendar.set(2024, Calendar.MARCH, 10);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        StringFormats.appendEndTime(calendar, dateFormat, new StringBuilder(), "T23:59:59+08:00", request);
        assertEquals("2024-03-10T23:59:59+08:00", request.getFilterEndTime());
        String start = StringFormats.createDateBuilder(calendar, Calendar.DAY_OF_YEAR, -6)
                .append(dateFormat.format(calendar.getTime())).append("T00:00:00+08:00").toString();
        assertEquals("2024-03-04T00:00:00+08:00", start);
    }
}
