package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.caltedex.alalib.bean.ShowData;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.user_1000.v1.user_info.UserInfo;

import app.net.api.ApiCallback;
import app.net.api.ApiObserver;
import app.net.api.ApiService;
import app.net.api.UploadSportObserver;
import app.network.ApiClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import pack.caltedex.fitness.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's static helpers: files and assets, settings readers, heart-rate zones, time, distance,
 * pace and speed text, body type and input checks, images, sport data fields, muscle names,
 * device checks, chart pointers and recording maths. One class for what the screens import under
 * many package names.
 */
public class FormatUtils {
    /** The settings file the setting screens write. */
    public static final String SETTINGS = "ala_setting";
    /** Time stamps of activities and files, e.g. "2024-05-01T08:30:00.000+08:00". */
    public static final String TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    /** Kilometres per mile. */
    public static final double KM_PER_MILE = 1.609344;

    /** The picker's handler, read by the Bluetooth device picker dialog when it opens. */
    public static app.scan.ScanCallback scanListener;
    /** The picker's title, read by the Bluetooth device picker dialog when it opens. */
    public static String scanTitle;

    /**
     * Zone bounds as shares of the maximum heart rate: 50, 60, 70, 80, 90 and 100 %. Index 5 is
     * the maximum itself.
     */
    public static final float[] ZONE_SHARES = {0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};

    /**
     * Zone bounds by the maximum heart rate 220 - age. E.g. age 30: max 190, bounds 95, 114, 133,
     * 152, 171, 190.
     */
    public static int[] heartRateZonesByAge(int age) {
        int max = 220 - age;
        int[] zones = new int[ZONE_SHARES.length];
        for (int i = 0; i < zones.length; i++) {
            zones[i] = Math.round(max * ZONE_SHARES[i]);
        }
        return zones;
    }

    /**
     * Zone bounds by heart-rate reserve (Karvonen): rest + (max - rest) * share. E.g. max 190,
     * rest 60: 125, 138, 151, 164, 177, 190.
     */
    public static int[] heartRateZonesByReserve(int max, int rest) {
        int[] zones = new int[ZONE_SHARES.length];
        for (int i = 0; i < zones.length; i++) {
            zones[i] = Math.round(rest + (max - rest) * ZONE_SHARES[i]);
        }
        return zones;
    }

    /**
     * The AppCompat night mode that matches the system's current UI mode.
     */
    public static int getNightMode(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
    }

    // ---------------------------------------------------------------- settings

    static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * The map setting "map_mode": 0 the Google map (route only), 1 the other map, which also
     * draws a heat map.
     */
    public static int getMapMode(Context context) {
        return settings(context).getInt("map_mode", 0);
    }

    /**
     * 2 (AppCompatDelegate.MODE_NIGHT_YES) in dark mode: the stored "night_mode", or the system's
     * mode while none is stored.
     */
    public static int getThemeMode(Context context) {
        return settings(context).getInt("night_mode", getNightMode(context));
    }

    /** 1 when weight training goes to rest by itself once a set's reps are done ("wtRest_Auto"). */
    public static int getAutoRestMode(Context context) {
        return settings(context).getInt("wtRest_Auto", 0);
    }

    /** 1 when a long pause without reps starts the rest ("Rest_Idle"). */
    public static int getIdleDetectMode(Context context) {
        return settings(context).getInt("Rest_Idle", 0);
    }

    // ---------------------------------------------------------------- time and dates

