/*
 * Signs in a new user and uploads three tracked days: today with 8000 steps and 64.5 kg, yesterday
 * with 6000 steps, and three days ago with 12000 steps and 66.0 kg. Report activities are then
 * opened from Settings, Home cards or another report's menu. Screens load asynchronously, so each
 * read goes through item, which polls with LocalServer.await until an item of the asked type shows
 * up in the list. fromHome refreshes Home and taps a card's menu until the wanted activity is
 * started. The remaining tests build single items directly and check their text or image.
 */
package com.caltedex.alaui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.github.mikephil.charting.data.CandleEntry;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltedex.alaui.adapter.AlaAdapter;
import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;

import app.fitness.listener.HomeReportMenuListener;
import app.fitness.listener.HomeSecondReportMenuListener;
import app.fitness.listener.SettingLifeStepReportListener;
import app.network.ApiClient;
import app.ui.item.BodyFatItem;
import app.ui.item.HeartRateTrendItem;
import app.ui.item.TrackHrItem;
import app.ui.item.HrPieItem;
import app.ui.item.IconItem;
import app.ui.item.LifeTrackTodayItem;
import app.ui.item.MoreViewItem;
import app.ui.item.StepDayData;
import app.ui.item.TrackDataCandleItem;
import app.util.UserCache;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import pack.caltedex.fitness.activity.MainActivity;
import testing.AppDriver;
import testing.Views;
import testing.LocalServer;
import testing.Workouts;

