/*
 * Drives a recorded workout end to end under Robolectric. AppDriver builds the signed-in main
 * screen. Each activity the app starts is caught with AppDriver.next and then built by hand from
 * that intent. RecordService is created directly and its binder is registered on the application
 * shadow, so ExerciseActivity binds to the same instance the test reads. Time only moves when the
 * test idles loopers: idle advances the main looper alone, while sync and tick also drain the
 * service's time and record threads, so the recorded seconds follow the test's own ticks. touch,
 * clickable and startButtonOf find and tap views inside recycler lists.
 */
package pack.caltedex.fitness.activity.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alaui.fragment.SportListFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import app.device.GpsLocator;
import app.util.FormatUtils;
import pack.caltedex.fitness.activity.exercise.bottom.BottomStatusFragment;
import pack.caltedex.fitness.widget.StatusView;
import app.device.PrefsStore;
import app.device.SportsCatalog;
import pack.caltedex.fitness.model.AlaSports;
import com.caltedex.alaui.dialog.AlaDialog;
import org.robolectric.shadows.ShadowDialog;
import java.util.List;
import app.ui.item.SportItem;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.DetailActivity;
import pack.caltedex.fitness.activity.DeviceSelectActivity;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.activity.RecordActivity;
import pack.caltedex.fitness.fragment.HomeFragment;
import pack.caltedex.fitness.item.ItemFitnessSports;
import pack.caltedex.fitness.service.RecordService;
import testing.AppDriver;
import testing.LocalServer;
import testing.Screen;
import testing.Views;
import app.ble.ui.TrainingSelectDialog;
import app.ble.ui.ValuePickerDialog;

