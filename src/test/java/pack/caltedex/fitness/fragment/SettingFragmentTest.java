/*
 * Opens Settings and taps rows by fixed position: 9 toggles map mode, 6, 7 and 13 start report and
 * web screens, and 2, 3 and 1 switch MainActivity to other fragments. The positions follow the
 * order of the list, so moving a row changes what each tap hits. After each fragment switch the
 * test selects settingTab again, because the tapped row replaced the Settings fragment.
 */
package pack.caltedex.fitness.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.activity.LifeStepReportActivity;
import com.caltedex.alaui.activity.SportReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.endpoint.ServerUrls;
import app.util.FormatUtils;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import testing.AppDriver;
import testing.Screen;

/** The Setting tab's rows: map mode, the reports, the web pages and the tabs they switch to. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void rowsOpenTheirScreensAndTheMapModeToggles() {
        AppDriver.settle();
        AppDriver.start();
        MainActivity main = AppDriver.signedInMain();
        MainActivity.bottomNavigation.setSelectedItemId(R.id.settingTab);
        ShadowLooper.idleMainLooper();
        SettingFragment setting = MainActivity.settingFragment;

        // Map mode starts at 0, and one tap on row 9 turns it to 1.
        assertEquals(0, FormatUtils.getMapMode(main));
        Screen.tap(setting.recyclerView, 9);
        assertEquals(1, FormatUtils.getMapMode(main));
        // The row's value text follows the new mode.
        assertEquals(main.getString(R.string.setting_map_mode1), Screen.value(setting.recyclerView, 9));

        Screen.tap(setting.recyclerView, 6);
        Screen.started(main, SportReportActivity.class);
        Screen.tap(setting.recyclerView, 7);
        Screen.started(main, LifeStepReportActivity.class);
        Screen.tap(setting.recyclerView, 13);
        Intent terms = Screen.started(main, BaseWebActivity.class);
        // The terms row opens the web screen at the help URL for termsConditions.html.
        assertEquals(ServerUrls.getHelpUrl("termsConditions.html"), terms.getStringExtra("startUrl"));

        Screen.tap(setting.recyclerView, 2);
        ShadowLooper.idleMainLooper();
        // Row 2 shows the record-settings fragment.
        assertTrue(MainActivity.setRecordFragment.isResumed());
        MainActivity.bottomNavigation.setSelectedItemId(R.id.settingTab);
        Screen.tap(setting.recyclerView, 3);
        ShadowLooper.idleMainLooper();
        // Row 3 shows the device list.
        assertTrue(MainActivity.deviceListFragment.isResumed());
        MainActivity.bottomNavigation.setSelectedItemId(R.id.settingTab);
        Screen.tap(setting.recyclerView, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(MainActivity.profileFragment.isResumed());
        // Row 1 shows the profile and leaves the device tab selected in the bottom navigation.
        assertEquals(R.id.deviceTab, MainActivity.bottomNavigation.getSelectedItemId());
    }
}
