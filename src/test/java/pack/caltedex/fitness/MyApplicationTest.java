/*
 * Checks what the application sets up at start: the night mode saved under "ala_setting" follows
 * the configuration, the BLE singleton has a Bluetooth adapter, and the activity stack's restart
 * intent targets LoginActivity.
 */
package pack.caltedex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.caltedex.alable.AlaBle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.ActivityStack;
import pack.caltedex.fitness.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startStoresDayModeInitsBleAndPointsRestartAtLogin() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO,
                app.getSharedPreferences("ala_setting", Context.MODE_PRIVATE).getInt("night_mode", -1));
        assertNotNull(AlaBle.getInstance().bluetoothAdapter);
        assertEquals(LoginActivity.class.getName(),
                ActivityStack.getInstance().restartIntent.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "night")
    public void startInNightModeStoresNightMode() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, RuntimeEnvironment.getApplication()
                .getSharedPreferences("ala_setting", Context.MODE_PRIVATE).getInt("night_mode", -1));
    }
}
