/*
 * Part of the stand-in for the app's cloud REST server (see CloudApiServer), for local runs and
 * tests only: time keys, filters and the summaries computed from uploaded files.
 */
package stub.server;

import com.caltedex.alalib.bean.report.ReportActivities;
import com.caltedex.alalib.bean.report.ReportActivity;
import com.caltedex.alalib.bean.report.ReportLifeTrackingDay;
import com.caltedex.alalib.bean.report.ReportLifeTrackingWeek;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/** Pure helpers: no server state, only the JSON of stored files. */
final class Reports {
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    private Reports() {
    }

    // ---- time keys: "2024-05-01T08:30:00.000+08:00" and "20240501083000" both give 20240501083000

    /** The first 14 digits of a time text (local time, zone ignored), padded with pad; null if none. */
    static String key(String time, char pad) {
        if (time == null) return null;
        StringBuilder digits = new StringBuilder();
        for (char ch : time.toCharArray()) {
            if (Character.isDigit(ch)) digits.append(ch);
            if (digits.length() == 14) break;
        }
        if (digits.length() < 8) return null;
        while (digits.length() < 14) digits.append(pad);
        return digits.toString();
    }

    /** True when key lies within the filter texts; a missing bound is open. */
    static boolean within(String key, String from, String to) {
        if (key == null) return false;
        String lo = key(from, '0');
        String hi = key(to, '9');
        return (lo == null || key.compareTo(lo) >= 0) && (hi == null || key.compareTo(hi) <= 0);
    }

    /** The zone suffix of a filter text such as "...+08:00", or "+00:00". */
    static String zone(String time) {
        if (time != null && time.length() > 19) {
            String tail = time.substring(19).replaceFirst("^\\.\\d+", "");
            if (tail.matches("Z|[+-]\\d{2}:?\\d{2}")) return tail;
        }
        return "+00:00";
    }

    static LocalDate date(String key) {
        return LocalDate.parse(key.substring(0, 8), DAY);
    }

