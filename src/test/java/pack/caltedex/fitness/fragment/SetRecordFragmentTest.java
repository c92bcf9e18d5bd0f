/*
 * Opens Settings, then the row at index 2, reaching SetRecordFragment. It checks the rest-idle
 * toggle, the countdown dialog and the reset row against the stored values.
 * ShadowLooper.idleMainLooper after each navigation lets fragment changes commit before
 * MainActivity's static fields are read. For reset, the test waits until BleCsv.base64File is
 * longer than the default table. It then clears the cached profile and signs in again, so the
 * profile is read anew.
 */
package pack.caltedex.fitness.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltedex.alable.utils.BleCsv;
import com.caltedex.alaui.dialog.AlaDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.FormatUtils;
import app.util.UserCache;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import testing.AppDriver;
import testing.Screen;
import testing.LocalServer;

/**
 * Settings → workout recording: the toggles and the rest countdown land in the settings the
 * recorder reads, and "reset" uploads the weight-training table to the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SetRecordFragmentTest {

    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void settingsAreKeptAndResetUploadsTheTable() {
        MainActivity main = AppDriver.signedInMain();
        MainActivity.bottomNavigation.setSelectedItemId(R.id.settingTab);
        ShadowLooper.idleMainLooper();
        Screen.listRow(MainActivity.settingFragment.recyclerView, 2).performClick();
        ShadowLooper.idleMainLooper();
        SetRecordFragment record = MainActivity.setRecordFragment;
        // The record-settings fragment is now the one shown.
        assertSame(record, MainActivity.currentFragment);

        Screen.listRow(record.recyclerView, record.restIdleIndex).performClick();
        // One tap on the rest-idle row sets the idle-detect mode to 1.
        assertEquals(1, FormatUtils.getIdleDetectMode(main));

        Screen.listRow(record.recyclerView, record.countdownIndex).performClick();
        AlaDialog countdown = (AlaDialog) ShadowDialog.getLatestDialog();
        // The looper is idled once the dialog is shown, before its edit text is filled.
        ShadowLooper.idleMainLooper();
        ((EditText) countdown.findViewById(com.caltedex.alaui.R.id.edit_text)).setText("45");
        Screen.button(countdown, 100);
        // The countdown is stored as an int under "Rest_Countdown" in the "ala_setting"
        // preferences.
        assertEquals(45, main.getSharedPreferences("ala_setting", 0).getInt("Rest_Countdown", 0));
        View countdownRow = Screen.listRow(record.recyclerView, record.countdownIndex);
        // The row's value reads 45 followed by a space and a unit.
        assertTrue(((TextView) countdownRow.findViewById(com.caltedex.alaui.R.id.tv_value)).getText().toString().startsWith("45 "));

        // The last row of the list is reset.
        Screen.listRow(record.recyclerView, record.items.size() - 1).performClick();
        Screen.button((AlaDialog) ShadowDialog.getLatestDialog(), 101);
        // The answer has the app store the table again, re-encoded in lines of Base64
        LocalServer.await(() -> BleCsv.base64File.length() > BleCsv.weightTrainingBaseDefault.length());
        // Dropping the cached profile makes the next sign-in load it again.
        UserCache.userProfile = null;
        AppDriver.signedInMain();
        // The reloaded profile holds the default weight-training table.
        assertEquals(BleCsv.weightTrainingBaseDefault, UserCache.userProfile.getweightTrainingConfigure());
    }
}
