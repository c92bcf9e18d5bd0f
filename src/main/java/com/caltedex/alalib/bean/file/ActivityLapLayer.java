/*
 * Holds the measurements of one lap or strength set from an activity record, mostly as strings,
 * and exposes them through public fields, getters and setters. A few methods read these values:
 * isActivity and getSwimPosture interpret the type and posture codes using the constants declared
 * here. getValueByKey2 maps integer keys to getter results and is the only path here that
 * reformats values. Through it, heart rate goes through format(double) and average weight is
 * truncated to an integer. No call order is needed, since every getter reads the fields directly;
 * fields that were never assigned stay null, or 0 for the numeric ones.
 */
package com.caltedex.alalib.bean.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caltedex.alalib.R;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Fields are public alongside their accessors, so values can be assigned directly and no setter
 * runs any check; because no field is transient, Java serialization writes every one of them,
 * including the two muscle lists.
 */
public class ActivityLapLayer implements Serializable{

    /**
     * Type codes compared by isActivity; only TYPE_REST is tested, so any other string, including
     * TYPE_ACTIVITY, an unknown code or null, is treated as activity.
     */
    public final static String TYPE_ACTIVITY = "0";
    public final static String TYPE_REST = "1";

    /**
     * Posture codes are kept as strings and matched by getSwimPosture's string switch; a code
     * outside these five gives an empty name.
     */
    public final static String SWIM_MIX = "1";
    public final static String SWIM_FREE = "2";
    public final static String SWIM_BREAST = "3";
    public final static String SWIM_BACK = "4";
    public final static String SWIM_BUTTERFLY = "5";


    /**
     * Expected to hold one of the SWIM_* codes; getSwimPosture switches on it directly, so leaving
     * it null makes that method throw NullPointerException.
     */
    public String lapSwimPosture;

    /**
     * Start offset and lap length are plain ints in seconds; getValueByKey2 turns them into text
     * with String.valueOf for keys 5 and 6, so an unset lap reads "0".
     */
    public int lapStartSecondPoint;
    public int lapTotalSecond;
    public String lapTotalDistanceMeters;
    public String lapElevGain;
    public String lapElevLoss;

    public String lapElevGainSpeed;
    public String lapElevLossSPeed;

    /**
     * Unlike the other metrics this is a double; text output goes through
     * getLapAvgHeartRateBpmString so whole values print without a decimal part.
     */
    public double lapAvgHeartRateBpm;
    public String lapAvgSpeed;
    public String lapTotalStrokes;

    public String lapSwimAvgCadence;
    public String lapRunAvgCadence;
    public String lapCycleAvgCadence;
    public String lapCycleAvgWatt;
    public String lapCycleAvgWattLeft;
    public String lapCycleAvgWattRight;

    public String lapAvgClimbInclineRatio;

    public String lapTotalPulls;//划水总次数
    public String lapRowingAvgWatt;//平均功率
    public String lapRowingAvgCadence;//平均桨频

    /**
     * Kept as raw numeric text; getSetAvgWeightKg parses and truncates it, while the other set
     * fields are returned unchanged.
     */
    public String setAvgWeightKg;//平均重量

    public String setTotalWeightKg;//总Set重量
    public String setTotalReps;//总次数
    public String setOneRepMax;//1RM
    public String setMoveRepetitionsAvgCadence;//Reps Cadence
    /**
     * The setters store the list reference itself, so a caller that later changes the list it
     * passed in also changes what these getters return.
     */
    public List<String> setWorkOutMuscleMain;
    public List<String> setWorkOutMuscleVice;

    public String lapEquipmentAvgResistanceWeightsKg;//平均器械重量
    public String lapEquipmentAvgIncline;//平均坡度

    public String setMoveFirstDynamicAvgTime;
    public String setMoveStopDynamicAvgTime;
    public String setMoveBackAvgDynamicAvgTime;
    public String setMoveRepDynamicTimeSide;

