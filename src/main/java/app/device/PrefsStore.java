/*
 * Lazily created singleton over two private SharedPreferences files, exposing the exercise type
 * and the exercising flag stored in the app file.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import pack.caltedex.fitness.MyApplication;

public class PrefsStore {

    public static PrefsStore instance;
    public static SharedPreferences settingsPrefs;
    public static SharedPreferences appPrefs;

    /**
     * Double-checked creation with the application context; the constructor also replaces the
     * static preference fields.
     */
    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(MyApplication.appContext);
                }
            }
        }

        return instance;
    }

    public PrefsStore(Context context) {
        settingsPrefs = context.getSharedPreferences("SETTING_DATA", Context.MODE_PRIVATE);
        appPrefs = context.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when no type has been stored.
     */
    public int getExerciseType() {
        return appPrefs.getInt("EXERCISE_TYPE", 0);
    }

    public void setExercising(boolean exercising) {
        // apply() writes to disk in the background, but reads through appPrefs see the new value
        // at once.
        appPrefs.edit().putBoolean("IS_EXERCISING", exercising).apply();
    }

    public boolean isExercising() {
        return appPrefs.getBoolean("IS_EXERCISING", false);
    }
}
