/*
 * Holds one display row with a name and two numeric readings, average and maximum, kept as text.
 * The constructor formats the numbers, and the getters turn a null or empty field into an empty
 * string.
 */
package com.caltedex.alalib.bean.file.traing_program;

import android.text.TextUtils;

import java.util.Locale;

public class DispInfoFormatBean {
    public String name;
    public String avg;
    public String max;

    public DispInfoFormatBean(String name, float avg, float max) {
        this.name = name;
        // Locale.ENGLISH keeps the decimal separator as a dot whatever the device locale is. A
        // value of 12.0f becomes "12.0".
        this.avg = String.format(Locale.ENGLISH, "%.1f", avg);
        this.max = String.format(Locale.ENGLISH, "%.1f", max);
    }

    public String getAvg() {
        if(TextUtils.isEmpty(avg))
            return "";
        else
            return avg;
    }

    public String getMax() {
        if(TextUtils.isEmpty(max))
            return "";
        else
            return max;
    }

    public String getName() {
        if(TextUtils.isEmpty(name))
            return "";
        else
            return name;
    }

    /**
     * Stores the string as given, with none of the one-decimal formatting that the constructor
     * applies.
     */
    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setName(String name) {
        this.name = name;
    }
}