/**
 * The life-tracking reports (steps, sleep, heart rate, body) over days uploaded with the app's
 * 2105 call, reached from the Setting row and the Home cards.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeReportsTest {
    MainActivity main;

    @Before
    public void setUp() {
        // Each test starts from a new signed-in user, so only the days uploaded here and in the
        // test body exist.
        main = Workouts.signedInNewUser();
        upload(LocalDate.now(), 8000, "64.5");
        upload(LocalDate.now().minusDays(1), 6000, null);
        upload(LocalDate.now().minusDays(3), 12000, "66.0");
    }

    /**
     * One tracked day: totals, ten hourly points of 210 calories, a body weight when given, and
     * further day-layer fields as name/value pairs.
     */
    void upload(LocalDate day, int steps, String weight, Object... fields) {
        // The sync and creation times are 23:00 on the day, in a +08:00 offset.
        Map<String, Object> info = new LinkedHashMap<>(Map.of("type", "3", "creationDate", day + "T23:00:00.000+08:00",
                "syncDate", day + "T23:00:00.000+08:00"));
        // Sleep totals agree: 7200 s deep plus 18000 s light is 25200 s, 7 hours.
        Map<String, Object> layer = new LinkedHashMap<>(Map.of("date", day + "T00:00:00.000+08:00", "resolutionSecond", 600,
                "totalStep", steps, "totalDistanceMeters", "4000", "restHeartRate", 60, "avgHeartRate", 75,
                "maxHeartRate", 130, "totalSleepSecond", 25200, "totalDeepSecond", 7200, "totalLightSecond", 18000));
        layer.putAll(Map.of("actualSleepTime", "23:00", "actualWakeTime", "06:00", "walkElevGain", "20", "walkElevLoss", "10",
                "totalCalories", 2100));
        if (weight != null) layer.put("bodyWeight", weight);
        // Extra fields come as name and value pairs; an odd count would index past the array.
        for (int i = 0; i < fields.length; i += 2) layer.put((String) fields[i], fields[i + 1]);
        List<Map<String, Object>> points = new ArrayList<>();
        // Ten points from 4200 s (01:10) hourly to 36600 s, each with a tenth of the day's steps
        // (800 for 8000), so the points add up to the day total.
        for (int i = 1; i <= 10; i++) {
            points.add(Map.of("pointSecond", 3600 * i + 600, "totalStep", String.valueOf(steps / 10),
                    "heartRate", String.valueOf(60 + i), "wearingStatus", "1", "activity", "1", "walkElevGain", "2", "walkElevLoss", "1",
                    "totalLifeCalories", "150", "totalActivityCalories", "60"));
        }
        String json = new Gson().toJson(Map.of("fileInfo", info, "lifeTrackingDayLayer", layer, "lifeTrackingPointLayer", points));
        Map<String, RequestBody> form = new HashMap<>();
        form.put("token", RequestBody.create(UserCache.loadSignIn(main).getToken(), MultipartBody.FORM));
        form.put("updateMode", RequestBody.create("2", MultipartBody.FORM));
        form.put("fileName", RequestBody.create("[\"" + day + ".lt\"]", MultipartBody.FORM));
        // The upload runs on the io scheduler but blockingFirst waits for its reply, so the data
        // is on the server before the test goes on.
        ApiClient.getService().uploadTrackingData(form, MultipartBody.Part.Companion.createFormData("file", day + ".lt",
                RequestBody.create(json, MultipartBody.FORM))).subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** The first item of the type in the activity's list, once it has loaded. */
    static <T> T item(Activity report, List<Object> items, Class<T> type) {
        Object[] found = new Object[1];
        // A copy of the list is scanned on each poll because loading may add items while the test
        // reads; the first match is kept.
        LocalServer.await(() -> {
            for (Object o : new ArrayList<>(items)) if (found[0] == null && type.isInstance(o)) found[0] = o;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static void more(Activity report, List<Object> items) {
        MoreViewItem more = item(report, items, MoreViewItem.class);
        // Clicking the "more" item at its own position opens the longer range of the report.
        more.listener.onItemClick(null, more, items.indexOf(more));
    }

    /** Refreshes Home and taps entry which of the menu of the card that card picks. */
    Intent fromHome(java.util.function.Predicate<IconItem> card, Class<?> target, int which) {
        pack.caltedex.fitness.fragment.HomeFragment home = MainActivity.homeFragment;
        // The first wait lets a refresh already in progress finish, so the cleared list is filled
        // only by the refresh started here.
        LocalServer.await(() -> home.refreshLayout != null && !home.refreshLayout.isRefreshing());
        home.items.clear();
        home.onRefresh();
        LocalServer.await(() -> !home.items.isEmpty() && !home.refreshLayout.isRefreshing());
        Intent[] found = new Intent[1];
        LocalServer.await(() -> {
            for (Object o : new ArrayList<>(MainActivity.homeFragment.items)) {
                if (found[0] == null && o instanceof IconItem && card.test((IconItem) o)) {
                    ((IconItem) o).listener2.onIconClick(which);
                    // getNextStartedActivity removes the intent it returns, so intents for other
                    // targets are dropped and the tap is repeated on each poll until the target
                    // appears.
                    Intent next = Shadows.shadowOf(main).getNextStartedActivity();
                    if (next != null && target.getName().equals(next.getComponent().getClassName())) found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void stepReportFromSettingsShowsTodayThenTheWeek() {
        MainActivity.bottomNavigation.setSelectedItemId(pack.caltedex.fitness.R.id.settingTab);
        ShadowLooper.idleMainLooper();
        new SettingLifeStepReportListener(MainActivity.settingFragment).onItemClick(null, null, 0);
        LifeStepReportActivity report = Robolectric.buildActivity(LifeStepReportActivity.class, AppDriver.next(main)).setup().get();
        StepDayData today = item(report, report.items, StepDayData.class);
        // Today's step figure is the 8000 uploaded for today.
        assertEquals("8000", today.heightText);
        assertEquals(8000, item(report, report.items, HrPieItem.class).totalValue);
        more(report, report.items);
        // The week's first candle value, 26000, is 8000 + 6000 + 12000, the three uploaded days.
        assertEquals("26000", item(report, report.items, TrackDataCandleItem.class).values[0]);
    }

    @Test
    public void sleepReportFromTheStepReportTitleMenuShowsTheNight() {
        LifeStepReportActivity steps = Robolectric.buildActivity(LifeStepReportActivity.class).setup().get();
        item(steps, steps.items, StepDayData.class);
        steps.titleView.performClick();
        // The first entry of the title menu dialog opens the sleep report.
        Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent intent = AppDriver.next(steps);
        LifeSleepReportActivity report = Robolectric.buildActivity(LifeSleepReportActivity.class, intent).setup().get();
        HrPieItem pie = item(report, report.items, HrPieItem.class);
        assertEquals(25200, pie.totalValue);
        // The first two zones of the night are deep and light sleep, 7200 and 18000 s.
        assertEquals("[7200, 18000]", java.util.Arrays.toString(java.util.Arrays.copyOf(pie.zoneValues, 2)));
    }

    @Test
    public void sleepReportWeekChartDrawsRollingOverOnTopOfTheSleepStages() {
        // 23:00 to 06:00 asleep: 2 h deep, 5 h light, then 30 min rolling over.
        upload(LocalDate.now().minusDays(2), 5000, null, "totalStandUpSecond", 1800);
        LifeSleepReportActivity report = Robolectric.buildActivity(LifeSleepReportActivity.class).setup().get();
        item(report, report.items, HrPieItem.class);
        more(report, report.items);
        TrackDataCandleItem week = item(report, report.items, TrackDataCandleItem.class);
        // The rolling-over candle ends 23:00 + 7 h 30 min, past the sleep candle's 06:00 (1800 min).
        assertEquals(23 * 60 + 450, week.openEntries.stream().mapToDouble(CandleEntry::getOpen).max().getAsDouble(), 0);
        // The sleep candle's latest open is 1800.
        assertEquals(1800, week.closeEntries.stream().mapToDouble(CandleEntry::getOpen).max().getAsDouble(), 0);
    }

    @Test
    public void heartRateReportFromHomeCardShowsTheDayRange() {
        // The heart-rate card is picked by its title string, and entry 1 of its menu opens the
        // report.
        LifeHrReportActivity report = Robolectric.buildActivity(LifeHrReportActivity.class,
                fromHome(c -> main.getString(pack.caltedex.fitness.R.string.home_health_title4).equals(c.title),
                        LifeHrReportActivity.class, 1)).setup().get();
        assertTrue(MainActivity.homeFragment.items.stream().anyMatch(o -> o instanceof LifeTrackTodayItem));
        TrackHrItem card = item(main, MainActivity.homeFragment.items, TrackHrItem.class);
        // The resting rate 60 comes from the uploaded day layer.
        assertEquals(main.getString(pack.caltedex.fitness.R.string.rest_heart_rate) + "=60 " + main.getString(pack.caltedex.fitness.R.string.bpm),
                card.title1 + "=" + card.text1);
        // On the card each value stands under its own title.
        assertEquals(card.title1 + "|" + card.text1 + "|",
                Views.texts(Views.rowWithText(Views.laidOut(MainActivity.homeFragment.recyclerView), card.title1)));
        HeartRateTrendItem trend = item(report, report.items, HeartRateTrendItem.class);
        // Minimum, maximum and average are the day layer's rest (60), max (130) and average (75)
        // heart rates.
        assertEquals(60, trend.minValue);
        assertEquals(130, trend.maxValue);
        assertEquals(75, trend.avgValue);
        // The calorie pies together show the day's 2100 total calories.
        assertEquals(2100, report.items.stream().filter(o -> o instanceof HrPieItem && "cal".equals(((HrPieItem) o).zoneType))
                .mapToInt(o -> ((HrPieItem) o).totalValue).sum());
    }

    @Test
    public void todayCardCallsDataSyncedAtThisHourYesterdayUnsynced() {
        LifeTrackTodayItem today = new LifeTrackTodayItem();
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        // Both sync times are exactly 24 hours old, which must yield the "not synced" message.
        today.buildMessage(main, "A", 0, yesterday, yesterday);
        assertEquals(main.getString(com.caltedex.alaui.R.string.universal_naturalLanguageLife_noSync), today.message);
    }

    @Test
    public void athleticBodyShowsItsOwnImage() {
        // A man of 170 cm, 90 kg and 15 % fat: much lean mass, normal fat.
        BodyFatItem body = new BodyFatItem();
        body.setData(0, 0, 30, 170, 90, 15, 40, 55, 4, 8, 30, "2026-01-01");
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(new AlaAdapter(new ArrayList<>(List.of(body))));
        // Laying the list out binds the item, which sets the mask image checked below.
        Views.laidOut(list);
        MaskableFrameLayout mask = list.findViewById(com.caltedex.alaui.R.id.bodyfat_mask);
        assertEquals(com.caltedex.alaui.R.drawable.svg_icon_p3_026_8_athletic, Shadows.shadowOf(mask.mask).getCreatedFromResId());
    }

    @Test
    public void bodyReportFromHomeCardShowsTheUploadedWeight() {
        LifeBodyReportActivity report = Robolectric.buildActivity(LifeBodyReportActivity.class,
                fromHome(c -> c.listener2 instanceof HomeReportMenuListener || c.listener2 instanceof HomeSecondReportMenuListener, LifeBodyReportActivity.class, 1)).setup().get();
        BodyFatItem body = item(report, report.items, BodyFatItem.class);
        // The report shows 64.5, today's weight, not the 66.0 of three days ago.
        assertEquals(64.5, body.weight, 0.001);
        assertNotNull(body.measureDate);
    }
}
