/*
 * Models one intensity setting for a training step: a format code from TrainingProgramInfo and its
 * values, stored as strings. Gson maps the fields to the intensityFormat and intensityValue keys.
 * Only the first entry in values is ever read back as a number.
 */
package com.caltedex.alalib.bean.file.traing_program;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NormalContentBean {
    @SerializedName(value = "intensityFormat")
    public String format;

    @SerializedName(value = "intensityValue")
    public List<String> values;

    /**
     * Always returns two entries in a fixed order: speed first, then incline.
     * TrainingProgramEditInfo finds each one by its format code, not by its position.
     */
    public static List<NormalContentBean> createNormalContentBeanList(float speed, float incline) {
        List<NormalContentBean> normalContentBeanList = new ArrayList<>();

        NormalContentBean ncb1 = new NormalContentBean(TrainingProgramInfo.INTENSITY_FORMAT_SPEED, speed);
        NormalContentBean ncb2 = new NormalContentBean(TrainingProgramInfo.INTENSITY_FORMAT_INCLINE, incline);

        normalContentBeanList.add(ncb1);
        normalContentBeanList.add(ncb2);

        return normalContentBeanList;
    }

    public NormalContentBean(String format, float value) {
        setFormat(format);
        setValue(value);
    }

    public String getFormat() {
        return format;
    }

    /**
     * Parses only the first value. A null list, an empty list or text that is not a number all
     * fall back to 0.
     */
    public float getValue() {
        float retval = 0f;
        try {
            retval = Float.parseFloat(values.get(0));
        } catch(Exception e) {
            retval = 0f;
        }
        return retval;
    }

    public List<String> getValues() {
        return values;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Replaces the contents with a single one-decimal string, for example 6.0f becomes "6.0". An
     * existing list is cleared in place, so a list passed earlier to setValues is changed as well.
     */
    public void setValue(float value) {

        if(values == null) {
            values = new ArrayList<>();
        } else {
            values.clear();
        }

        values.add(String.format(Locale.ENGLISH, "%.1f", value));
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
