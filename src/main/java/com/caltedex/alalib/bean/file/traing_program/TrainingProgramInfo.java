/*
 * Holds the program-wide settings as strings, together with the code constants that these strings
 * are compared against. The same code, such as "1", means different things in each constant group,
 * so a value must be matched only against the group for its own field. NormalContentBean uses the
 * speed and incline intensity codes to tag its entries.
 */
package com.caltedex.alalib.bean.file.traing_program;

import java.io.Serializable;
import java.util.List;

public class TrainingProgramInfo implements Serializable {
    public static final String TYPE_EQUIMENT_CONTROL = "1";

    /**
     * Codes for the equiment field.
     */
    public static final String EQ_TREADMILL = "1";
    public static final String EQ_SPIN_BIKE = "2";
    public static final String EQ_ROWER = "3";

    /**
     * Codes for the resolutionFormat field, naming the unit that each program point is counted in.
     */
    public static final String RESOLUTION_FORMAT_TIME_SECOND = "1";
    public static final String RESOLUTION_FORMAT_DISTANCE_METER = "2";
    public static final String RESOLUTION_FORMAT_LAP = "3";
    public static final String RESOLUTION_FORMAT_SET = "4";

    /**
     * Codes for the entries of intensityFormat, and for the format of each NormalContentBean.
     * TrainingProgramEditInfo reads speed and incline by these codes.
     */
    public static final String INTENSITY_FORMAT_SPEED = "1";
    public static final String INTENSITY_FORMAT_INCLINE = "2";
    public static final String INTENSITY_FORMAT_HR_ZONE = "3";
    public static final String INTENSITY_FORMAT_WEIGHT_KG = "4";
    public static final String INTENSITY_FORMAT_REPS = "5";
    public static final String INTENSITY_FORMAT_MAIN_MUSCLE_ID = "6";
    public static final String INTENSITY_FORMAT_VICE_MUSCLE= "7";

    public String type;
    public String equiment;
    public String resolutionFormat;
    public String resolutionMin;
    public String resolutionTotalPoint;
    public List<String> intensityFormat;
    /**
     * Display rows with preformatted average and maximum values.
     */
    public List<DispInfoFormatBean> dispInfoFormat;

    public List<DispInfoFormatBean> getDispInfoFormat() {
        return dispInfoFormat;
    }

    public String getEquiment() {
        return equiment;
    }

    public List<String> getIntensityFormat() {
        return intensityFormat;
    }

    public String getResolutionFormat() {
        return resolutionFormat;
    }

    public String getResolutionMin() {
        return resolutionMin;
    }

    public String getResolutionTotalPoint() {
        return resolutionTotalPoint;
    }

    public String getType() {
        return type;
    }

    public void setDispInfoFormat(List<DispInfoFormatBean> dispInfoFormat) {
        this.dispInfoFormat = dispInfoFormat;
    }

    public void setEquiment(String equiment) {
        this.equiment = equiment;
    }

    public void setIntensityFormat(List<String> intensityFormat) {
        this.intensityFormat = intensityFormat;
    }

    public void setResolutionFormat(String resolutionFormat) {
        this.resolutionFormat = resolutionFormat;
    }

    public void setResolutionMin(String resolutionMin) {
        this.resolutionMin = resolutionMin;
    }

    public void setResolutionTotalPoint(String resolutionTotalPoint) {
        this.resolutionTotalPoint = resolutionTotalPoint;
    }

    public void setType(String type) {
        this.type = type;
    }
}
