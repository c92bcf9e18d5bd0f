/*
 * Describes one step of a training program. A step is either a plain segment with speed and
 * incline intensities, or a loop, gradient or random block holding child steps of the same type.
 * Type and counter are stored as strings, and the int getters parse them back, falling back to 0
 * on failure. TrainingProgramFile reads type, counter, speed and incline from these objects to
 * expand a program into per-point values.
 */
package com.caltedex.alalib.bean.file.traing_program;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrainingProgramEditInfo implements Serializable {
    /**
     * Matched against the parsed type field. Any type string that cannot be parsed reads as
     * TYPE_UNKNOWN.
     */
    public final static int TYPE_UNKNOWN = 0;
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_LOOP = 2;
    public final static int TYPE_GRADIENT = 3;
    public final static int TYPE_RANDOM = 4;

    public String type;

    public String dispName;

    /**
     * Number of points for a normal step, or the number of repetitions for a loop step, kept as a
     * decimal string.
     */
    public String counter;

    @SerializedName(value = "normalContent")
    public List<NormalContentBean> normalContentList;

    @SerializedName(value = "loopContent")
    public List<TrainingProgramEditInfo> loopContentList;

    @SerializedName(value = "gradientContent")
    public List<TrainingProgramEditInfo> gradientContentList;

    @SerializedName(value = "randomContent")
    public List<TrainingProgramEditInfo> randomContentList;

    /**
     * Builds a normal step whose intensity list holds a speed entry and an incline entry. For
     * example, counter 5 is stored as "5".
     */
    public static TrainingProgramEditInfo createContent(String dispName, int counter, float speed, float incline) {

        TrainingProgramEditInfo trainingProgramEditInfo = new TrainingProgramEditInfo();
        trainingProgramEditInfo.setType(TrainingProgramEditInfo.TYPE_NORMAL);
        trainingProgramEditInfo.setDispName(dispName);
        trainingProgramEditInfo.setCounter(counter);

        trainingProgramEditInfo.setNormalContentList(
                NormalContentBean.createNormalContentBeanList(speed, incline));

        return trainingProgramEditInfo;
    }

    /**
     * Any parse failure, including a null counter, yields 0. In TrainingProgramFile, a counter of
     * 0 means the step contributes no points.
     */
    public int getCounter() {
        int retval = 0;
        try {
            retval = Integer.parseInt(counter);
        } catch(Exception e) {
            retval = 0;
        }
        return retval;
    }

    public String getDispName() {
        return dispName;
    }

    public List<TrainingProgramEditInfo> getGradientContentList() {
        return gradientContentList;
    }

    /**
     * Returns the value of the first entry whose format is incline, or 0 if there is none.
     * normalContentList must be non-null, and each entry's format must be non-null, because the
     * loop and equals dereference them.
     */
    public float getIncline() {
        for(NormalContentBean normalContentBean : normalContentList) {
            if(normalContentBean.getFormat().equals(TrainingProgramInfo.INTENSITY_FORMAT_INCLINE)) {
                return normalContentBean.getValue();
            }
        }

        return 0f;
    }

    public List<TrainingProgramEditInfo> getLoopContentList() {
        return loopContentList;
    }

    public List<NormalContentBean> getNormalContentList() {
        return normalContentList;
    }

    public List<TrainingProgramEditInfo> getRandomContentList() {
        return randomContentList;
    }

    /**
     * Same lookup as getIncline, but for the speed format code.
     */
    public float getSpeed() {
        for(NormalContentBean normalContentBean : normalContentList) {
            if(normalContentBean.getFormat().equals(TrainingProgramInfo.INTENSITY_FORMAT_SPEED)) {
                return normalContentBean.getValue();
            }
        }

        return 0f;
    }

    public int getType() {

        int retval = 0;
        try {
            retval = Integer.parseInt(type);
        } catch(Exception e) {
            retval = 0;
        }
        return retval;

    }

    public void setCounter(int counter) {
        this.counter = String.valueOf(counter);
    }

    public void setDispName(String dispName) {
        this.dispName = dispName;
    }

    public void setGradientContentList(List<TrainingProgramEditInfo> gradientContentList) {
        this.gradientContentList = gradientContentList;
    }

    public void setLoopContentList(List<TrainingProgramEditInfo> loopContentList) {
        this.loopContentList = loopContentList;
    }

    public void setNormalContentList(List<NormalContentBean> normalContentList) {
        this.normalContentList = normalContentList;
    }

    public void setRandomContentList(List<TrainingProgramEditInfo> randomContentList) {
        this.randomContentList = randomContentList;
    }

    public void setType(int type) {
        this.type = String.valueOf(type);
    }
}