    /**
     * Seconds as "H:MM:SS", or "MM:SS" under an hour: 3725 gives "1:02:05", 65 gives "01:05".
     * Negative values count as 0.
     */
    public static String formatDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = s % 3600 / 60;
        int rest = s % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, rest);
    }

    /** "HH:mm" as seconds after midnight: "23:30" gives 84600; text that doesn't parse gives 0. */
    public static int timeToSeconds(String time) {
        try {
            String[] parts = time.trim().split(":");
            return Integer.parseInt(parts[0].trim()) * 3600 + Integer.parseInt(parts[1].trim()) * 60;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Seconds as hours, one decimal only when needed: 28800 gives "8", 27000 gives "7.5". */
    public static String formatHours(int seconds) {
        return formatFloat(seconds / 3600.0);
    }

    /** Seconds as whole minutes, truncated: 1830 gives "30". */
    public static String formatMinutes(int seconds) {
        return String.valueOf(seconds / 60);
    }

    /** Calendar days between the two dates, whichever comes first, ignoring the time of day. */
    public static int daysBetween(Calendar a, Calendar b) {
        return (int) Math.abs(epochDay(b) - epochDay(a));
    }

    static long epochDay(Calendar c) {
        return LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).toEpochDay();
    }

    /** The time now in the activity-file form TIME_PATTERN. */
    public static String getCurrentTime() {
        return nowFormatted(TIME_PATTERN);
    }

    /** The time now in the given SimpleDateFormat pattern; "ZZZZZ" gives e.g. "+08:00". */
    public static String nowFormatted(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    /** Reads a TIME_PATTERN time stamp. */
    public static Date parseDate(String time) throws ParseException {
        return new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH).parse(time);
    }

    /** A TIME_PATTERN time stamp shown as local "yyyy-MM-dd HH:mm:ss"; throws when it doesn't parse. */
    public static String formatDate(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(parseDate(time));
    }

    // ---------------------------------------------------------------- numbers, distance, speed, pace

    /** Whole values without decimals, others with one: 12.0 gives "12", 12.34 gives "12.3". */
    public static String formatFloat(double value) {
        if (value % 1 == 0) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /** A whole number as plain digits (axis labels). */
    public static String formatIntValue(int value) {
        return String.valueOf(value);
    }

    /** A share of the maximum heart rate, rounded: 72.6 gives "73%". */
    public static String formatPercent(float value) {
        return Math.round(value) + "%";
    }

    /** A heart rate, rounded: 142.6 gives "143". */
    public static String formatBpm(float value) {
        return String.valueOf(Math.round(value));
    }

    /** Metres as kilometres with two decimals: 5234 gives "5.23". */
    public static String formatMetricDistance(double meters) {
        return String.format(Locale.ENGLISH, "%.2f", meters / 1000);
    }

    /** Metres as miles with two decimals: 1609.344 gives "1.00". */
    public static String formatImperialDistance(double meters) {
        return String.format(Locale.ENGLISH, "%.2f", meters / 1000 / KM_PER_MILE);
    }

    /** A speed in km/h as mph with one decimal: 16.09 gives "10.0". */
    public static String formatSpeedImperial(double kmh) {
        return String.format(Locale.ENGLISH, "%.1f", kmh / KM_PER_MILE);
    }

    /** Seconds to cover the given metres at a speed in km/h; 0 at no speed. 10 km/h per 1000 m: 360. */
    public static double paceSeconds(double kmh, int meters) {
        if (kmh <= 0) {
            return 0;
        }
        return meters / (kmh / 3.6);
    }

    /** Pace seconds as minutes and seconds: 330 gives "5'30\"". */
    public static String formatPaceSeconds(double seconds) {
        int s = (int) Math.round(Math.max(seconds, 0));
        return String.format(Locale.ENGLISH, "%d'%02d\"", s / 60, s % 60);
    }

    /** Pace over the given metres (100 swim, 500 row, 1000 run) from a speed in km/h. */
    public static String formatPace(double kmh, int meters) {
        return formatPaceSeconds(paceSeconds(kmh, meters));
    }

    /** Pace per kilometre from a speed in km/h: 12 km/h gives "5'00\"". */
    public static String formatPacePerKm(double kmh) {
        return formatPace(kmh, 1000);
    }

    // ---------------------------------------------------------------- body and input checks

    /** Body fat levels below, inside and above the normal band: 0, 1, 2. */
    static int fatLevel(int gender, int fatPercent) {
        int low = gender == 1 ? 20 : 10;
        int high = gender == 1 ? 30 : 20;
        return fatPercent < low ? 0 : fatPercent <= high ? 1 : 2;
    }

    /** Fat-free mass index levels below, inside and above the normal band: 0, 1, 2. */
    static int leanLevel(int gender, int leanMassIndex) {
        int low = gender == 1 ? 15 : 17;
        int high = gender == 1 ? 17 : 20;
        return leanMassIndex < low ? 0 : leanMassIndex <= high ? 1 : 2;
    }

    /**
     * The physique from gender (0 male, 1 female), the fat-free mass index (kg/m²) and the body
     * fat percentage, on a 3×3 grid of muscle (low, normal, high) by fat (low, normal, high):
     * <pre>
     *              fat low  normal  high
     * muscle low      0       2      1     too thin, lack of training, recessive obesity
     * muscle normal   6       8      7     generally thin, normal posture, generally fat
     * muscle high     3       5      4     bodybuilding, athletic, fat body
     * </pre>
     * Normal bands: fat 10–20 % (male) or 20–30 % (female); index 17–20 (male) or 15–17 (female).
     */
    public static int getBodyType(int gender, int leanMassIndex, int fatPercent) {
        int[][] grid = {{0, 2, 1}, {6, 8, 7}, {3, 5, 4}};
        return grid[leanLevel(gender, leanMassIndex)][fatLevel(gender, fatPercent)];
    }

    /** The number in the text (a comma counts as the decimal mark), or current when there is none. */
    public static double parseHeight(String text, double current, int unit) {
        return parseNumber(text, current);
    }

    /** The number in the text (a comma counts as the decimal mark), or current when there is none. */
    public static double parseWeight(String text, double current, int unit) {
        return parseNumber(text, current);
    }

    static double parseNumber(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim().replace(",", "."));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** True when the text is no number or lies outside min..max; whole asks for an integer. */
    static boolean outOfRange(String text, double min, double max, boolean whole) {
        if (text == null) {
            return true;
        }
        String t = text.trim().replace(",", ".");
        double value;
        try {
            value = whole ? Integer.parseInt(t) : Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return true;
        }
        return value < min || value > max;
    }

    /**
     * True when a profile entry is wrong: field 0 height 100–255 cm (39–100 in), field 1 weight
     * 40–255 kg (88–561 lb); unit 0 metric.
     */
    public static boolean hasFormatError(String text, int field, int unit) {
        boolean metric = unit == 0;
        if (field == 0) {
            return metric ? outOfRange(text, 100, 255, false) : outOfRange(text, (int) (100 / 2.54), (int) (255 / 2.54), false);
        }
        if (field == 1) {
            return metric ? outOfRange(text, 40, 255, false) : outOfRange(text, (int) (40 * 2.2f), (int) (255 * 2.2f), false);
        }
        return true;
    }

    /**
     * True when a target entry is wrong, by target: 1 weight 40–255 kg (88–561 lb), 2 steps
     * 100–65535, 3 sleep 1–24 h, 4 calories 1300–5000, 5 fit time 1–1440 min, 6 climb 0–65535,
     * 7 and 8 rates 1–100 %; the ranges the target screen shows.
     */
    public static boolean isInvalidTargetInput(String text, int metricType, int unit) {
        switch (metricType) {
            case 1:
                return hasFormatError(text, 1, unit);
            case 2:
                return outOfRange(text, 100, 65535, true);
            case 3:
                return outOfRange(text, 1, 24, false);
            case 4:
                return outOfRange(text, 1300, 5000, true);
            case 5:
                return outOfRange(text, 1, 1440, true);
            case 6:
                return outOfRange(text, 0, 65535, true);
            case 7:
            case 8:
                return outOfRange(text, 1, 100, false);
            default:
                return true;
        }
    }

    /**
     * True when a preference entry is wrong, by key: 11 stride 30–255 cm (11–100 in), 15 maximum
     * heart rate 140–220, 16 resting heart rate 40–100, 17 wheel 300–9000, 18 100–300; whole
     * numbers, the ranges the preference screen shows. Other keys are never wrong.
     */
    public static boolean validate(String text, int key, int unit) {
        switch (key) {
            case 11:
                return unit == 0 ? outOfRange(text, 30, 255, true) : outOfRange(text, (int) (30 / 2.54), (int) (255 / 2.54), true);
            case 15:
                return outOfRange(text, 140, 220, true);
            case 16:
                return outOfRange(text, 40, 100, true);
            case 17:
                return outOfRange(text, 300, 9000, true);
            case 18:
                return outOfRange(text, 100, 300, true);
            default:
                return false;
        }
    }

    // ---------------------------------------------------------------- images

    /** Loads a picture from a URL into the view with Glide, cut to a circle when asked. */
    public static void loadImage(Context context, ImageView view, String url, boolean circle) {
        show(Glide.with(context).load(url), view, circle);
    }

    /** Shows a bitmap in the view with Glide, cut to a circle when asked. */
    public static void loadImage(Context context, ImageView view, Bitmap bitmap, boolean circle) {
        show(Glide.with(context).load(bitmap), view, circle);
    }

    static void show(RequestBuilder<?> request, ImageView view, boolean circle) {
        if (view == null) {
            return;
        }
        if (circle) {
            request = request.apply(RequestOptions.circleCropTransform());
        }
        request.into(view);
    }

    // ---------------------------------------------------------------- sport data fields

    /** How a field's value is shown. */
    static final int TIME = 0, DISTANCE = 1, SPEED = 2, PACE_KM = 3, PACE_100 = 4, PACE_500 = 5,
            ELEVATION = 6, COUNT = 7, BPM = 8, CADENCE = 9, WATT = 10, KCAL = 11, KG = 12, CM = 13,
            METER = 14, CELSIUS = 15;

    /**
     * One data field by its display code: title, short title, icon and colour resources, the
     * ActivityInfoLayer.getValueByKey2 key of its summary value and how it is shown.
     */
    static final class Field {
        final int title, shortTitle, icon, color, key, kind;

        Field(int title, int shortTitle, int icon, int color, int key, int kind) {
            this.title = title;
            this.shortTitle = shortTitle;
            this.icon = icon;
            this.color = color;
            this.key = key;
            this.kind = kind;
        }
    }

    /** The field for a display code (a negative code is the same field in imperial units), or null. */
    static Field field(int code) {
        switch (Math.abs(code)) {
            case 17: return new Field(R.string.fmt_field_total_time, R.string.fmt_field_total_time, R.string.fmt_icon_time, R.color.fmt_field_time, 12, TIME);
            case 18: return new Field(R.string.fmt_field_activity_time, R.string.fmt_field_activity_time, R.string.fmt_icon_time, R.color.fmt_field_time, 13, TIME);
            case 19: return new Field(R.string.fmt_field_rest_time, R.string.fmt_field_rest_time, R.string.fmt_icon_time, R.color.fmt_field_time, 14, TIME);
            case 33: return new Field(R.string.fmt_field_distance, R.string.fmt_field_distance, R.string.fmt_icon_distance, R.color.fmt_field_distance, 15, DISTANCE);
            case 49: return new Field(R.string.fmt_field_strokes, R.string.fmt_field_strokes, R.string.fmt_icon_count, R.color.fmt_field_count, 43, COUNT);
            case 69: return new Field(R.string.fmt_field_sets, R.string.fmt_field_sets, R.string.fmt_icon_count, R.color.fmt_field_count, 10, COUNT);
            case 73: return new Field(R.string.fmt_field_reps, R.string.fmt_field_reps, R.string.fmt_icon_count, R.color.fmt_field_count, 49, COUNT);
            case 82: return new Field(R.string.fmt_field_avg_pace, R.string.fmt_field_avg_pace_short, R.string.fmt_icon_pace, R.color.fmt_field_pace, 27, PACE_KM);
            case 84: return new Field(R.string.fmt_field_best_pace, R.string.fmt_field_best_pace_short, R.string.fmt_icon_pace, R.color.fmt_field_pace, 28, PACE_KM);
            case 85: return new Field(R.string.fmt_field_moving_pace, R.string.fmt_field_moving_pace_short, R.string.fmt_icon_pace, R.color.fmt_field_pace, 29, PACE_KM);
            case 98: return new Field(R.string.fmt_field_avg_pace_100, R.string.fmt_field_avg_pace_short, R.string.fmt_icon_pace, R.color.fmt_field_pace, 27, PACE_100);
            case 100: return new Field(R.string.fmt_field_best_pace_100, R.string.fmt_field_best_pace_short, R.string.fmt_icon_pace, R.color.fmt_field_pace, 28, PACE_100);
            case 101: return new Field(R.string.fmt_field_moving_pace_100, R.string.fmt_field_moving_pace_short, R.string.fmt_icon_pace, R.color.fmt_field_pace, 29, PACE_100);
            case 114: return new Field(R.string.fmt_field_avg_speed, R.string.fmt_field_avg_speed, R.string.fmt_icon_speed, R.color.fmt_field_pace, 27, SPEED);
            case 116: return new Field(R.string.fmt_field_max_speed, R.string.fmt_field_max_speed, R.string.fmt_icon_speed, R.color.fmt_field_pace, 28, SPEED);
            case 117: return new Field(R.string.fmt_field_moving_speed, R.string.fmt_field_moving_speed, R.string.fmt_icon_speed, R.color.fmt_field_pace, 29, SPEED);
            case 130: return new Field(R.string.fmt_field_avg_hr, R.string.fmt_field_avg_hr, R.string.fmt_icon_hr, R.color.fmt_field_hr, 25, BPM);
            case 134: return new Field(R.string.fmt_field_max_hr, R.string.fmt_field_max_hr, R.string.fmt_icon_hr, R.color.fmt_field_hr, 26, BPM);
            case 146: return new Field(R.string.fmt_field_avg_step_cadence, R.string.fmt_field_cadence_short, R.string.fmt_icon_cadence, R.color.fmt_field_dynamics, 32, CADENCE);
            case 148: return new Field(R.string.fmt_field_max_step_cadence, R.string.fmt_field_cadence_short, R.string.fmt_icon_cadence, R.color.fmt_field_dynamics, 33, CADENCE);
            case 149: return new Field(R.string.fmt_field_stride, R.string.fmt_field_stride, R.string.fmt_icon_cadence, R.color.fmt_field_dynamics, 30, CM);
            case 150: return new Field(R.string.fmt_field_steps, R.string.fmt_field_steps, R.string.fmt_icon_cadence, R.color.fmt_field_dynamics, 31, COUNT);
            case 162: return new Field(R.string.fmt_field_avg_cycling_cadence, R.string.fmt_field_cadence_short, R.string.fmt_icon_cadence, R.color.fmt_field_dynamics, 39, CADENCE);
            case 164: return new Field(R.string.fmt_field_avg_power, R.string.fmt_field_avg_power, R.string.fmt_icon_power, R.color.fmt_field_dynamics, 41, WATT);
            case 177: return new Field(R.string.fmt_field_pool_length, R.string.fmt_field_pool_length, R.string.fmt_icon_swim, R.color.fmt_field_dynamics, 46, METER);
            case 182: return new Field(R.string.fmt_field_avg_stroke_rate, R.string.fmt_field_cadence_short, R.string.fmt_icon_swim, R.color.fmt_field_dynamics, 44, CADENCE);
            case 183: return new Field(R.string.fmt_field_max_stroke_rate, R.string.fmt_field_cadence_short, R.string.fmt_icon_swim, R.color.fmt_field_dynamics, 45, CADENCE);
            case 184: return new Field(R.string.fmt_field_pool_stroke_rate, R.string.fmt_field_cadence_short, R.string.fmt_icon_swim, R.color.fmt_field_dynamics, 47, CADENCE);
            case 211: return new Field(R.string.fmt_field_total_weight, R.string.fmt_field_total_weight, R.string.fmt_icon_weight, R.color.fmt_field_weight, 48, KG);
            case 275: return new Field(R.string.fmt_field_avg_temp, R.string.fmt_field_avg_temp, R.string.fmt_icon_temp, R.color.fmt_field_calorie, 58, CELSIUS);
            case 276: return new Field(R.string.fmt_field_max_temp, R.string.fmt_field_max_temp, R.string.fmt_icon_temp, R.color.fmt_field_calorie, 59, CELSIUS);
            case 289: return new Field(R.string.fmt_field_calories, R.string.fmt_field_calories, R.string.fmt_icon_calorie, R.color.fmt_field_calorie, 24, KCAL);
            case 306: return new Field(R.string.fmt_field_climb_gain, R.string.fmt_field_climb_gain, R.string.fmt_icon_climb, R.color.fmt_field_climb, 16, ELEVATION);
            case 307: return new Field(R.string.fmt_field_climb_loss, R.string.fmt_field_climb_loss, R.string.fmt_icon_climb, R.color.fmt_field_climb, 17, ELEVATION);
            case 311: return new Field(R.string.fmt_field_max_altitude, R.string.fmt_field_max_altitude, R.string.fmt_icon_climb, R.color.fmt_field_climb, 18, ELEVATION);
            case 312: return new Field(R.string.fmt_field_min_altitude, R.string.fmt_field_min_altitude, R.string.fmt_icon_climb, R.color.fmt_field_climb, 19, ELEVATION);
            case 326: return new Field(R.string.fmt_field_avg_row_cadence, R.string.fmt_field_cadence_short, R.string.fmt_icon_row, R.color.fmt_field_dynamics, 67, CADENCE);
            case 327: return new Field(R.string.fmt_field_max_row_cadence, R.string.fmt_field_cadence_short, R.string.fmt_icon_row, R.color.fmt_field_dynamics, 68, CADENCE);
            case 434: return new Field(R.string.fmt_field_avg_pace_500, R.string.fmt_field_avg_pace_short, R.string.fmt_icon_pace, R.color.fmt_field_pace, 27, PACE_500);
            case 436: return new Field(R.string.fmt_field_best_pace_500, R.string.fmt_field_best_pace_short, R.string.fmt_icon_pace, R.color.fmt_field_pace, 28, PACE_500);
            default: return null;
        }
    }

    /** Title, short title, icon glyph and colour resource of a data field, or null for an unknown code. */
    public static ShowData getShowData(Context context, int code) {
        Field f = field(code);
        if (f == null) {
            return null;
        }
        return new ShowData(context.getString(f.title), context.getString(f.shortTitle), context.getString(f.icon), f.color);
    }

    /** The field's title (full, or short when full is false); "" for an unknown code. */
    public static String getFormatLabel(Context context, int code, boolean full) {
        Field f = field(code);
        if (f == null) {
            return "";
        }
        return context.getString(full ? f.title : f.shortTitle);
    }

    /** The string resource of the field's icon glyph; 0 for an unknown code. */
    public static int getIcon(int code) {
        Field f = field(code);
        return f == null ? 0 : f.icon;
    }

    /**
     * The activity's summary value of a data field and its unit, {value, unit}; a negative code
     * asks for imperial units. {"", ""} when the field is unknown or the file has no summary;
     * a value missing from the summary reads as 0.
     */
    public static String[] getValueWithUnit(Context context, AlaFile file, int code) {
        Field f = field(code);
        ActivityInfoLayer info = file == null ? null : file.getActivityInfoLayer();
        if (f == null || info == null) {
            return new String[]{"", ""};
        }
        boolean imperial = code < 0;
        double value = parseNumber(info.getValueByKey2(f.key), 0);
        switch (f.kind) {
            case TIME:
                return new String[]{formatDuration((int) value), ""};
            case DISTANCE:
                return imperial ? new String[]{formatImperialDistance(value), "mi"} : new String[]{formatMetricDistance(value), "km"};
            case SPEED:
                return imperial ? new String[]{formatSpeedImperial(value), context.getString(R.string.fmt_unit_mph)}
                        : new String[]{String.format(Locale.ENGLISH, "%.1f", value), context.getString(R.string.fmt_unit_kmh)};
            case PACE_KM:
                return imperial ? new String[]{formatPaceSeconds(paceSeconds(value, 1000) * KM_PER_MILE), "/mi"}
                        : new String[]{formatPace(value, 1000), "/km"};
            case PACE_100:
                return new String[]{formatPace(value, 100), "/100m"};
            case PACE_500:
                return new String[]{formatPace(value, 500), "/500m"};
            case ELEVATION:
                return imperial ? new String[]{formatFloat(Math.round(value / 0.3048)), "ft"} : new String[]{formatFloat(value), "m"};
            case BPM:
                return new String[]{formatFloat((int) value), "bpm"};
            case CADENCE:
                return new String[]{formatFloat(value), "spm"};
            case WATT:
                return new String[]{formatFloat(value), "W"};
            case KCAL:
                return new String[]{formatFloat(value), "kcal"};
            case KG:
                return new String[]{formatFloat(value), "kg"};
            case CM:
                return new String[]{formatFloat(value), "cm"};
            case METER:
                return new String[]{formatFloat(value), "m"};
            case CELSIUS:
                return new String[]{formatFloat(value), "°C"};
            default:
                return new String[]{formatFloat(value), ""};
        }
    }

    // ---------------------------------------------------------------- weight training muscles

    /**
     * The muscle group of a muscle code: codes count in sixteens (48 chest, 49 upper chest ...),
     * the arm muscles 16 (biceps) and 32 (triceps) belong to the arm group 128.
     */
    public static int toMuscleGroup(int muscleCode) {
        int group = muscleCode / 16 * 16;
        return group == 16 || group == 32 ? 128 : group;
    }

    /** The name of a muscle or muscle group; the group's name for a code without its own name. */
    public static String getMuscleName(int muscleCode, Context context) {
        return context.getString(muscleName(muscleCode));
    }

    static int muscleName(int code) {
        switch (code) {
            case 16: return R.string.fmt_muscle_16;
            case 32: return R.string.fmt_muscle_32;
            case 49: return R.string.fmt_muscle_49;
            case 50: return R.string.fmt_muscle_50;
            case 51: return R.string.fmt_muscle_51;
            case 52: return R.string.fmt_muscle_52;
            case 53: return R.string.fmt_muscle_53;
            case 65: return R.string.fmt_muscle_65;
            case 66: return R.string.fmt_muscle_66;
            case 67: return R.string.fmt_muscle_67;
            case 68: return R.string.fmt_muscle_68;
            case 69: return R.string.fmt_muscle_69;
            case 81: return R.string.fmt_muscle_81;
            case 82: return R.string.fmt_muscle_82;
            case 97: return R.string.fmt_muscle_97;
            case 98: return R.string.fmt_muscle_98;
            case 99: return R.string.fmt_muscle_99;
            case 100: return R.string.fmt_muscle_100;
            case 113: return R.string.fmt_muscle_113;
            case 114: return R.string.fmt_muscle_114;
            case 115: return R.string.fmt_muscle_115;
            case 116: return R.string.fmt_muscle_116;
            case 117: return R.string.fmt_muscle_117;
            default: return muscleGroupName(toMuscleGroup(code));
        }
    }

    static int muscleGroupName(int group) {
        switch (group) {
            case 48: return R.string.fmt_muscle_48;
            case 64: return R.string.fmt_muscle_64;
            case 80: return R.string.fmt_muscle_80;
            case 96: return R.string.fmt_muscle_96;
            case 112: return R.string.fmt_muscle_112;
            default: return R.string.fmt_muscle_128;
        }
    }

    /** The string resource of the icon glyph of the muscle's group. */
    public static int getMuscleIcon(int muscleCode) {
        switch (toMuscleGroup(muscleCode)) {
            case 48: return R.string.fmt_icon_muscle_48;
            case 64: return R.string.fmt_icon_muscle_64;
            case 80: return R.string.fmt_icon_muscle_80;
            case 96: return R.string.fmt_icon_muscle_96;
            case 112: return R.string.fmt_icon_muscle_112;
            default: return R.string.fmt_icon_muscle_128;
        }
    }

    // ---------------------------------------------------------------- devices

    /** True for a serial number the equipment firmware check knows: letters and digits, 8 or more. */
    public static boolean isSnSupported(String sn) {
        return sn != null && sn.trim().matches("[A-Za-z0-9]{8,}");
    }

    /** True when the equipment takes the second OTA path (the equipment log and OTA V2 screens). */
    public static boolean isOtaV2(String sn) {
        return isSnSupported(sn);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    // ---------------------------------------------------------------- chart touch

    /** The x of the pointer with this id, or -1 when the event doesn't hold it. */
    public static float getPointerX(MotionEvent event, int pointerId) {
        int index = event.findPointerIndex(pointerId);
        return index < 0 ? -1 : event.getX(index);
    }

    /** The y of the pointer with this id, or -1 when the event doesn't hold it. */
    public static float getPointerY(MotionEvent event, int pointerId) {
        int index = event.findPointerIndex(pointerId);
        return index < 0 ? -1 : event.getY(index);
    }

    /**
     * Common chart look: no description, legend or "no data" text, x labels at the bottom, no
     * grid lines; on bar/line charts no right axis and no borders. Charts adjust from here.
     */
    public static void initChart(com.github.mikephil.charting.charts.Chart<?> chart) {
        int textColor = androidx.core.content.ContextCompat.getColor(chart.getContext(), R.color.ala_text_title);
        chart.setNoDataText("");
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(textColor);
        if (chart instanceof com.github.mikephil.charting.charts.BarLineChartBase) {
            com.github.mikephil.charting.charts.BarLineChartBase<?> barLine = (com.github.mikephil.charting.charts.BarLineChartBase<?>) chart;
            barLine.getAxisLeft().setDrawGridLines(false);
            barLine.getAxisLeft().setDrawAxisLine(false);
            barLine.getAxisLeft().setTextColor(textColor);
            barLine.getAxisRight().setEnabled(false);
            barLine.setDrawBorders(false);
        }
    }

    // ---------------------------------------------------------------- recording maths

    /** Average speed in km/h from metres over seconds; 0 before the first second. */
    public static double calcAvgSpeed(double meters, int seconds) {
        return seconds <= 0 ? 0 : meters / seconds * 3.6;
    }

    /** Stride in centimetres from a speed in km/h and a cadence in steps a minute; 0 without steps. */
    public static int calcStrideLength(double kmh, double cadence) {
        if (cadence <= 0) {
            return 0;
        }
        return (int) Math.round(kmh / 3.6 / (cadence / 60) * 100);
    }

    /** VO2max for the heart-rate calorie formula (UserInfo.getVo2Max); level 1, 3, 5, 8 or 10. */
    public static double calcVo2Max(boolean male, double heightCm, double weightKg, double restHr, int level) {
        return UserInfo.getVo2Max(male, heightCm, weightKg, restHr, level);
    }

    /** Calories burnt in one second at this heart rate (UserInfo.getCaloriePerSec). */
    public static double calcHeartRateCalories(int hr, boolean male, int age, double heightCm, double weightKg, double vo2Max) {
        return UserInfo.getCaloriePerSec(hr, male, age, heightCm, weightKg, vo2Max);
    }

    /** Calories burnt in one second at rest (UserInfo.getBMRPearSec). */
    public static double calcRestingCalories(boolean male, double heightCm, double weightKg, int age) {
        return UserInfo.getBMRPearSec(male, heightCm, weightKg, age);
    }

    /** Calories burnt in one second at this MET: MET × kg an hour, so 12 MET at 70 kg is 0.2333. */
    public static double calcMetCalories(double met, double weightKg) {
        return met * weightKg / 3600;
    }

    // ---------------------------------------------------------------- files

    /** The text of an asset, e.g. "Setup/run.json". */
    public static String readAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return readText(in);
        }
    }

    /**
     * The whole text of dir/name; throws when the file can't be read.
     */
    public static String readFile(String dir, String name) throws IOException {
        try (InputStream in = new FileInputStream(new File(dir, name))) {
            return readText(in);
        }
    }

    /**
     * Writes text to the file, creating its folders; append adds to what is there. A failure is
     * logged.
     */
    public static void writeFile(File file, String text, boolean append) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            AlaLog.logError("writeFile " + file + ": " + e.getMessage());
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void delete(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getAbsolutePath());
            }
        }
        file.delete();
    }

    /**
     * Sends one API call by its code (v2 calls are 2xxxx: 21003 is v2 1003): the request goes as
     * JSON, runs on an io thread, and its response reaches the callback on the main thread through
     * ApiObserver.
     */
    public static void sendRequest(Context context, ApiService service, int apiCode, BaseRequest request, ApiCallback callback) {
        Observable<? extends BaseResponse> call = toCall(service, apiCode, request.toRequestBody());
        if (call == null) {
            AlaLog.logError("No API for code " + apiCode);
            return;
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<>(context, service, apiCode, request, callback));
    }

    /**
     * The same call, for the token refresh and its replay.
     */
    public static void request(Context context, ApiService service, int apiCode, BaseRequest request, ApiCallback callback) {
        sendRequest(context, service, apiCode, request, callback);
    }

    static Observable<? extends BaseResponse> toCall(ApiService service, int apiCode, RequestBody body) {
        switch (apiCode) {
            case 1001: return service.register(body);
            case 1002: return service.login(body);
            case 1003: return service.logout(body);
            case 1005: return service.forgetPassword(body);
            case 1006: return service.resetPassword(body);
            case 1007: return service.getSmsVerifyCode(body);
            case 1008: return service.thirdPartyAccessLegacy(body);
            case 1009: return service.getRandomCode(body);
            case 1010: return service.refreshToken(body);
            case 1011: return service.getLogonData(body);
            case 1012: return service.changePassword(body);
            case 1013: return service.getUserProfileV1(body);
            case 1014: return service.updateUserProfile(body);
            case 1113: return service.getUserInfo(body);
            case 2002: return service.getRaceList(body);
            case 2004: return service.createRace(body);
            case 2012: return service.getSingleRaceStatus(body);
            case 2102: return service.getSportList(body);
            case 2103: return service.getSportDetail(body);
            case 2104: return service.getSportSummaryArray(body);
            case 2106: return service.getTrackingDayDetail(body);
            case 2107: return service.getTrackingSummaryArray(body);
            case 2108: return service.editActivityProfile(body);
            case 2109: return service.deleteActivityData(body);
            case 2111: return service.getMultiActivityData(body);
            case 7001: return service.getUpdateFile(body);
            case 7002: return service.checkVersion(body);
            case 7004: return service.checkFwVersion(body);
            case 7007: return service.uploadDeviceInfo(body);
            case 7009: return service.uploadDeviceLog(body);
            case 7015: return service.getProductInfo(body);
            case 7022: return service.checkEquipmentOta(body);
            case 9001: return service.setUpNotification(body);
            case 21003: return service.signIn(body);
            case 21009: return service.thirdPartyAccess(body);
            case 21010: return service.getUserProfile(body);
            case 21011: return service.editUserProfile(body);
            default: return null;
        }
    }

    /**
     * Uploads one activity file (API 2101, multipart: token, userId and the file name as fields,
     * the file as part "file") to the API server at url.
     */
    public static void uploadFile(Activity activity, String url, String token, int userId, File file, ApiCallback callback) {
        ApiClient.getService();
        ApiService service = ApiClient.instance.retrofit.newBuilder().baseUrl(url).build().create(ApiService.class);
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("token", RequestBody.create(token, MultipartBody.FORM));
        fields.put("userId", RequestBody.create(String.valueOf(userId), MultipartBody.FORM));
        fields.put("fileName", RequestBody.create(file.getName(), MultipartBody.FORM));
        service.uploadSportData(fields, MultipartBody.Part.Companion.createFormData("file", file.getName(),
                        RequestBody.create(file, MultipartBody.FORM)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadSportObserver(callback, activity));
    }

    /**
     * The app's own text for the server's apiReturnCode values, from the api_return_codes and
     * api_return_messages arrays.
     */
    public static Map<Integer, String> getApiReturnMessages(Context context) {
        int[] codes = context.getResources().getIntArray(R.array.api_return_codes);
        String[] messages = context.getResources().getStringArray(R.array.api_return_messages);
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < codes.length && i < messages.length; i++) {
            map.put(codes[i], messages[i]);
        }
        return map;
    }

    /** Makes the file's folders and the empty file when missing; returns the file. */
    public static File ensureFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            AlaLog.logError("ensureFile " + file + ": " + e.getMessage());
        }
        return file;
    }

    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