/**
 * A workout as the user does it: the Home carousel's start, the sensor screen's Start, the live
 * screen's countdown, ticks, pause and finish, then the local result uploaded to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutFlowTest {
    /**
     * Set in setUp from AppDriver.start; used for system services and for registering the service
     * binder.
     */
    Application app;

    @Before
    public void setUp() {
        app = AppDriver.start();
        // The locator is held in a static field, so it is reset here to keep an instance from an
        // earlier test out of this one.
        GpsLocator.instance = null;
    }

    @Test
    public void outdoorRunFromHomeIsRecordedAndUploaded() {
        MainActivity main = AppDriver.signedInMain();
        // Home loads asynchronously, so the test polls until currentFragment is the Home fragment
        // before casting it.
        LocalServer.await(() -> MainActivity.currentFragment instanceof HomeFragment);
        HomeFragment home = (HomeFragment) MainActivity.currentFragment;
        View start = startButtonOf(home);
        start.performClick();
        Intent select = AppDriver.next(main);
        assertEquals(DeviceSelectActivity.class.getName(), select.getComponent().getClassName());
        // The carousel's start passes SPORT_ID 0; the default of -1 makes a missing extra fail the
        // check.
        assertEquals(0, select.getIntExtra("SPORT_ID", -1));

        // GPS is switched on before DeviceSelectActivity is built, because setup() runs its whole
        // start-up at once.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DeviceSelectActivity devices = Robolectric.buildActivity(DeviceSelectActivity.class, select).setup().get();
        assertEquals(2, devices.adapter.getItemCount());
        devices.startButton.performClick();
        Intent exercise = AppDriver.next(devices);
        assertEquals(ExerciseActivity.class.getName(), exercise.getComponent().getClassName());

        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        // Any bindService call for RecordService now receives this instance's binder, so
        // activity.recordService and service are one object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class), service.onBind(null));
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, exercise).setup().get();
        // Three seconds of main-looper time let the bind callback arrive, after which
        // recordService is set.
        idle(Duration.ofSeconds(3));
        assertNotNull(activity.recordService);

        activity.exerciseBtn.startButton.performClick();
        // The four idle seconds cover the live screen's countdown, after which recording has
        // begun.
        idle(Duration.ofSeconds(4));
        assertTrue(activity.recordService.isRecording);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enabling the "fused" provider lets the simulated fixes below, which carry that provider
        // name, be delivered.
        shadowOf(locations).setProviderEnabled("fused", true);
        // All due work is drained first, so `before` holds only seconds already counted and the
        // loop adds exactly its own ticks.
        sync(service);
        int before = service.totalSecond;
        NotificationManager notices = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < SECONDS; i++) {
            Location fix = new Location("fused");
            // Each fix moves 0.00003° of latitude, about 3.3 m (0.00003 × 111 km), so the walk
            // runs at about 3.3 m/s. Altitude climbs 1 m per fix from 30.
            fix.setLatitude(25.0330 + i * 0.00003);
            fix.setLongitude(121.5654);
            fix.setAltitude(30 + i);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            // Both timestamps are taken now, so each fix carries the current wall-clock and
            // elapsed time.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            // One second in the background: the notification shows, and goes once the app is back.
            if (i == 1) service.onUnbind(null);
            // The tick comes after the fix, so the second it records already sees this position.
            tick(service);
            // 30 is the lowest altitude among the fixes; the message carries the actual value when
            // the check fails.
            assertTrue(String.valueOf(service.altitude), service.altitude >= 30);
            if (i == 1) {
                // Checked after the tick, while unbound; the rebind below happens before the next
                // fix.
                assertEquals(1, notices.getActiveNotifications().length);
                service.onRebind(null);
            }
        }
        // 3.3 m a second is 12 km/h; the live speed averages the seconds in its window, which on a
        // fast host holds them all, the first ones at 0 before two fixes give a speed.
        assertTrue(String.valueOf(service.currentSpeed), service.currentSpeed > 7 && service.currentSpeed < 12.5);
        // Lock, then pause; sync then runs any pause work queued on the recorder's threads before
        // totalSecond is read.
        activity.exerciseBtn.lockIcon.performClick();
        activity.exerciseBtn.pauseButton.performClick();
        sync(service);
        int recorded = service.totalSecond;
        // Twelve ticks give twelve recorded seconds: for example, 3 before the loop and 15 after.
        assertEquals(SECONDS, recorded - before);
        StatusView totalTime = ((BottomStatusFragment) activity.bottomFragments.get(0)).firstStatus;
        // The first bottom card shows the same count, formatted by FormatUtils.formatDuration.
        assertEquals(FormatUtils.formatDuration(recorded), totalTime.valueView.getText().toString());
        activity.exerciseBtn.finishButton.performClick();
        // Finishing writes the file and starts DetailActivity; two idle seconds let that happen
        // before the next intent is read.
        idle(Duration.ofSeconds(2));
        Intent detail = AppDriver.next(activity);
        // The background notification is gone once the workout has finished.
        assertEquals(0, notices.getActiveNotifications().length);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The result file's directory and name arrive as two separate extras.
        File file = new File(detail.getStringExtra("FILE_PATH"), detail.getStringExtra("FILE_NAME"));
        AlaFile record = new Gson().fromJson(DetailActivity.readFile(file), AlaFile.class);
        // The saved file holds the same seconds the service counted, and a positive distance built
        // from the fixes.
        assertEquals(recorded, record.getActivityInfoLayer().getTotalSecond());
        assertTrue(record.getActivityInfoLayer().getTotalDistanceMeters() > 0);

        DetailActivity result = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertEquals(4, result.tabLayout.getTabCount());
        assertEquals(View.GONE, result.statusText.getVisibility());
        // On a phone's page the summary list starts at the page's top.
        View summary = result.fragments.get(0).getView().findViewById(R.id.RecyclerView);
        // The decor view is laid out at 1920 px high, so getTop holds a real position.
        Views.laidOut(result.getWindow().getDecorView(), 1920);
        assertEquals(0, summary.getTop());
        result.uploadIcon.performClick();
        // Upload runs until the detail screen finishes; the local file is gone by then.
        LocalServer.await(result::isFinishing);
        assertFalse(file.exists());

        // Switching to the sports tab loads the server's list of uploaded workouts.
        MainActivity.bottomNavigation.setSelectedItemId(R.id.sportTab);
        SportListFragment sports = (SportListFragment) MainActivity.currentFragment;
        // The check waits for a loaded adapter that holds at least one SportItem, since other item
        // types can come first.
        LocalServer.await(() -> sports.adapter != null && !sports.loading && sports.adapter.getData().stream().anyMatch(item -> item instanceof SportItem));
        SportItem uploaded = (SportItem) sports.adapter.getData().stream().filter(item -> item instanceof SportItem).findFirst().get();
        assertEquals(record.getFileInfo().getDispName(), uploaded.fileInfo.getDispName());
        // The first listed workout matches the uploaded file by display name and by seconds.
        assertEquals(recorded, uploaded.activityInfo.getTotalSecond());
    }

    /** Every sport of the catalogue comes from its setup asset and builds its live screen's pages. */
    @Test
    public void everySportOfTheCatalogueOpensItsLiveScreen() {
        AppDriver.signedInMain();
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class), service.onBind(null));
        List<AlaSports> sports = SportsCatalog.getInstance().sports;
        // Seven sports, read with ids 0 to 6 in the loop below.
        assertEquals(7, sports.size());
        for (int id = 0; id < 7; id++) {
            AlaSports sport = SportsCatalog.getInstance().findById(id);
            assertFalse(sport.getName().isEmpty());
            // ExerciseActivity is built without an intent, so this preference alone chooses the
            // sport it opens.
            PrefsStore.appPrefs.edit().putInt("EXERCISE_TYPE", id).apply();
            // The current dialog count is noted so that only dialogs shown by this activity are
            // checked below.
            int dialogs = ShadowDialog.getShownDialogs().size();
            ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
            idle(Duration.ofSeconds(3));
            // The service takes its activity type from the same preference value.
            assertEquals(id, activity.recordService.activityType);
            assertEquals(sport.getTitle(), activity.titleView.getText().toString());
            assertFalse(activity.topFragments.isEmpty());
            assertFalse(activity.bottomFragments.isEmpty());
            // None of the newly shown dialogs may be an AlaDialog.
            assertFalse(ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())
                    .stream().anyMatch(dialog -> dialog instanceof AlaDialog));
        }
    }

    /** The record screen shows the first top and bottom cards of its sport's setup. */
    @Test
    public void recordScreenShowsItsCards() {
        AppDriver.signedInMain();
        // SPORT_ID 0 selects the first sport's setup for the record screen.
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class,
                new Intent(app, RecordActivity.class).putExtra("SPORT_ID", 0)).setup().get();
        idle(Duration.ofSeconds(1));
        // A non-null parent means the card's view was actually attached to the screen.
        assertNotNull(record.topFragments.get(0).getView().getParent());
        assertNotNull(record.bottomFragments.get(0).getView().getParent());
        // Each bottom slot holds its own icon, title, value and unit under a thin bar.
        View bottom = Views.laidOut(record.bottomFragments.get(0).getView(), 1920);
        // Views.texts joins a row's texts with "|", so the slot reads as D and Distance, followed
        // by empty value and unit texts.
        assertEquals("D|Distance|||", Views.texts(Views.rowWithText(bottom, "Distance")));
        // 32 is given in dp and multiplied by density to compare it with the pixel height.
        assertTrue(bottom.findViewById(R.id.second_bar).getHeight() <= 32 * app.getResources().getDisplayMetrics().density);
    }

    /**
     * Weight training: the list's last row opens the exercise picker, the exercise added there is
     * started, and its row then opens its count and weight picker; after a set and a rest the
     * finished set shows on its own row.
     */
    @Test
    public void weightTrainingExerciseRowOpensItsPicker() {
        AppDriver.signedInMain();
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class), service.onBind(null));
        // Sport 6 is the weight-training screen this test drives.
        PrefsStore.appPrefs.edit().putInt("EXERCISE_TYPE", 6).apply();
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        idle(Duration.ofSeconds(3));
        RecyclerView list = activity.wtListFragment.recyclerView;
        // The last row of the list opens the exercise picker.
        touch(list, list.getAdapter().getItemCount() - 1);
        TrainingSelectDialog picker = (TrainingSelectDialog) ShadowDialog.getLatestDialog();
        // The first picker row's plus button adds that exercise to selectedItems.
        Screen.row(picker.setList, 0).findViewById(R.id.plusBtn).performClick();
        activity.exerciseBtn.startButton.performClick();
        idle(Duration.ofSeconds(4));
        // The added exercise sits one row above the last row, which still opens the picker.
        touch(list, list.getAdapter().getItemCount() - 2);
        ValuePickerDialog values = (ValuePickerDialog) ShadowDialog.getLatestDialog();
        // The value picker is titled with the added exercise's English name.
        assertEquals(picker.selectedItems.get(0).getDispName("en", "US").getDisp(), values.title);
        values.dismiss();
        // Set, rest, next set: the first set is finished, its texts readable on the dark row, inside its outline.
        for (int lap = 0; lap < 2; lap++) {
            activity.exerciseBtn.lapButton.performClick();
            // Each lap is followed by a whole-second tick and two idle seconds, so the set, then
            // the rest, is closed and shown.
            tick(service);
            idle(Duration.ofSeconds(2));
        }
        // The first row's item_mo view is tapped, then one second is idled before the third row is
        // read.
        Screen.row(list, 0).findViewById(R.id.item_mo).performClick();
        idle(Duration.ofSeconds(1));
        View finished = Screen.row(list, 2).findViewById(R.id.item_context);
        TextView number = finished.findViewById(R.id.item_stage_numfixedorrecoverydur);
        int row = ((GradientDrawable) finished.getBackground()).getColor().getDefaultColor();
        // The number must have a contrast ratio of at least 4.5 against the row's background
        // colour; calculateContrast returns a value from 1 to 21.
        assertTrue(ColorUtils.calculateContrast(number.getCurrentTextColor(), row) >= 4.5);
        // The texts start at least 4 dp inside the row, converted to pixels by density.
        assertTrue(((View) number.getParent()).getLeft() >= 4 * app.getResources().getDisplayMetrics().density);
    }

    /** A tap on row pos, which has a height to tap: the swipe layout around it hands it to the row's own view. */
    static void touch(RecyclerView list, int pos) {
        View row = Screen.row(list, pos);
        // A row with no height has not been laid out, and tapping it would test nothing.
        assertTrue(row.getHeight() > 0);
        clickable(row).performClick();
        // Half a second lets the dialog the tap opens be shown before the caller reads it.
        idle(Duration.ofMillis(500));
    }

    /**
     * Depth-first search that returns the view itself, or its first descendant with a click
     * listener, or null when none in the subtree has one.
     */
    static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Count of fixes and ticks in the outdoor run; at about 3.3 m per fix this is about 40 m.
     */
    static final int SECONDS = 12;

    /** Lets the recorder's threads finish what is due. */
    static void sync(RecordService service) {
        // Order matters: the time thread posts work, the record thread runs it, and the main
        // looper applies the resulting UI updates.
        shadowOf(service.timeThread.getLooper()).idle();
        shadowOf(service.recordThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The recorder's next whole-second tick: its time thread posts it, its record thread runs it. */
    static void tick(RecordService service) {
        // Advances to the next whole second of uptime. At 4300 ms it idles 700 ms, to 5000; at
        // exactly 5000 it idles a full 1000 ms, to 6000.
        shadowOf(service.timeThread.getLooper()).idleFor(Duration.ofMillis(1000 - SystemClock.uptimeMillis() % 1000));
        shadowOf(service.recordThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View startButtonOf(HomeFragment home) {
        // Waits until the Home list contains a sports carousel item.
        LocalServer.await(() -> home.items.stream().anyMatch(item -> item instanceof ItemFitnessSports));
        RecyclerView list = home.recyclerView;
        for (int i = 0; i < home.items.size(); i++) {
            if (home.items.get(i) instanceof ItemFitnessSports) {
                // The list is scrolled to the carousel and the main looper idled, so a view holder
                // exists for that position.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.start);
            }
        }
        // Reached only if no item of the list is a sports carousel.
        throw new AssertionError("no sports carousel");
    }

    static void idle(Duration duration) {
        // Only the main looper moves; the recorder's threads wait for sync or tick.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
