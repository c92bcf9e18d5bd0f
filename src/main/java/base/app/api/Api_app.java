package base.app.api;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import pack.caltedex.fitness.MyApplication;

/**
 * The app's haptic feedback: short vibrations on button presses and device events.
 */
public class Api_app {
    /** The device's vibrator, or null before the application starts or without one. */
    public static Vibrator getVibrator() {
        Context context = MyApplication.appContext;
        if (context == null) {
            return null;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator() ? vibrator : null;
    }

    /** Vibrates once for the given milliseconds; without a vibrator or permission nothing happens. */
    public static void vibrator(long ms) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(ms);
            }
        } catch (SecurityException e) {
            // no VIBRATE permission: feedback is optional
        }
    }

    /** Stops a vibration still running. */
    public static void cancelVibrator() {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) {
            return;
        }
        try {
            vibrator.cancel();
        } catch (SecurityException e) {
            // no VIBRATE permission: nothing was vibrating
        }
    }
}
