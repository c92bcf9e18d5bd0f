/*
 * Wraps Android's Log with a single switch, enabled, that silences all output, and uses a fixed
 * AlaLog tag for the level helpers. logJson pretty-prints a JSON object or array and logs it one
 * line per entry at DEBUG level.
 */
package app.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaLog {
    public static boolean enabled = true;

    public static void logDebug(String msg) {
        printLog(Log.DEBUG, "AlaLog", msg);
    }

    public static void logError(String msg) {
        printLog(Log.ERROR, "AlaLog", msg);
    }

    public static void logInfo(String msg) {
        printLog(Log.INFO, "AlaLog", msg);
    }

    public static void logVerbose(String msg) {
        printLog(Log.VERBOSE, "AlaLog", msg);
    }

    public static void logWarn(String msg) {
        printLog(Log.WARN, "AlaLog", msg);
    }

    public static void logJson(String tag, String json) {
        // The input is trimmed before the try, so a null json throws NullPointerException instead
        // of logging "json error"; text starting with neither { nor [ logs nothing.
        json = json.trim();
        try {
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                // Indents by 2 spaces, and each line is then logged separately, so {"a":1} becomes
                // three entries: {, "a": 1 and }.
                String message = jsonObject.toString(2);
                String line = System.getProperty("line.separator");
                for (String m : message.split(line)) {
                    printLog(Log.DEBUG, tag, m);
                }
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(2);
                String line = System.getProperty("line.separator");
                for (String m : message.split(line)) {
                    printLog(Log.DEBUG, tag, m);
                }
            }
        } catch (Exception e) {
            // Malformed JSON is not rethrown; only a WARN line reading "json error" is logged.
            printLog(Log.WARN, tag, "json error");
        }
    }

    public static void printLog(int state, String tag, String msg) {
        if (enabled) {
            // Levels other than the five handled here, such as Log.ASSERT, print nothing.
            switch (state) {
                case Log.VERBOSE:
                    Log.v(tag, msg);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg);
                    break;
                case Log.INFO:
                    Log.i(tag, msg);
                    break;
                case Log.WARN:
                    Log.w(tag, msg);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg);
                    break;
            }
        }
    }
}
