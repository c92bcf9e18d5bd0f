/*
 * Opens uploaded cloud activities on the detail screen and follows what it starts: the rename,
 * privacy and share actions of its menu, the full-screen route maps, the muscle list and the
 * weight-training level screen. Each test signs in a new user, uploads a run or weight-training
 * session through Workouts, and opens the detail with an intent. The helpers share the steps. open
 * waits until the loaded file and the pages exist, next builds the activity the previous one
 * started, and menuAction picks an entry from the action dialog. SportDetailActivity.currentFile
 * is static, so the map screens read the file the detail loaded, and MapBActivity closes when it
 * is gone.
 */
package com.caltedex.alaui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileResponse;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.SportListFragment;
import com.caltedex.alaui.widget.MuscleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.net.api.ApiCallback;
import app.network.ApiClient;
import app.util.FormatUtils;
import app.util.UserCache;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.fragment.SettingFragment;
import testing.LocalServer;
import testing.Views;
import testing.Workouts;

/**
 * The cloud activity detail (2103) with its menu (2108, share), the route maps it opens, and the
 * weight-training muscle and level screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SportDetailActivityTest {
    /**
     * Exercise rows passed to Workouts.weightTraining; the muscle test uploads both, the level
     * test only CHEST.
     */
    static final double[] CHEST = {49, 3, 30, 1200, 55}, BACK = {65, 2, 20, 600, 40};

    static SportDetailActivity open(Intent intent) {
        SportDetailActivity detail = Robolectric.buildActivity(SportDetailActivity.class, intent).setup().get();
        // The detail loads its file in the background; both the static file and the page list must
        // be set before its views can be laid out and read.
        LocalServer.await(() -> SportDetailActivity.currentFile != null && detail.fragments != null);
        // Layout is forced so texts and child views inside the pager exist for the assertions.
        Views.laidOut(detail);
        return detail;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started activity, so two calls to next expect two starts.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Fails early when the tap started a different screen than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, intent).setup().get();
        Views.laidOut(started);
        return started;
    }

    static void menuAction(SportDetailActivity detail, int which) {
        // A bare menu item is enough to open the action dialog; which then picks the action, 0
        // rename, 1 privacy and 2 share in the tests below.
        RoboMenuItem more = new RoboMenuItem();
        more.setTitle("more");
        detail.onOptionsItemSelected(more);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void rowFromSportTabOpensTabsAndRenameReachesTheCloud() {
        MainActivity main = Workouts.signedInNewUser();
        Workouts.upload(main, Workouts.run("Morning run", 5, 1200));
        MainActivity.bottomNavigation.setSelectedItemId(R.id.sportTab);
        SportListFragment list = MainActivity.sportListFragment;
        // The list fills asynchronously; waiting for exactly one item keeps the tap from running
        // before the upload appears.
        LocalServer.await(() -> list.items != null && !list.loading && list.items.size() == 1);
        // Drops starts left from earlier steps, so the next started activity is the one the row
        // tap makes.
        Shadows.shadowOf(main).clearNextStartedActivities();
        Views.rowWithText(Views.laidOut(list.recyclerView), "Morning run").performClick();
        SportDetailActivity detail = open(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals("Morning run", detail.titleView.getText().toString());
        assertEquals(4, detail.tabLayout.getTabCount());
        String shown = Views.texts(detail.viewPager);
        // 1.20 km at 4'10" per km fit together: 250 seconds per kilometre, 300 seconds for the
        // whole 1.2 km.
        assertTrue(shown, shown.contains("Distance|1.20|km|") && shown.contains("Avg pace|4'10\"|/km|"));
        // On a phone's page the summary list takes the whole page.
        View summary = detail.fragments.get(0).getView().findViewById(R.id.recycler);
        // After a new layout with 1920 given to Views.laidOut, the summary list must be as tall as
        // its parent.
        Views.laidOut(detail.getWindow().getDecorView(), 1920);
        assertEquals(((View) summary.getParent()).getHeight(), summary.getHeight());

        menuAction(detail, 0);
        AlaDialog rename = (AlaDialog) ShadowDialog.getLatestDialog();
        EditText name = Views.laidOut(rename.getWindow().getDecorView()).findViewById(R.id.edit_text);
        name.setText("Park run");
        // The rename dialog's buttons are items with callbacks; the one with style 100 is run
        // directly with the dialog.
        for (AlaDialog.DialogItem item : rename.items) {
            if (item instanceof AlaDialog.ButtonItem && ((AlaDialog.ButtonItem) item).style == 100) {
                ((AlaDialog.ButtonItem) item).callback.onClick(rename);
            }
        }
        // The title changes only after the cloud rename returns, so the wait ends on the new
        // title.
        LocalServer.await(() -> "Park run".contentEquals(detail.titleView.getText()));
        // Refreshing the sport list fetches it again, so "Park run" there shows that the server
        // copy was renamed.
        list.onRefresh();
        LocalServer.await(() -> !list.loading && list.items.size() == 1);
        assertTrue(Views.texts(Views.laidOut(list.recyclerView)).contains("Park run|"));
    }

    @Test
    public void recreatedScreenComesBackWithItsPages() {
        MainActivity main = Workouts.signedInNewUser();
        String id = Workouts.upload(main, Workouts.run("Morning run", 5, 1200));
        ActivityController<SportDetailActivity> screen =
                Robolectric.buildActivity(SportDetailActivity.class, SportDetailActivity.newIntent(main, id)).setup();
        LocalServer.await(() -> SportDetailActivity.currentFile != null && screen.get().fragments != null);
        // As on a rotation: the framework restores the four pages, then the file loads again.
        screen.recreate();
        SportDetailActivity detail = screen.get();
        LocalServer.await(() -> SportDetailActivity.currentFile != null && detail.fragments != null);
        Views.laidOut(detail);
        assertEquals(4, detail.tabLayout.getTabCount());
        // Both counts stay at 4 after recreation, so the restored pages and the reload did not add
        // a second set.
        assertEquals(4, detail.viewPager.getChildCount());
    }

    @Test
    public void sharingAfterOpeningToAllMembersSendsTheActivityLink() {
        MainActivity main = Workouts.signedInNewUser();
        String id = Workouts.upload(main, Workouts.run("Morning run", 5, 1200));
        SportDetailActivity detail = open(SportDetailActivity.newIntent(main, id));
        menuAction(detail, 1);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is picked with a list click on its row view before the positive button confirms
        // the choice.
        privacy.getListView().performItemClick(privacy.getListView().getChildAt(1), 1, 1);
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sharing waits until the saved privacy contains 99; sharing earlier would use the old
        // setting.
        LocalServer.await(() -> SportDetailActivity.currentFile.getFileInfo().getPrivacy().contains("99"));

        menuAction(detail, 2);
        Intent chooser = Shadows.shadowOf(detail).getNextStartedActivity();
        // Sharing goes through a chooser; the send intent is its EXTRA_INTENT, and its text must
        // end with the activity path and id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("activity/" + id));
    }

    @Test
    public void mapZoomOpensTheGoogleRouteScreenWithItsChart() {
        MainActivity main = Workouts.signedInNewUser();
        String id = Workouts.upload(main, Workouts.run("Morning run", 5, 1200));
        SportDetailActivity detail = open(SportDetailActivity.newIntent(main, id));
        // The Map header's icon starts the full-screen route screen, which next builds and checks.
        Views.headerIcon(detail.viewPager, "Map", 1).performClick();
        MapGActivity map = next(detail, MapGActivity.class);
        assertEquals(View.VISIBLE, map.mapView.getVisibility());
        // One chart entry per route point: 301, the same count as the route polyline in the Baidu
        // tests.
        assertEquals(301, map.lineChart.getData().getDataSetByIndex(0).getEntryCount());
        // Highlighting entry 150 of data set 0 puts that point's pace and altitude into the
        // screen's texts.
        map.lineChart.highlightValue(150, 0);
        String shown = Views.texts(map.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Pace|4'10\"/km|") && shown.contains("|46.0m|"));
    }

    static BaiduMap baiduDetailMap(boolean fullScreen) {
        MainActivity main = Workouts.signedInNewUser();
        // Map mode is switched in the settings tab before the upload, so the detail opened
        // afterwards draws with BaiduMap.
        MainActivity.bottomNavigation.setSelectedItemId(R.id.settingTab);
        LocalServer.await(() -> MainActivity.settingFragment.getContext() != null);
        SettingFragment.toggleMapMode(MainActivity.settingFragment);
        String id = Workouts.upload(main, Workouts.run("Morning run", 5, 1200));
        SportDetailActivity detail = open(SportDetailActivity.newIntent(main, id));
        // The summary page's preview map is returned as is; only the full-screen path opens
        // MapBActivity.
        if (!fullScreen) {
            return ((TextureMapView) detail.viewPager.findViewById(R.id.map_view_baidu)).getMap();
        }
        Views.headerIcon(detail.viewPager, "Map", 1).performClick();
        MapBActivity map = next(detail, MapBActivity.class);
        assertEquals(View.VISIBLE, map.mapView.getVisibility());
        // One map kind is shown at a time: the Baidu view visible and the other map view gone.
        assertEquals(View.GONE, map.findViewById(R.id.map_view).getVisibility());
        return map.baiduMap;
    }

    @Test
    public void baiduRouteChartShowsTheChosenPointAndClosesWithoutAFile() {
        MainActivity main = Workouts.signedInNewUser();
        MainActivity.bottomNavigation.setSelectedItemId(R.id.settingTab);
        LocalServer.await(() -> MainActivity.settingFragment.getContext() != null);
        SettingFragment.toggleMapMode(MainActivity.settingFragment);
        AlaFile run = Workouts.run("Morning run", 5, 1200);
        // A point without altitude is left out of the altitude line.
        run.getActivityPointLayer().get(100).setAltitudeMeters("");
        SportDetailActivity detail = open(SportDetailActivity.newIntent(main, Workouts.upload(main, run)));
        Views.headerIcon(detail.viewPager, "Map", 1).performClick();
        MapBActivity map = next(detail, MapBActivity.class);
        // Entry 150 still shows an altitude, though point 100 had its altitude emptied.
        map.chart.highlightValue(150, 0);
        String shown = Views.texts(map.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|46.0m|"));

        // Without the file, as after the process was restarted, the screen closes.
        SportDetailActivity.currentFile = null;
        // Built with no intent while no file is loaded, the screen finishes during create.
        assertTrue(Robolectric.buildActivity(MapBActivity.class).create().get().isFinishing());
    }

    static Polyline route(BaiduMap map) {
        // Takes the first polyline among the overlays; orElseThrow fails the test if no route was
        // drawn.
        return (Polyline) map.overlays.stream().filter(o -> o instanceof Polyline).findFirst().orElseThrow();
    }

    @Test
    public void baiduMapModeOpensTheRouteOnTheFullScreenMap() {
        BaiduMap map = baiduDetailMap(true);
        assertEquals(301, route(map).points.size());
        // The map camera must be moved onto the route, within 0.01 of latitude 25.036.
        assertEquals(25.036, map.getMapStatus().target.latitude, 0.01);
    }

    @Test
    public void summaryPreviewDrawsTheRouteOnTheBaiduMap() {
        BaiduMap preview = baiduDetailMap(false);
        // The summary's small map gets the same 301 points as the full-screen one.
        assertEquals(301, route(preview).points.size());
    }

    @Test
    public void muscleMapOpensTheTrainedMuscleGroups() {
        MainActivity main = Workouts.signedInNewUser();
        String id = Workouts.upload(main, Workouts.weightTraining("Gym", CHEST, BACK));
        SportDetailActivity detail = open(SportDetailActivity.newIntent(main, id));
        String summary = Views.texts(Views.laidOut(detail.viewPager));
        // The summary lists the session's set count next to the sets label.
        assertTrue(summary, summary.contains(detail.getString(R.string.fmt_field_sets) + "|5|"));
        MuscleView muscles = detail.viewPager.findViewById(R.id.muscle_view);
        // The muscle view holds 29 groups; tapping its parent opens the muscle info list.
        assertEquals(29, muscles.muscleGroups.size());
        ((View) muscles.getParent()).performClick();
        WtInfoActivity info = next(detail, WtInfoActivity.class);
        String shown = Views.texts(info.recyclerView);
        assertTrue(shown, shown.contains(info.getString(R.string.fmt_muscle_48)) && shown.contains(info.getString(R.string.fmt_muscle_64)));
        // The info list names both expected muscles and has exactly 4 rows.
        assertEquals(4, info.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void levelScreenCyclesTheLevelAndSavesItToTheProfile() {
        MainActivity main = Workouts.signedInNewUser();
        String id = Workouts.upload(main, Workouts.weightTraining("Gym", CHEST));
        SportDetailActivity detail = open(SportDetailActivity.newIntent(main, id));
        // The header icon under the muscle-part title starts the level screen.
        Views.headerIcon(detail.viewPager, detail.getString(R.string.universal_activityData_musclePart), 1).performClick();
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        ActivityController<WtLevelActivity> level = Robolectric.buildActivity(WtLevelActivity.class, intent).setup();
        String before = level.get().levelText.getText().toString();
        // One tap moves the level to high ranker, which must also differ from the level shown
        // before.
        level.get().layoutLevel.performClick();
        assertEquals(level.get().getString(R.string.universal_activityData_highRanker), level.get().levelText.getText().toString());
        assertTrue(before, !before.equals(level.get().levelText.getText().toString()));
        // Pausing and stopping the screen is where the chosen level is expected to reach the
        // server; the poll below reads it back.
        level.pause().stop();

        // A one-slot array lets the anonymous callback hand the response out to the lambda.
        GetUserProfileResponse[] profile = new GetUserProfileResponse[1];
        LocalServer.await(() -> {
            GetUserProfileRequest request = new GetUserProfileRequest();
            // A direct 21010 request with the stored sign-in token, sent outside any screen.
            request.setToken(UserCache.loadSignIn(main).getToken());
            FormatUtils.sendRequest(main, ApiClient.getService(), 21010, request, new ApiCallback() {
                public void onRequest(BaseRequest r) {
                }

                // Only onSuccess fills the slot; the other callbacks leave it empty, and the inner
                // await then keeps waiting.
                public void onSuccess(BaseResponse r) {
                    profile[0] = (GetUserProfileResponse) r;
                }

                public void onFailure2(BaseResponse r) {
                }

                public void onLogout() {
                }

                public void onError(Throwable e) {
                }
            });
            LocalServer.await(() -> profile[0] != null);
            // The outer await passes once the profile the server returns has weight-training level
            // 200.
            return profile[0].getUserProfile().getWeightTrainingLevel() == 200;
        });
    }
}