    public String lapSwolf;
    /**
     * Stays 0 until set; key 1 of getValueByKey2 returns it as text.
     */
    public int lapIndex;
    public String type;

    public String maxGforceX;//最大加速度
    public String miniGforceX;
    public String maxGforceY;
    public String miniGforceY;
    public String maxGforceZ;
    public String miniGforceZ;

    public String totalPlusGforceX;//正加速度
    public String totalMinusGforceX;//负加速度
    public String totalPlusGforceY;//正加速度
    public String totalMinusGforceY;//负加速度
    public String totalPlusGforceZ;//正加速度
    public String totalMinusGforceZ;//负加速度

    public String avgSwingSpeed;//平均挥拍速度
    public String maxSwingSpeed;//最快挥拍速度
    public String totalSwingCount;//总挥拍次数
    public String totalForehandSwingCount;//正手挥拍次数
    public String totalBackhandSwingCount;//反手挥拍次数

    public String dispName; // 运动的套装动作名称

    /**
     * Null and empty both map to "", so key 3 of getValueByKey2 never yields null for the display
     * name.
     */
    public String getDispName() {
        if (TextUtils.isEmpty(dispName)) {
            return "";
        } else {
            return dispName;
        }
    }

    public void setDispName(String dispName) {
        this.dispName = dispName;
    }

