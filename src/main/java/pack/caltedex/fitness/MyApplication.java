/*
 * Runs once when the process starts. It keeps the application context in a static field and
 * registers a LoginActivity intent as the activity stack's restart target. It also turns off app
 * and BLE logging, saves the current night mode, and starts BLE initialization, whose failure is
 * only logged.
 */
package pack.caltedex.fitness;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.util.ActivityStack;
import app.util.AlaLog;
import app.util.FormatUtils;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleInitCallback;
import com.caltedex.alable.utils.BleLog;

import pack.caltedex.fitness.activity.LoginActivity;

public class MyApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        Intent intent = new Intent(MyApplication.this, LoginActivity.class);
        ActivityStack.getInstance().restartIntent = intent;
        AlaLog.enabled = false;
        BleLog.enableLog = false;

        int mode = FormatUtils.getNightMode(MyApplication.this);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        getSharedPreferences("ala_setting", Context.MODE_PRIVATE).edit()
                .putInt("night_mode", mode).apply();

        AlaBle.getInstance().init(this, new BleInitCallback() {
            @Override
            public void onFailure() {
                AlaLog.logWarn("Ble init error");
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