    /** "yyyy-MM-dd'T'HH:mm:ss.SSS" plus zone, at the start or the end of the day. */
    static String iso(LocalDate day, boolean end, String zone) {
        return day + (end ? "T23:59:59.999" : "T00:00:00.000") + zone;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** A number field that may arrive as a number or as text; 0 when absent or unreadable. */
    static double num(JsonObject o, String name) {
        try {
            String s = str(o, name);
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String day8(LocalDate day) {
        return day.format(DAY);
    }

    /** Groups items by day, or by 7-day blocks counted from the first filter day. */
    static <T> TreeMap<LocalDate, List<T>> group(List<T> items, Function<T, String> keyOf, boolean weeks, LocalDate first) {
        TreeMap<LocalDate, List<T>> groups = new TreeMap<>();
        for (T item : items) {
            LocalDate day = date(keyOf.apply(item));
            if (weeks) day = first.plusDays(Math.floorDiv(ChronoUnit.DAYS.between(first, day), 7) * 7);
            groups.computeIfAbsent(day, d -> new ArrayList<>()).add(item);
        }
        return groups;
    }

    // ---- 2104: activity summaries

    /** One ReportActivities per group, with one ReportActivity per activity type in it. */
    static List<ReportActivities> activities(TreeMap<LocalDate, List<JsonObject>> groups, boolean weeks, String zone) {
        List<ReportActivities> out = new ArrayList<>();
        for (Map.Entry<LocalDate, List<JsonObject>> g : groups.entrySet()) {
            Map<String, List<JsonObject>> byType = new TreeMap<>();
            for (JsonObject file : g.getValue()) {
                JsonObject layer = obj(file, "activityInfoLayer");
                String t = str(layer, "type");
                byType.computeIfAbsent(t == null ? "99" : t, k -> new ArrayList<>()).add(layer);
            }
            ReportActivities r = new ReportActivities();
            r.startTime = iso(g.getKey(), false, zone);
            r.endTime = iso(weeks ? g.getKey().plusDays(6) : g.getKey(), true, zone);
            r.activities = new ArrayList<>();
            byType.forEach((t, layers) -> r.activities.add(activity(t, layers)));
            out.add(r);
        }
        return out;
    }

    /**
     * Folds the info layers of one type by field name: total*, calories and elev* are summed,
     * avgXMax* is the mean of the files' xMax*, other *Max* fields and max* take the maximum,
     * min* and best* the smallest non-zero value, and the rest the mean of non-zero values.
     */
    static ReportActivity activity(String type, List<JsonObject> layers) {
        ReportActivity r = new ReportActivity();
        r.type = type;
        r.totalActivities = layers.size();
        for (Field f : numericFields(ReportActivity.class)) {
            String n = f.getName();
            if (n.equals("totalActivities")) continue;
            String rest = n.startsWith("avg") ? n.substring(3) : "";
            if (rest.contains("Max")) {
                set(r, f, fold(layers, Character.toLowerCase(rest.charAt(0)) + rest.substring(1), 'a'));
            } else if (n.startsWith("total") || n.equals("calories") || n.startsWith("elev")) {
                set(r, f, fold(layers, n, 's'));
            } else if (n.startsWith("max") || n.contains("Max")) {
                set(r, f, fold(layers, n, 'x'));
            } else if (n.startsWith("min") || n.startsWith("best")) {
                set(r, f, fold(layers, n, 'n'));
            } else {
                set(r, f, fold(layers, n, 'a'));
            }
        }
        return r;
    }

    /** s: sum, x: max, n: smallest non-zero, a: mean of non-zero values. */
    private static double fold(List<JsonObject> layers, String name, char how) {
        double sum = 0, max = Double.NEGATIVE_INFINITY, min = 0;
        int count = 0;
        for (JsonObject layer : layers) {
            double v = num(layer, name);
            sum += v;
            max = Math.max(max, v);
            if (v != 0) {
                min = count == 0 ? v : Math.min(min, v);
                count++;
            }
        }
        switch (how) {
            case 's': return sum;
            case 'x': return layers.isEmpty() ? 0 : max;
            case 'n': return min;
            default: return count == 0 ? 0 : sum / count;
        }
    }

    // ---- 2107: life tracking summaries

    /**
     * One day's report from its merged day layer and points: same-named numbers are copied, the
     * heart rate variability and oxygen figures come from the points.
     */
    static ReportLifeTrackingDay lifeDay(LocalDate day, JsonObject merged, String zone, String birthday) {
        JsonObject layer = obj(merged, "lifeTrackingDayLayer");
        ReportLifeTrackingDay r = new ReportLifeTrackingDay();
        for (Field f : numericFields(ReportLifeTrackingDay.class)) set(r, f, num(layer, f.getName()));
        r.startTime = iso(day, false, zone);
        r.endTime = iso(day, true, zone);
        r.birthYear = birthday != null && birthday.length() >= 4 ? birthday.substring(0, 4) : null;
        r.actualSleepTime = str(layer, "actualSleepTime");
        r.actualWakeTime = str(layer, "actualWakeTime");
        String[] hrv = minMaxAvg(arr(merged, "lifeTrackingPointLayer"), "heartRateVariability");
        String[] spo2 = minMaxAvg(arr(merged, "lifeTrackingPointLayer"), "oxygenSaturation");
        r.minHeartRateVariability = hrv[0];
        r.maxHeartRateVariability = hrv[1];
        r.avgHeartRateVariability = hrv[2];
        r.minOxygenSaturation = spo2[0];
        r.maxOxygenSaturation = spo2[1];
        r.avgOxygenSaturation = spo2[2];
        return r;
    }

    private static String[] minMaxAvg(JsonArray points, String name) {
        double min = Double.MAX_VALUE, max = 0, sum = 0;
        int count = 0;
        for (JsonElement p : points) {
            double v = p.isJsonObject() ? num(p.getAsJsonObject(), name) : 0;
            if (v <= 0) continue;
            min = Math.min(min, v);
            max = Math.max(max, v);
            sum += v;
            count++;
        }
        if (count == 0) return new String[]{null, null, null};
        return new String[]{fmt(min), fmt(max), fmt(sum / count)};
    }

    /**
     * A week's report: each number is the mean over its days with a non-zero value; totalTracking
     * holds the step figures, with last week's average from the days before.
     */
    static ReportLifeTrackingWeek lifeWeek(LocalDate first, List<ReportLifeTrackingDay> days,
                                           List<ReportLifeTrackingDay> lastWeek, String zone) {
        ReportLifeTrackingWeek w = new ReportLifeTrackingWeek();
        for (Field f : numericFields(ReportLifeTrackingDay.class)) {
            double sum = 0;
            int count = 0;
            for (ReportLifeTrackingDay d : days) {
                double v = get(d, f);
                if (v != 0) {
                    sum += v;
                    count++;
                }
            }
            set(w, f, count == 0 ? 0 : sum / count);
        }
        ReportLifeTrackingDay last = days.get(days.size() - 1);
        w.birthYear = last.birthYear;
        w.actualSleepTime = last.actualSleepTime;
        w.actualWakeTime = last.actualWakeTime;
        w.startTime = iso(first, false, zone);
        w.endTime = iso(first.plusDays(6), true, zone);
        double low = Double.MAX_VALUE, high = 0, sum = 0, lastSum = 0;
        for (ReportLifeTrackingDay d : days) {
            low = Math.min(low, d.totalStep);
            high = Math.max(high, d.totalStep);
            sum += d.totalStep;
        }
        for (ReportLifeTrackingDay d : lastWeek) lastSum += d.totalStep;
        JsonObject t = new JsonObject();
        t.addProperty("LowestDayStepCounts", fmt(low));
        t.addProperty("HighestDayStepCounts", fmt(high));
        t.addProperty("AvgStepCounts", fmt(sum / days.size()));
        t.addProperty("LastWeekAvgStepCounts", fmt(lastWeek.isEmpty() ? 0 : lastSum / lastWeek.size()));
        t.addProperty("TrackingCounts", String.valueOf(days.size()));
        w.totalTracking = t.toString();
        return w;
    }

    // ---- reflection over the beans' number fields

    private static List<Field> numericFields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            Class<?> t = f.getType();
            if (!Modifier.isStatic(f.getModifiers()) && (t == int.class || t == long.class
                    || t == float.class || t == double.class)) {
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static void set(Object bean, Field f, double v) {
        try {
            Class<?> t = f.getType();
            if (t == int.class) f.setInt(bean, (int) Math.round(v));
            else if (t == long.class) f.setLong(bean, Math.round(v));
            else if (t == float.class) f.setFloat(bean, (float) v);
            else f.setDouble(bean, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double get(Object bean, Field f) {
        try {
            return ((Number) f.get(bean)).doubleValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.ROOT, "%.1f", v);
    }
}
