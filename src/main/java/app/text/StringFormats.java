package app.text;

import android.content.Context;
import android.util.SparseArray;

import com.caltedex.alable.manager.ftms.data.FtmsData;
import com.caltedex.alalib.bean.file.LifeTrackingPointLayer;
import com.caltedex.alalib.bean.file.raw.RawDataDefinition;
import com.caltedex.alalib.bean.report.ReportLifeTrackingDay;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.util.AlaLog;

/**
 * Small string, log, date and table helpers that the code calls by these names.
 */
public class StringFormats {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilderWithValue(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * The parts joined as string concatenation joins them.
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Appends value and suffix to builder and returns the whole text.
     */
    public static String joinValue(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Logs prefix followed by the exception's message as an error.
     */
    public static void logException(Throwable e, StringBuilder prefix) {
        AlaLog.logError(prefix.append(e.getMessage()).toString());
    }

    /**
     * Logs prefix, the simple name of the class that failed and the exception's message as an error.
     */
    public static void logException(Class<?> type, StringBuilder prefix, Throwable e) {
        AlaLog.logError(prefix.append(type.getSimpleName()).append(": ").append(e.getMessage()).toString());
    }

    public static String appendFormat(String format, Object[] args, StringBuilder builder) {
        return builder.append(String.format(format, args)).toString();
    }

    public static String appendFormat(String format, Object[] args, StringBuilder builder, String suffix) {
        return builder.append(String.format(format, args)).append(suffix).toString();
    }

    /**
     * Formats args, swaps every search text for replacement (e.g. a decimal comma for a point) and
     * puts the result in map under key.
     */
    public static void putFormatted(String format, Object[] args, String search, String replacement,
                                    Map<String, String> map, String key) {
        map.put(key, String.format(format, args).replace(search, replacement));
    }

    public static String appendResText(Context context, int resId, StringBuilder builder) {
        return builder.append(context.getString(resId)).toString();
    }

    public static String appendResText(Context context, int resId, StringBuilder builder, String suffix) {
        return builder.append(context.getString(resId)).append(suffix).toString();
    }

    /**
     * Splits the day's start time, an ISO date-time such as "2024-03-05T00:00:00+08:00", at
     * separator ("T"), giving the date first.
     */
    public static String[] splitDateTime(ReportLifeTrackingDay day, String separator) {
        return day.getStartTime().split(separator);
    }

    /**
     * Moves calendar by amount of field, then starts an empty builder for the date text.
     */
    public static StringBuilder createDateBuilder(Calendar calendar, int field, int amount) {
        calendar.add(field, amount);
        return new StringBuilder();
    }

    /**
     * Sets the request's filter end time to calendar's date followed by suffix (the time of day
     * and offset).
     */
    public static void appendEndTime(Calendar calendar, DateFormat dateFormat, StringBuilder builder,
                                     String suffix, GetTrackingSummaryRequest request) {
        request.setFilterEndTime(builder.append(dateFormat.format(calendar.getTime())).append(suffix).toString());
    }

    /**
     * Gives the summary request the signed-in token and the summary type, and returns the current
     * time as a calendar to build the range from.
     */
    public static Calendar prepareRequestCalendar(SignIn signIn, GetTrackingSummaryRequest request, String type) {
        request.setToken(signIn.token);
        request.setType(type);
        return Calendar.getInstance();
    }

    /**
     * Zero-based slot of a day split into slots of resolutionSeconds, for a point whose second of
     * the day closes its slot: with 300 s, second 300 is slot 0 and second 86400 is slot 287.
     */
    public static int getSlotIndex(LifeTrackingPointLayer point, int resolutionSeconds) {
        return point.getPointSecond() / resolutionSeconds - 1;
    }

    /**
     * The item index places from the end, counting offset as the last: offset 1 and index 0 give
     * the last item.
     */
    public static <T> T getFromEnd(List<T> list, int index, int offset) {
        return list.get(list.size() - index - offset);
    }

    /**
     * Removes the item at index until the list holds no more than max items.
     */
    public static void trimEntries(List<?> list, int max, int index) {
        while (list.size() > max) {
            list.remove(index);
        }
    }

    /**
     * a times b divided by c, e.g. a share of c in percent with b = 100.
     */
    public static float multiplyDivide(float a, float b, float c) {
        return a * b / c;
    }

    /**
     * Gives the previous FTMS field its resolution and starts the next field.
     */
    public static FtmsData chain(FtmsData previous, float resolution) {
        previous.setResolution(resolution);
        return new FtmsData();
    }

    /**
     * Gives the previous FTMS field its byte count and starts the next field.
     */
    public static FtmsData chain(FtmsData previous, int byteCount) {
        previous.setByteCount(byteCount);
        return new FtmsData();
    }

    /**
     * Stores the previous definition under its id and starts the next one with its id and group.
     */
    public static RawDataDefinition chain(SparseArray<RawDataDefinition> map, int previousId,
                                          RawDataDefinition previous, int id, int groupId) {
        map.put(previousId, previous);
        RawDataDefinition next = new RawDataDefinition();
        next.setId(id);
        next.setGroupId(groupId);
        return next;
    }

    public static void setBase(RawDataDefinition definition, String itemId, int targetKey1,
                               int targetKey2, String nameEnUs) {
        definition.setItemId(itemId);
        definition.setTargetKey1(targetKey1);
        definition.setTargetKey2(targetKey2);
        definition.setNameEnUs(nameEnUs);
    }

    /**
     * Chinese names and the default value of a field without a unit.
     */
    public static void setNames(RawDataDefinition definition, String nameZhTw, String nameZhCn,
                                String defaultValue) {
        definition.setNameZhTw(nameZhTw);
        definition.setNameZhCn(nameZhCn);
        definition.setDefaultValue(defaultValue);
    }

    /**
     * Chinese names, the English unit and the Traditional Chinese unit.
     */
    public static void setNames(RawDataDefinition definition, String nameZhTw, String nameZhCn,
                                String unitEnUs, String unitZhTw) {
        definition.setNameZhTw(nameZhTw);
        definition.setNameZhCn(nameZhCn);
        definition.setUnitEnUs(unitEnUs);
        definition.setUnitZhTw(unitZhTw);
    }
}