    /**
     * Whole numbers drop the fraction by casting to int, and anything else is rounded to one
     * decimal with the English locale so the separator is always a dot, e.g. 142.0 gives "142" and
     * 142.36 gives "142.4". A value just below a whole number still takes the second branch, so
     * 142.96 gives "143.0", not "143".
     */
    private String format(double value) {
        if (value % 1.0 == 0) {
            return String.valueOf((int) value);
        }
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /**
     * Null or empty input yields "", and every comma becomes a dot, so "12,5" gives "12.5"; no
     * parsing happens, so non-numeric text passes through apart from the replacement.
     */
    private String format(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.replace(",", ".");
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null type makes equals throw NullPointerException, which is caught and treated as
     * activity; so "1" gives false, while "0", "7" and null all give true.
     */
    public boolean isActivity() {
        boolean isActivity;
        try {
            isActivity = !type.equals(TYPE_REST);
        } catch (Exception e) {
            isActivity = true;
        }
        return isActivity;
    }

    public String getLapTotalDistanceMeters() {
        return lapTotalDistanceMeters;
    }

    public void setLapTotalDistanceMeters(String lapTotalDistanceMeters) {
        this.lapTotalDistanceMeters = lapTotalDistanceMeters;
    }

    public String getLapTotalStrokes() {
        return lapTotalStrokes;
    }

    public void setLapTotalStrokes(String lapTotalStrokes) {
        this.lapTotalStrokes = lapTotalStrokes;
    }

    public String getLapSwimAvgCadence() {
        return lapSwimAvgCadence;
    }

    public void setLapSwimAvgCadence(String lapSwimAvgCadence) {
        this.lapSwimAvgCadence = lapSwimAvgCadence;
    }

    public String getLapRunAvgCadence() {
        return lapRunAvgCadence;
    }

    public void setLapRunAvgCadence(String lapRunAvgCadence) {
        this.lapRunAvgCadence = lapRunAvgCadence;
    }

    public String getLapCycleAvgCadence() {
        return lapCycleAvgCadence;
    }

    public void setLapCycleAvgCadence(String lapCycleAvgCadence) {
        this.lapCycleAvgCadence = lapCycleAvgCadence;
    }

    public String getLapCycleAvgWatt() {
        return lapCycleAvgWatt;
    }

    public void setLapCycleAvgWatt(String lapCycleAvgWatt) {
        this.lapCycleAvgWatt = lapCycleAvgWatt;
    }

    public String getLapCycleAvgWattLeft() {
        return lapCycleAvgWattLeft;
    }

    public void setLapCycleAvgWattLeft(String lapCycleAvgWattLeft) {
        this.lapCycleAvgWattLeft = lapCycleAvgWattLeft;
    }

    public String getLapCycleAvgWattRight() {
        return lapCycleAvgWattRight;
    }

    public void setLapCycleAvgWattRight(String lapCycleAvgWattRight) {
        this.lapCycleAvgWattRight = lapCycleAvgWattRight;
    }

    public String getLapSwimPosture() {
        return lapSwimPosture;
    }

    public void setLapSwimPosture(String lapSwimPosture) {
        this.lapSwimPosture = lapSwimPosture;
    }

    /**
     * 获取泳姿
     */
    public String getSwimPosture(Context context) {
        // A switch on a String calls hashCode on it, so a null lapSwimPosture throws
        // NullPointerException here and nothing in this method catches it. Unknown codes fall to
        // default and return "". The Context is only used to resolve localized string resources.
        switch (this.lapSwimPosture) {
            case SWIM_MIX:// 1混合泳
                return context.getString(R.string.universal_activityData_individualMedley);
            case SWIM_FREE:// 2自由泳
                return context.getString(R.string.universal_activityData_freestyle);
            case SWIM_BREAST:// 3蛙泳
                return context.getString(R.string.universal_activityData_breastStroke);
            case SWIM_BACK:// 4仰泳
                return context.getString(R.string.universal_activityData_backStroke);
            case SWIM_BUTTERFLY:// 5蝶泳
                return context.getString(R.string.universal_activityData_butterflyStroke);
            default:
                return "";
        }
    }


    public int getLapStartSecondPoint() {
        return lapStartSecondPoint;
    }

    public void setLapStartSecondPoint(int lapStartSecondPoint) {
        this.lapStartSecondPoint = lapStartSecondPoint;
    }

    public int getLapTotalSecond() {
        return lapTotalSecond;
    }

    public void setLapTotalSecond(int lapTotalSecond) {
        this.lapTotalSecond = lapTotalSecond;
    }

    public String getLapElevGain() {
        return lapElevGain;
    }

    public void setLapElevGain(String lapElevGain) {
        this.lapElevGain = lapElevGain;
    }

    public String getLapElevLoss() {
        return lapElevLoss;
    }

    public void setLapElevLoss(String lapElevLoss) {
        this.lapElevLoss = lapElevLoss;
    }

    public double getLapAvgHeartRateBpm() {
        return lapAvgHeartRateBpm;
    }

    /**
     * Delegates to format(double); the default 0.0 prints as "0", and 71.5 prints as "71.5".
     */
    public String getLapAvgHeartRateBpmString() {
        return format(lapAvgHeartRateBpm);
    }

    public void setLapAvgHeartRateBpm(double lapAvgHeartRateBpm) {
        this.lapAvgHeartRateBpm = lapAvgHeartRateBpm;
    }

    public String getLapAvgSpeed() {
        return lapAvgSpeed;
    }

    public void setLapAvgSpeed(String lapAvgSpeed) {
        this.lapAvgSpeed = lapAvgSpeed;
    }

    public String getLapElevGainSpeed() {
        return lapElevGainSpeed;
    }

    public void setLapElevGainSpeed(String lapElevGainSpeed) {
        this.lapElevGainSpeed = lapElevGainSpeed;
    }

    public String getLapElevLossSPeed() {
        return lapElevLossSPeed;
    }

    public void setLapElevLossSPeed(String lapElevLossSPeed) {
        this.lapElevLossSPeed = lapElevLossSPeed;
    }

    public int getLapIndex() {
        return lapIndex;
    }

    public void setLapIndex(int lapIndex) {
        this.lapIndex = lapIndex;
    }

    /**
     * The G-force accessors below, like the swing ones, have no key in getValueByKey2, so callers
     * must read them directly or through the public fields.
     */
    public String getmaxGforceX() {
        return maxGforceX;
    }

    public void setmaxGforceX(String maxGforceX) {
        this.maxGforceX = maxGforceX;
    }

    public String getminiGforceX() {
        return miniGforceX;
    }

    public void setminiGforceX(String miniGforceX) {
        this.miniGforceX = miniGforceX;
    }

    public String getmaxGforceY() {
        return maxGforceY;
    }

    public void setmaxGforceY(String maxGforceY) {
        this.maxGforceY = maxGforceY;
    }

    public String getminiGforceY() {
        return miniGforceY;
    }

    public void setminiGforceY(String miniGforceY) {
        this.miniGforceY = miniGforceY;
    }

    public String getmaxGforceZ() {
        return maxGforceZ;
    }

    public void setmaxGforceZ(String maxGforceZ) {
        this.maxGforceZ = maxGforceZ;
    }

    public String getminiGforceZ() {
        return miniGforceZ;
    }

    public void setminiGforceZ(String miniGforceZ) {
        this.miniGforceZ = miniGforceZ;
    }

    public String gettotalPlusGforceX() {
        return totalPlusGforceX;
    }

    public void settotalPlusGforceX(String totalPlusGforceX) {
        this.totalPlusGforceX = totalPlusGforceX;
    }

    public String gettotalMinusGforceX() {
        return totalMinusGforceX;
    }

    public void settotalMinusGforceX(String totalMinusGforceX) {
        this.totalMinusGforceX = totalMinusGforceX;
    }

    public String gettotalPlusGforceY() {
        return totalPlusGforceY;
    }

    public void settotalPlusGforceY(String totalPlusGforceY) {
        this.totalPlusGforceY = totalPlusGforceY;
    }

    public String gettotalMinusGforceY() {
        return totalMinusGforceY;
    }

    public void settotalMinusGforceY(String totalMinusGforceY) {
        this.totalMinusGforceY = totalMinusGforceY;
    }

    public String gettotalPlusGforceZ() {
        return totalPlusGforceZ;
    }

    public void settotalPlusGforceZ(String totalPlusGforceZ) {
        this.totalPlusGforceZ = totalPlusGforceZ;
    }

    public String gettotalMinusGforceZ() {
        return totalMinusGforceZ;
    }

    public void settotalMinusGforceZ(String totalMinusGforceZ) {
        this.totalMinusGforceZ = totalMinusGforceZ;
    }

    /**
     * Swing metrics are stored and returned as given, without parsing or formatting.
     */
    public String getavgSwingSpeed() {
        return avgSwingSpeed;
    }

    public void setavgSwingSpeed(String avgSwingSpeed) {
        this.avgSwingSpeed = avgSwingSpeed;
    }

    public String getmaxSwingSpeed() {
        return maxSwingSpeed;
    }

    public void setmaxSwingSpeed(String maxSwingSpeed) {
        this.maxSwingSpeed = maxSwingSpeed;
    }

    public String gettotalSwingCount() {
        return totalSwingCount;
    }

    public void settotalSwingCount(String totalSwingCount) {
        this.totalSwingCount = totalSwingCount;
    }

    public String gettotalForehandSwingCount() {
        return totalForehandSwingCount;
    }

    public void settotalForehandSwingCount(String totalForehandSwingCount) {
        this.totalForehandSwingCount = totalForehandSwingCount;
    }

    public String gettotalBackhandSwingCount() {
        return totalBackhandSwingCount;
    }

    public void settotalBackhandSwingCount(String totalBackhandSwingCount) {
        this.totalBackhandSwingCount = totalBackhandSwingCount;
    }

    public String getLapAvgClimbInclineRatio() {
        return lapAvgClimbInclineRatio;
    }

    public void setLapAvgClimbInclineRatio(String lapAvgClimbInclineRatio) {
        this.lapAvgClimbInclineRatio = lapAvgClimbInclineRatio;
    }

    public String getLapTotalPulls() {
        return lapTotalPulls;
    }

    /**
     * lapSwolf has a getter but no setter in this class, so its value can only be assigned through
     * the public field; getValueByKey2 has no key for it.
     */
    public String getLapSwolf() {
        return lapSwolf;
    }

    public void setLapTotalPulls(String lapTotalPulls) {
        this.lapTotalPulls = lapTotalPulls;
    }

    public String getLapRowingAvgWatt() {
        return lapRowingAvgWatt;
    }

    public void setLapRowingAvgWatt(String lapRowingAvgWatt) {
        this.lapRowingAvgWatt = lapRowingAvgWatt;
    }

    public String getLapRowingAvgCadence() {
        return lapRowingAvgCadence;
    }

    public void setLapRowingAvgCadence(String lapRowingAvgCadence) {
        this.lapRowingAvgCadence = lapRowingAvgCadence;
    }

    /**
     * Null or empty returns "0" rather than null. Otherwise the text is parsed with Double.valueOf
     * and cast to int, which truncates toward zero, e.g. "62.8" gives "62" and "-0.5" gives "0".
     * Text that does not parse as a number throws NumberFormatException, which the caller must
     * handle; getValueByKey2 does so by returning "".
     */
    public String getSetAvgWeightKg() {
        if (TextUtils.isEmpty(setAvgWeightKg)) {
            return "0";
        }
        // Unlike format(String), no comma-to-dot replacement happens before parsing, so the stored
        // text must already use a dot as its decimal separator to parse.
        return String.valueOf((int) Double.valueOf(setAvgWeightKg).doubleValue());
    }

    public void setSetAvgWeightKg(String setAvgWeightKg) {
        this.setAvgWeightKg = setAvgWeightKg;
    }

    /**
     * Total weight, reps and 1RM are returned as stored, not truncated like the average weight
     * above, so they may keep decimals or be null.
     */
    public String getSetTotalWeightKg() {
        return setTotalWeightKg;
    }

    public void setSetTotalWeightKg(String setTotalWeightKg) {
        this.setTotalWeightKg = setTotalWeightKg;
    }

    public String getSetTotalReps() {
        return setTotalReps;
    }

    public void setSetTotalReps(String setTotalReps) {
        this.setTotalReps = setTotalReps;
    }

    public String getSetOneRepMax() {
        return setOneRepMax;
    }

    public void setSetOneRepMax(String setOneRepMax) {
        this.setOneRepMax = setOneRepMax;
    }

    public String getSetMoveRepetitionsAvgCadence() {
        return setMoveRepetitionsAvgCadence;
    }

    public void setSetMoveRepetitionsAvgCadence(String setMoveRepetitionsAvgCadence) {
        this.setMoveRepetitionsAvgCadence = setMoveRepetitionsAvgCadence;
    }

    public String getLapEquipmentAvgResistanceWeightsKg() {
        return lapEquipmentAvgResistanceWeightsKg;
    }

    public void setLapEquipmentAvgResistanceWeightsKg(String lapEquipmentAvgResistanceWeightsKg) {
        this.lapEquipmentAvgResistanceWeightsKg = lapEquipmentAvgResistanceWeightsKg;
    }

    public String getLapEquipmentAvgIncline() {
        return lapEquipmentAvgIncline;
    }

    public void setLapEquipmentAvgIncline(String lapEquipmentAvgIncline) {
        this.lapEquipmentAvgIncline = lapEquipmentAvgIncline;
    }

    public String getSetMoveFirstDynamicAvgTime() {
        return setMoveFirstDynamicAvgTime;
    }

    public void setSetMoveFirstDynamicAvgTime(String setMoveFirstDynamicAvgTime) {
        this.setMoveFirstDynamicAvgTime = setMoveFirstDynamicAvgTime;
    }

    public String getSetMoveStopDynamicAvgTime() {
        return setMoveStopDynamicAvgTime;
    }

    public void setSetMoveStopDynamicAvgTime(String setMoveStopDynamicAvgTime) {
        this.setMoveStopDynamicAvgTime = setMoveStopDynamicAvgTime;
    }

    public String getSetMoveBackAvgDynamicAvgTime() {
        return setMoveBackAvgDynamicAvgTime;
    }

    public void setSetMoveBackAvgDynamicAvgTime(String setMoveBackAvgDynamicAvgTime) {
        this.setMoveBackAvgDynamicAvgTime = setMoveBackAvgDynamicAvgTime;
    }

    public String getSetMoveRepDynamicTimeSide() {
        return setMoveRepDynamicTimeSide;
    }

    public void setSetMoveRepDynamicTimeSide(String setMoveRepDynamicTimeSide) {
        this.setMoveRepDynamicTimeSide = setMoveRepDynamicTimeSide;
    }

    /**
     * Returns the stored reference itself, so changes made by the caller show up in this object
     * too.
     */
    public List<String> getSetWorkOutMuscleMain() {
        return setWorkOutMuscleMain;
    }

    public void setSetWorkOutMuscleMain(List<String> setWorkOutMuscleMain) {
        this.setWorkOutMuscleMain = setWorkOutMuscleMain;
    }

    public List<String> getSetWorkOutMuscleVice() {
        return setWorkOutMuscleVice;
    }

    public void setSetWorkOutMuscleVice(List<String> setWorkOutMuscleVice) {
        this.setWorkOutMuscleVice = setWorkOutMuscleVice;
    }

    /**
     * Maps numeric keys to field text for callers that address columns by number. Keys with no
     * case, such as 4, 12, 13, 27, 28, anything above 37, or negatives, fall to default and return
     * "". A listed key whose string field was never set returns null, not "", because only the
     * default branch and the catch produce an empty string. For example, key 10 with a heart rate
     * of 71.5 returns "71.5", and key 22 with a stored weight of "40.9" returns "40".
     */
    public String getValueByKey2(int key) {
        try {
            switch (key) {
                case 1:
                    return String.valueOf(getLapIndex());
                case 2:
                    return getType();
                case 3:
                    return getDispName();
                case 5:
                    return String.valueOf(getLapStartSecondPoint());
                case 6:
                    return String.valueOf(getLapTotalSecond());
                case 7:
                    return getLapTotalDistanceMeters();
                case 8:
                    return getLapElevGain();
                case 9:
                    return getLapElevLoss();
                case 10:
                    return getLapAvgHeartRateBpmString();
                case 11:
                    return getLapAvgSpeed();
                case 14:
                    return getLapRunAvgCadence();
                case 15:
                    return getLapCycleAvgCadence();
                case 16:
                    return getLapCycleAvgWatt();
                case 17:
                    return getLapCycleAvgWattLeft();
                case 18:
                    return getLapCycleAvgWattRight();
                case 19:
                    return getLapSwimAvgCadence();
                case 20:
                    return getLapTotalStrokes();
                case 21:
                    // Returns the raw posture code, such as "2", not the localized name from
                    // getSwimPosture, which needs a Context that this method does not have.
                    return getLapSwimPosture();
                case 22:
                    // Among the getters reached here, this parse is the only one that can throw,
                    // so key 22 is the case that depends on the catch below.
                    return getSetAvgWeightKg();
                case 23:
                    return getSetTotalWeightKg();
                case 24:
                    return getSetTotalReps();
                case 25:
                    return getSetOneRepMax();
                case 26:
                    return getSetMoveRepetitionsAvgCadence();
                case 29:
                    return getSetMoveFirstDynamicAvgTime();
                case 30:
                    return getSetMoveStopDynamicAvgTime();
                case 31:
                    return getSetMoveBackAvgDynamicAvgTime();
                case 32:
                    return getSetMoveRepDynamicTimeSide();
                case 33:
                    return getLapEquipmentAvgResistanceWeightsKg();
                case 34:
                    return getLapEquipmentAvgIncline();
                case 35:
                    return getLapRowingAvgWatt();
                case 36:
                    return getLapRowingAvgCadence();
                case 37:
                    return getLapTotalPulls();
                default:
                    return "";
            }
        } catch (Exception e) {
            Log.i("AlaLog", "ActivityLapLayer " + e.getMessage());
            return "";
        }
    }

}
