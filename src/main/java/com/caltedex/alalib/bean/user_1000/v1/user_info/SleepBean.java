/*
 * Usual bed and wake times held as "HH:mm:ss" strings with defaults of 23:00:00 and 06:00:00. The
 * int overloads build the string by zero-padding each part. The getters write the default back
 * into any field that is null or empty. The String setters store any text, null included.
 */
package com.caltedex.alalib.bean.user_1000.v1.user_info;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

public class SleepBean implements Serializable {
    public static final String SLEEP_BED_TIME_DEFAULT = "23:00:00";
    public static final String SLEEP_WAKE_TIME_DEFAULT = "06:00:00";

    public String normalBedTime = SLEEP_BED_TIME_DEFAULT;
    public String normalWakeTime = SLEEP_WAKE_TIME_DEFAULT;

    /**
     * Each part is padded to at least two digits with no range check. So (7, 5, 0) gives
     * "07:05:00", and (25, 61, 0) gives "25:61:00".
     */
    private String timeFormat(int h, int m, int s) {
        String h_str = String.format(Locale.ENGLISH, "%02d", h);
        String m_str = String.format(Locale.ENGLISH, "%02d", m);
        String s_str = String.format(Locale.ENGLISH, "%02d", s);
        return h_str + ":" + m_str + ":" + s_str;
    }

    public String getNormalBedTime() {
        // Setting the field to null or "" makes the next read return, and keep, the 23:00:00
        // default.
        if (TextUtils.isEmpty(normalBedTime)) {
            normalBedTime = SLEEP_BED_TIME_DEFAULT;
        }
        return normalBedTime;
    }

    public String getNormalWakeTime() {
        // This works the same way as getNormalBedTime, with 06:00:00 as the restored value.
        if (TextUtils.isEmpty(normalWakeTime)) {
            normalWakeTime = SLEEP_WAKE_TIME_DEFAULT;
        }
        return normalWakeTime;
    }

    public void setNormalBedTime(int h, int m, int s) {
        normalBedTime = timeFormat(h, m, s);
    }

    public void setNormalBedTime(String normalBedTime) {
        this.normalBedTime = normalBedTime;
    }

    public void setNormalWakeTime(int h, int m, int s) {
        this.normalWakeTime = timeFormat(h, m, s);
    }

    public void setNormalWakeTime(String normalWakeTime) {
        this.normalWakeTime = normalWakeTime;
    }

    @Override
    public String toString() {
        return "SleepBean{" +
                "normalBedTime='" + normalBedTime + '\'' +
                ", normalWakeTime='" + normalWakeTime + '\'' +
                '}';
    }
}
