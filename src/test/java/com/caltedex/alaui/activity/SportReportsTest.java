/*
 * Drives the workout report screens in Robolectric against a local server. setUp signs in a new
 * user and uploads a run and a ride from the last two days, and each upload blocks until the
 * upload listener returns a file id. Tests open SportReportActivity or SportHrReportActivity and
 * wait for the fragment's items to fill. summary then reads the DataBarItem values in order.
 * filter drives the type dialog. The fragment's items list is reused across reloads, so tests
 * clear it first; that way summary waits for the new report and does not match the old one.
 */
package com.caltedex.alaui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alaui.R;
import com.caltedex.alaui.fragment.SportReportFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.device.UploadCallback;
import app.device.UploadManager;
import app.endpoint.ServerUrls;
import app.fitness.listener.SettingSportReportListener;
import app.ui.item.CandleChartItem;
import app.ui.item.DataBarItem;
import app.ui.item.HrZonePieItem;
import app.ui.item.IconItem;
import app.ui.item.MoreViewItem;
import app.util.FormatUtils;
import app.util.UserCache;
import pack.caltedex.fitness.activity.MainActivity;
import testing.AppDriver;
import testing.LocalServer;
import testing.Views;
import testing.Workouts;

/**
 * The workout reports (7 days, 1 month, filter; heart-rate zones) over activities uploaded
 * through the app's 2101 upload, as the stand-in server sums them (2104).
 */
@RunWith(RobolectricTestRunner.class)
public class SportReportsTest {
    /**
     * The signed-in main activity from setUp. Its files dir holds the written activity files, and
     * it is the context for uploads and for reading the next started intent.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Workouts.signedInNewUser();
        // Run yesterday for 1800 s and ride two days ago for 3600 s, both at 140 bpm and 250
        // calories each. The week sums to 2 activities, 1:30:00, 500 calories and an average of
        // 140.
        upload(LocalDate.now().minusDays(1), ActivityInfoLayer.TYPE_RUN, 1800, 140);
        upload(LocalDate.now().minusDays(2), ActivityInfoLayer.TYPE_CYCLE, 3600, 140);
    }

    /** An activity file as the recorder writes it, sent the way DetailActivity uploads it. */
    void upload(LocalDate day, String type, int seconds, int bpm) throws Exception {
        upload(day, type, seconds, bpm, null);
    }

    /**
     * kmh is copied into both avgSpeed and maxSpeed, and stays null unless a test passes a speed.
     */
    void upload(LocalDate day, String type, int seconds, int bpm, String kmh) throws Exception {
        AlaFile f = new AlaFile();
        f.fileInfo = new FileInfo();
        f.activityInfoLayer = new ActivityInfoLayer();
        f.activityInfoLayer.startTime = day + "T08:00:00.000+08:00";
        f.activityInfoLayer.type = type;
        f.activityInfoLayer.totalSecond = seconds;
        f.activityInfoLayer.calories = 250;
        f.activityInfoLayer.avgHeartRateBpm = bpm;
        // Seconds are split evenly between zones 2 and 3. The run gives 900 + 900 and the ride
        // 1800 + 1800, so zones 2 and 3 each total 2700 in the heart-rate test.
        f.activityInfoLayer.totalHrZone2Second = seconds / 2;
        f.activityInfoLayer.totalHrZone3Second = seconds / 2;
        f.activityInfoLayer.avgSpeed = kmh;
        f.activityInfoLayer.maxSpeed = kmh;
        // The name comes from day and type, so two uploads of the same type on the same day write
        // to the same file.
        File file = new File(main.getFilesDir(), day + "-" + type + ".at");
        try (FileWriter w = new FileWriter(file)) {
            w.write(new Gson().toJson(f));
        }
        // A one-element array lets the anonymous listener hand the id back to this method.
        String[] id = new String[1];
        // This replaces the shared UploadManager listener on every call. A failure message becomes
        // an AssertionError.
        UploadManager.getInstance().listener = new UploadManager.UploadListener() {
            public void onUploadStart(File file) {
            }

            public void onUploadSuccess(File file, String fileId, String name) {
                id[0] = fileId;
            }

            public void onFailure(String message) {
                throw new AssertionError(message);
            }
        };
        FormatUtils.uploadFile(main, ServerUrls.getServerUrl(), UserCache.loadSignIn(main).getToken(),
                UserCache.loadUserProfile(main).getUserId(), file, new UploadCallback(UploadManager.getInstance(), file));
        // Blocks until onUploadSuccess has stored the id, so uploads run one after another and the
        // data is on the server before a test starts.
        LocalServer.await(() -> id[0] != null);
    }

