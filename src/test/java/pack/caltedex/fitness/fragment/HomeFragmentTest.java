/*
 * Signs in a new user through Workouts and uploads two runs, one today and one dated two days
 * back. It then drives HomeFragment's refresh and its last "more" row, checking the laid-out texts
 * after each step. awaitLoaded is the sync point between steps, so texts are read only after a
 * load has settled.
 */
package pack.caltedex.fitness.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alaui.activity.SportDetailActivity;
import com.caltedex.alaui.widget.BarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.FormatUtils;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.GptWebViewActivity;
import pack.caltedex.fitness.activity.MainActivity;
import testing.LocalServer;
import testing.Screen;
import testing.Views;
import testing.Workouts;

/**
 * The Home tab: a new account's activation row, today's activities (2111), the body card, then on
 * "more" the recent workouts (2102, up to yesterday) and the 7-day workout summary (2104), after a
 * pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Settled means the list has items, the refresh spinner has stopped, and toolbarShown is
     * false.
     */
    static void awaitLoaded(HomeFragment home) {
        LocalServer.await(() -> !home.items.isEmpty() && !home.refreshLayout.isRefreshing() && !home.toolbarShown);
    }

    @Test
    public void pullToRefreshShowsTodayThenMoreShowsRecentWorkoutsAndWeekSummary() {
        MainActivity main = Workouts.signedInNewUser();
        HomeFragment home = MainActivity.homeFragment;
        awaitLoaded(home);
        assertTrue(Views.texts(Views.laidOut(home.recyclerView)).startsWith("Your account is not activated yet.|"));
        // The first row is the activation row, and tapping it opens GptWebViewActivity.
        Screen.tap(home.recyclerView, 0);
        Screen.started(main, GptWebViewActivity.class);
        String todayId = Workouts.upload(main, Workouts.run("Morning run", 5, 1200));
        AlaFile earlier = Workouts.run("Riverside run", 30, 6000);
        earlier.getActivityInfoLayer().setStartTime(new SimpleDateFormat(FormatUtils.TIME_PATTERN, Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - 2 * 86400000L)));
        Workouts.upload(main, earlier);

        // Clearing the items makes awaitLoaded wait for the refreshed list instead of passing on
        // the old one.
        home.items.clear();
        home.onRefresh();
        awaitLoaded(home);
        String shown = Views.texts(Views.laidOut(home.recyclerView));
        assertTrue(shown, shown.contains("Morning run|"));
        // Today's list leaves out the run from two days ago.
        assertFalse(shown, shown.contains("Riverside run"));
        assertTrue(shown, shown.contains("Physical fitness|"));

        // The last item is the "more" row, which loads recent workouts and the weekly summary.
        home.recyclerView.findViewHolderForAdapterPosition(home.items.size() - 1).itemView.performClick();
        awaitLoaded(home);
        shown = Views.texts(Views.laidOut(home.recyclerView));
        assertTrue(shown, shown.contains("Riverside run|"));
        assertTrue(shown, shown.contains("Workout amount|2|"));
        assertTrue(shown, shown.contains("Calories|385|Cal|"));
        // Each summary bar is a thin capsule in its field's colour.
        BarView calories = Views.rowWithText(home.recyclerView, "Calories").findViewById(R.id.bar);
        assertEquals(main.getColor(R.color.fmt_field_calorie), calories.color);
        // A capsule is more than four times as wide as it is tall; for example, 10 px high needs
        // more than 40 px wide.
        assertTrue(calories.getHeight() * 4 < calories.getWidth());

        // Earlier started activities are cleared, so the intent read next is the one started by
        // the row tap.
        Shadows.shadowOf(main).clearNextStartedActivities();
        Views.rowWithText(home.recyclerView, "Morning run").performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SportDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the id that Workouts.upload returned for today's run.
        assertEquals(todayId, detail.getStringExtra("FILE_ID"));
    }
}
