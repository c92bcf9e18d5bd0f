package com.caltedex.alable.utils;

import android.util.Log;

/**
 * Static logger. Messages go to logcat under TAG only while enableLog is true, and to listener
 * either way.
 */
public class BleLog {
    /**
     * TAG for log. TAG = AlaBle
     */
    public static final String TAG = "AlaBle";

    /**
     * Flag of log enable
     */
    public static boolean enableLog = true;

    /**
     * Log listener
     */
    public static LogListener listener;

    /**
     * Mode for Ble Log
     */
    private static @interface LogMode {
        /**
         * These values only select the android.util.Log method in log().
         */
        int VERBOSE = 0;
        int INFO = 1;
        int DEBUG = 2;
        int WARN = 3;
        int ERROR = 4;
    }

    /**
     * Do log
     * @param mode log mode {@link LogMode}
     * @param msg log msg
     */
    public static void log(@LogMode int mode, String msg) {
        // if enable log, base on mode to classify to print
        if (enableLog) {
            // A mode outside 0 to 4 falls through without printing.
            switch (mode) {
                case LogMode.VERBOSE:
                    Log.v(TAG, msg);
                    break;
                case LogMode.INFO:
                    Log.i(TAG, msg);
                    break;
                case LogMode.DEBUG:
                    Log.d(TAG, msg);
                    break;
                case LogMode.WARN:
                    Log.w(TAG, msg);
                    break;
                case LogMode.ERROR:
                    Log.e(TAG, msg);
                    break;
            }
        }

        // check Log listener, if it is not null, then return Log
        if (listener != null) {
            // The listener receives the message even when enableLog is false, and without its
            // level.
            listener.onLog(msg);
        }
    }

    /**
     * Show Log
     * @param msg log msg
     */
    public static void v(String msg) {
        log(LogMode.VERBOSE, msg);
    }

    /**
     * Show Log info
     * @param msg log msg
     */
    public static void i(String msg) {
        log(LogMode.INFO, msg);
    }

    /**
     * Show Log debug message
     * @param msg log msg
     */
    public static void d(String msg) {
        log(LogMode.DEBUG, msg);
    }

    /**
     * Show Log warning message
     * @param msg log
     */
    public static void w(String msg) {
        log(LogMode.WARN, msg);
    }

    /**
     * Show Log error
     * @param msg log msg
     */
    public static void e(String msg) {
        log(LogMode.ERROR, msg);
    }

    public interface LogListener {
        void onLog(String msg);
    }
}