    /** The summary bars (count, time, calories, average heart rate) once the report has loaded. */
    static List<String> summary(SportReportFragment[] page) {
        // More than four items is taken as the loaded report. Only DataBarItem values are kept, in
        // list order.
        LocalServer.await(() -> page[0] != null && page[0].items.size() > 4);
        List<String> values = new ArrayList<>();
        for (Object item : page[0].items) {
            if (item instanceof DataBarItem) values.add(((DataBarItem) item).value);
        }
        return values;
    }

    /** In the filter dialog: picks the activity type and taps Search. */
    static void filter(int typePosition, String search) {
        // Runs pending main-thread work so the dialog is showing before it is read.
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Views.views(dialog, Spinner.class).get(0).setSelection(typePosition);
        ShadowLooper.idleMainLooper();
        for (Button b : Views.views(dialog, Button.class)) {
            // Clicks every button whose text equals search, not just the first.
            if (b.getText().toString().equals(search)) b.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reportFromSettingsSumsTheWeekAndFiltersByType() {
        // From the settings tab, position 0 of the sport report listener starts the report.
        // AppDriver.next(main) returns that intent so the activity can be built from it.
        MainActivity.bottomNavigation.setSelectedItemId(pack.caltedex.fitness.R.id.settingTab);
        ShadowLooper.idleMainLooper();
        new SettingSportReportListener(MainActivity.settingFragment).onItemClick(null, null, 0);
        SportReportActivity report = Robolectric.buildActivity(SportReportActivity.class, AppDriver.next(main)).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        SportReportFragment[] page = new SportReportFragment[1];
        // The assignment inside the lambda polls until the activity has created its fragment.
        LocalServer.await(() -> (page[0] = report.mSportReportFragment) != null);
        assertEquals(Arrays.asList("2", "1:30:00", "500", "140"), summary(page));

        // Both uploads fall inside 30 days, so the month totals match the week.
        report.tv_30_day.performClick();
        page[0].items.clear();
        assertEquals(Arrays.asList("2", "1:30:00", "500", "140"), summary(page));

        report.tv_filter.performClick();
        page[0].items.clear();
        // Spinner position 2 picks cycling, as the title check confirms. Only the 3600 s ride
        // remains: 1, 1:00:00, 250, 140.
        filter(2, report.getString(R.string.universal_operating_search));
        assertEquals(Arrays.asList("1", "1:00:00", "250", "140"), summary(page));
        assertEquals(report.getString(R.string.universal_activityData_cycle) + " "
                + report.getString(R.string.universal_activityData_sportReport), report.titleView.getText().toString());
    }

    @Test
    public void weekAverageHeartRateCountsEachActivityOnce() throws Exception {
        // A 1800 s ride at 110 bpm makes the totals 3 activities, 1800 + 3600 + 1800 = 7200 s
        // (2:00:00) and 750 calories.
        upload(LocalDate.now().minusDays(1), ActivityInfoLayer.TYPE_CYCLE, 1800, 110);
        SportReportActivity report = Robolectric.buildActivity(SportReportActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The fragment is read without waiting; summary does the waiting on its items.
        SportReportFragment[] page = {report.mSportReportFragment};
        // (140 + 110 + 140) / 3, though yesterday's slot holds two activities
        assertEquals(Arrays.asList("3", "2:00:00", "750", "130"), summary(page));
    }

    @Test
    public void swimReportShowsPacePer100Metres() throws Exception {
        // A swim yesterday at 3 km/h, stored as both average and maximum speed.
        upload(LocalDate.now().minusDays(1), ActivityInfoLayer.TYPE_SWIM, 1800, 120, "3");
        SportReportActivity report = Robolectric.buildActivity(SportReportActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Spinner position 4 is used to show the swim's report.
        report.tv_filter.performClick();
        report.mSportReportFragment.items.clear();
        filter(4, report.getString(R.string.universal_operating_search));
        // 3 km/h covers 100 m in 2 minutes.
        CandleChartItem pace = LifeReportsTest.item(report, report.mSportReportFragment.items, CandleChartItem.class);
        // Both candle values come from the same speed, so both read 2'00".
        assertEquals("[2'00\", 2'00\"]", Arrays.toString(pace.values));
    }

    @Test
    public void threeMonthReportPagesBackByThreeMonths() {
        SportReportActivity report = Robolectric.buildActivity(SportReportActivity.class).setup().get();
        // The left arrow is pressed after switching to 3 months, so one page back covers the three
        // months ending three months ago.
        report.tv_3_month.performClick();
        report.tv_left.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The expected label runs from now minus 6 months to now minus 3 months, with dashes shown
        // as slashes.
        LocalDate end = LocalDate.now().minusMonths(3);
        assertEquals(end.minusMonths(3).toString().replace("-", "/") + " - " + end.toString().replace("-", "/"),
                report.tv_date.getText().toString());
    }

    @Test
    public void heartRateReportFromHomeCardShowsZoneTotals() {
        pack.caltedex.fitness.fragment.HomeFragment home = MainActivity.homeFragment;
        // Waits for the first home refresh to finish before clearing and refreshing, so stale
        // items cannot satisfy the search.
        LocalServer.await(() -> home.refreshLayout != null && !home.refreshLayout.isRefreshing());
        home.items.clear();
        home.onRefresh();
        String title = main.getString(pack.caltedex.fitness.R.string.widget_workout_title) + " "
                + main.getString(pack.caltedex.fitness.R.string.fragment_widget_workout_title);
        IconItem[] card = new IconItem[1];
        LocalServer.await(() -> {
            // Iterates a copy because the items can change while polling. While the card is
            // missing and no refresh is running, it clicks MoreViewItem to load more cards.
            for (Object item : new ArrayList<>(MainActivity.homeFragment.items)) {
                if (item instanceof IconItem && title.equals(((IconItem) item).title)) card[0] = (IconItem) item;
                if (item instanceof MoreViewItem && card[0] == null && !MainActivity.homeFragment.refreshLayout.isRefreshing()) {
                    ((MoreViewItem) item).listener.onItemClick(null, (MoreViewItem) item, 0);
                }
            }
            return card[0] != null;
        });
        // Icon 0 on the workout card starts the heart-rate report; its target class is checked
        // before the activity is built.
        card[0].listener2.onIconClick(0);
        Intent intent = AppDriver.next(main);
        assertEquals(SportHrReportActivity.class.getName(), intent.getComponent().getClassName());
        SportHrReportActivity report = Robolectric.buildActivity(SportHrReportActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        SportReportFragment[] page = new SportReportFragment[1];
        LocalServer.await(() -> (page[0] = report.currentFragment) != null);
        // Called only to wait until the report has loaded.
        summary(page);
        int[] zones = null;
        for (Object item : page[0].items) {
            if (item instanceof HrZonePieItem) zones = ((HrZonePieItem) item).zoneSeconds;
        }
        assertEquals("[0, 0, 2700, 2700, 0, 0]", Arrays.toString(zones));

        report.tvFilter.performClick();
        page[0].items.clear();
        // Position 1 keeps only the run: 1 activity, 30:00, 250, 140.
        filter(1, report.getString(R.string.universal_operating_search));
        assertEquals(Arrays.asList("1", "30:00", "250", "140"), summary(page));
    }
}
