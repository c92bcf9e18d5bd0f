/*
 * Holds one sampled point of an activity recording, with each sensor or metric reading as a public
 * field, mostly kept as text and sometimes null. Callers can use the fields directly, the
 * accessors, or getValueByKey2, which picks a field by a numeric key and returns it as a string. A
 * few helpers turn values into numbers: getLat and getLng parse the coordinates, getStage parses
 * the stage, and the heart-rate accessors truncate to whole beats. getWatt and getCadence take an
 * activity-type code and pick the matching sport's power or cadence field.
 */
package com.caltedex.alalib.bean.file;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

/**
 * Every field is public and also has an accessor, so a value written either way is seen both ways;
 * no accessor validates or converts text values.
 */
public class ActivityPointLayer implements Serializable {
    /**
     * Point time as an int; it reads 0 when never set, and getValueByKey2 key 1 turns it into text
     * such as "0".
     */
    public int pointSecond;
    /**
     * Coordinates are kept as text; getLat and getLng parse them on each call instead of caching a
     * double.
     */
    public String latitudeDegrees;
    public String longitudeDegrees;
    public String altitudeMeters;
    public String distanceMeters;
    public String elevGainMeters;
    public String elevLossMeters;
    /**
     * Kept as a double, but setHeartRateBpm truncates before storing, so values set through the
     * setter always have a zero fraction.
     */
    public double heartRateBpm;
    public String speed;
    public String elevGainSpeed;
    public String elevLossSpeed;
    public String runCadence;
    public String strideLength;
    public String verticalOscillation;
    public String verticalRatio;
    public String cycleCadence;
    public String cycleWatt;
    public String cycleWattLeft;
    public String cycleWattRight;
    public String swimCadence;
    public String swimPosture;

    public String moveRepetitions;

    public String weightKg;
    public String moveFirstDynamicTime;
    public String moveStopDynamicTime;
    public String moveBackDynamicTime;
    public String equipmentResistanceWeightsKg;
    public String equipmentIncline;
    public String rowingCadence;
    public String rowingWatt;

    /**
     * Accessor for altimeterRawMeter, declared further down; Java allows a method to use a field
     * declared after it. getValueByKey2 reaches the same field with key 40.
     */
    public String getAltimeterRawMeter() {
        return altimeterRawMeter;
    }

    public void setAltimeterRawMeter(String altimeterRawMeter) {
        this.altimeterRawMeter = altimeterRawMeter;
    }

    public String altimeterRawMeter;
    public String localPressure;
    public String seaLevelPressure;
    public String gpsHorizontalAccuracyMeter;
    public String gpsVerticalAccuracyMeter;
    public String totalSwingCount;
    public String totalForehandSwingCount;
    public String totalBackhandSwingCount;
    public String maxSwingSpeed;
    public String avgSwingSpeed;
    public String levelOfDifficulty;
    public String temp;
    public String gsensorXRawData;
    public String gsensorYRawData;
    public String gsensorZRawData;
    public String gyroXRawData;
    public String gyroYRawData;
    public String gyroZRawData;

    /**
     * Stores the stage as decimal text, e.g. setStage(3) keeps "3", which getStage parses back to
     * 3.
     */
    public void setStage(int stage) {
        this.stage = String.valueOf(stage);
    }

    /**
     * Public text field, so it can hold values that did not come through setStage.
     */
    public String stage;

    /**
     * Null or empty text yields 0. Other text goes straight to Integer.parseInt, so text written
     * directly into the field that is not a whole number throws NumberFormatException to the
     * caller.
     */
    public int getStage(){
        if (TextUtils.isEmpty(stage))
            return 0;
        return Integer.parseInt(stage);
    }

    /**
     * Maps a numeric key to one field through the switch, whose case order does not matter. Keys
     * with no case, such as 2, 17, 24 and 39, fall out of the switch to the empty string. Stage,
     * swing, difficulty, G-sensor and gyro fields have no key here, so they are reachable only
     * directly or through their accessors.
     */
    public String getValueByKey2(int key) {
        try {
            switch (key) {
                case 37:
                    return gpsHorizontalAccuracyMeter;
                case 38:
                    return gpsVerticalAccuracyMeter;
                // The int field is converted to text here, so this key never returns null; most
                // other keys can return null when the field was never set.
                case 1:
                    return String.valueOf(pointSecond);
                case 3:
                    return latitudeDegrees;
                case 4:
                    return longitudeDegrees;
                case 5:
                    return altitudeMeters;
                case 6:
                    return distanceMeters;
                case 7:
                    return elevGainMeters;
                case 8:
                    return elevLossMeters;
                // String.valueOf on the double gives text with a fraction, e.g. 72 stored becomes
                // "72.0", not "72".
                case 9:
                    return String.valueOf(heartRateBpm);
                case 10:
                    return speed;
                case 11:
                    return elevGainSpeed;
                case 12:
                    return elevLossSpeed;
                case 13:
                    return runCadence;
                case 14:
                    return strideLength;
                case 15:
                    return verticalOscillation;
                case 16:
                    return verticalRatio;
                case 18:
                    return cycleCadence;
                case 19:
                    return cycleWatt;
                case 20:
                    return cycleWattLeft;
                case 21:
                    return cycleWattRight;
                case 22:
                    return swimCadence;
                case 23:
                    return swimPosture;
                case 25:
                    return moveRepetitions;
                case 26:
                    return weightKg;
                case 27:
                    return moveFirstDynamicTime;
                case 28:
                    return moveStopDynamicTime;
                case 29:
                    return moveBackDynamicTime;
                // The only key read through an accessor rather than the field; getTemp just
                // returns the field, so the result is the same.
                case 30:
                    return getTemp();
                case 31:
                    return equipmentResistanceWeightsKg;
                case 32:
                    return equipmentIncline;
                // Key 33 is rowing power and key 34 is rowing cadence, the reverse of the fields'
                // declaration order; keep this pairing when adding keys.
                case 33:
                    return rowingWatt;
                case 34:
                    return rowingCadence;
                case 35:
                    return localPressure;
                case 36:
                    return seaLevelPressure;
                case 40:
                    return altimeterRawMeter;
            }
        } catch (Exception e) {
            Log.i("AlaLog", "ActivityPointLayer: " + e.getMessage());
        }
        // Reached for every key without a case, and also after a caught exception.
        return "";
    }

    public String getRowingWatt() {
        return rowingWatt;
    }

    public void setRowingWatt(String rowingWatt) {
        this.rowingWatt = rowingWatt;
    }

    public String getRowingCadence() {
        return rowingCadence;
    }

    public void setRowingCadence(String rowingCadence) {
        this.rowingCadence = rowingCadence;
    }

    public String getEquipmentIncline() {
        return equipmentIncline;
    }

    public void setEquipmentIncline(String equipmentIncline) {
        this.equipmentIncline = equipmentIncline;
    }

    public String getEquipmentResistanceWeightsKg() {
        return equipmentResistanceWeightsKg;
    }

    public void setEquipmentResistanceWeightsKg(String equipmentResistanceWeightsKg) {
        this.equipmentResistanceWeightsKg = equipmentResistanceWeightsKg;
    }

    public String getMoveFirstDynamicTime() {
        return moveFirstDynamicTime;
    }

    public String getMoveStopDynamicTime() {
        return moveStopDynamicTime;
    }

    public String getMoveBackDynamicTime() {
        return moveBackDynamicTime;
    }

    public void setMoveFirstDynamicTime(String moveFirstDynamicTime) {
        this.moveFirstDynamicTime = moveFirstDynamicTime;
    }

    public void setMoveStopDynamicTime(String moveStopDynamicTime) {
        this.moveStopDynamicTime = moveStopDynamicTime;
    }

    public void setMoveBackDynamicTime(String moveBackDynamicTime) {
        this.moveBackDynamicTime = moveBackDynamicTime;
    }

    public String getWeightKg() {
        return weightKg;
    }

    public String getMoveRepetitions() {
        return moveRepetitions;
    }

    public void setMoveRepetitions(String moveRepetitions) {
        this.moveRepetitions = moveRepetitions;
    }

    public void setWeightKg(String weightKg) {
        this.weightKg = weightKg;
    }

    public String getSwimCadence() {
        return swimCadence;
    }

    public String getSwimPosture() {
        return swimPosture;
    }

    public void setSwimCadence(String swimCadence) {
        this.swimCadence = swimCadence;
    }

    public void setSwimPosture(String swimPosture) {
        this.swimPosture = swimPosture;
    }

    public String getCycleCadence() {
        return cycleCadence;
    }

    public String getCycleWatt() {
        return cycleWatt;
    }

    public void setCycleCadence(String cycleCadence) {
        this.cycleCadence = cycleCadence;
    }

    public void setCycleWatt(String cycleWatt) {
        this.cycleWatt = cycleWatt;
    }

    public String getCycleWattLeft() {
        return cycleWattLeft;
    }

    public void setCycleWattLeft(String cycleWattLeft) {
        this.cycleWattLeft = cycleWattLeft;
    }

    public String getCycleWattRight() {
        return cycleWattRight;
    }

    public void setCycleWattRight(String cycleWattRight) {
        this.cycleWattRight = cycleWattRight;
    }

    public String getVerticalRatio() {
        return verticalRatio;
    }

    public void setVerticalRatio(String verticalRatio) {
        this.verticalRatio = verticalRatio;
    }

    public String getVerticalOscillation() {
        return verticalOscillation;
    }

    public void setVerticalOscillation(String verticalOscillation) {
        this.verticalOscillation = verticalOscillation;
    }

    public String getStrideLength() {
        return strideLength;
    }

    public void setStrideLength(String strideLength) {
        this.strideLength = strideLength;
    }

    public String getElevLossSpeed() {
        return elevLossSpeed;
    }

    public void setElevLossSpeed(String elevLossSpeed) {
        this.elevLossSpeed = elevLossSpeed;
    }

    public String getElevGainSpeed() {
        return elevGainSpeed;
    }

    public void setElevGainSpeed(String elevGainSpeed) {
        this.elevGainSpeed = elevGainSpeed;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getRunCadence() {
        return runCadence;
    }

    public void setRunCadence(String runCadence) {
        this.runCadence = runCadence;
    }

    /**
     * Returns 100 when the latitude text is null (NullPointerException) or not a number
     * (NumberFormatException); otherwise returns the parsed value, so "25.03" gives 25.03.
     */
    public double getLat(){
        try{
            return Double.parseDouble(latitudeDegrees);
        }catch (Exception e){
            return 100;
        }
    }
    /**
     * Same fallback as getLat: null or non-numeric longitude text gives 100.
     */
    public double getLng(){
        try{
            return Double.parseDouble(longitudeDegrees);
        }catch (Exception e){
            return 100;
        }
    }
    /**
     * The cast truncates toward zero, e.g. 72.9 gives 72.
     */
    public int getHeartRateBpm() {
        return (int) heartRateBpm;
    }

    /**
     * The double is cast to int before storing, so 72.9 is kept as 72.0 and any fraction is
     * dropped.
     */
    public void setHeartRateBpm(double heartRateBpm) {
        this.heartRateBpm = (int) heartRateBpm;
    }

    public String getElevLossMeters() {
        return elevLossMeters;
    }

    public void setElevLossMeters(String elevLossMeters) {
        this.elevLossMeters = elevLossMeters;
    }

    public String getElevGainMeters() {
        return elevGainMeters;
    }

    public void setElevGainMeters(String elevGainMeters) {
        this.elevGainMeters = elevGainMeters;
    }

    public String getDistanceMeters() {
        return distanceMeters;
    }

    public void setDistanceMeters(String distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    public String getAltitudeMeters() {
        return altitudeMeters;
    }

    public void setAltitudeMeters(String altitudeMeters) {
        this.altitudeMeters = altitudeMeters;
    }

    public String getLongitudeDegrees() {
        return longitudeDegrees;
    }

    public void setLongitudeDegrees(String longitudeDegrees) {
        this.longitudeDegrees = longitudeDegrees;
    }

    public String getLatitudeDegrees() {
        return latitudeDegrees;
    }

    public void setLatitudeDegrees(String latitudeDegrees) {
        this.latitudeDegrees = latitudeDegrees;
    }

    public int getPointSecond() {
        return pointSecond;
    }

    public void setPointSecond(int pointSecond) {
        this.pointSecond = pointSecond;
    }

    /**
     * These swing and difficulty accessors use a lowercase letter after get/set, unlike the rest
     * of the class; rename them with care, since code that calls them by these names depends on
     * the exact spelling.
     */
    public String gettotalSwingCount(){
        return totalSwingCount;
    }
    public void settotalSwingCount(String totalSwingCount){
        this.totalSwingCount = totalSwingCount;
    }

    public String gettotalForehandSwingCount(){
        return totalForehandSwingCount;
    }
    public void settotalForehandSwingCount(String totalForehandSwingCount){
        this.totalForehandSwingCount = totalForehandSwingCount;
    }

    public String gettotalBackhandSwingCount(){
        return totalBackhandSwingCount;
    }
    public void settotalBackhandSwingCount(String totalBackhandSwingCount){
        this.totalBackhandSwingCount = totalBackhandSwingCount;
    }

    public String getmaxSwingSpeed(){
        return  maxSwingSpeed;

    }
    public void setmaxSwingSpeed(String maxSwingSpeed){
        this.maxSwingSpeed = maxSwingSpeed;
    }

    public String getavgSwingSpeed(){

        return  avgSwingSpeed;
    }
    public void setavgSwingSpeed(String avgSwingSpeed){

        this.avgSwingSpeed = avgSwingSpeed;
    }

    public String getlevelOfDifficulty(){
        return levelOfDifficulty;
    }
    public String getTemp() {
        return temp;
    }

    public String getLocalPressure() {
        return localPressure;
    }

    public void setLocalPressure(String localPressure) {
        this.localPressure = localPressure;
    }

    public String getSeaLevelPressure() {
        return seaLevelPressure;
    }

    public void setSeaLevelPressure(String seaLevelPressure) {
        this.seaLevelPressure = seaLevelPressure;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setlevelOfDifficulty(String levelOfDifficulty){
        this.levelOfDifficulty = levelOfDifficulty;
    }

    public String getGsensorXRawData() {
        return gsensorXRawData;
    }

    public String getGsensorYRawData() {
        return gsensorYRawData;
    }

    public String getGsensorZRawData() {
        return gsensorZRawData;
    }

    public String getGyroXRawData() {
        return gyroXRawData;
    }

    public String getGyroYRawData() {
        return gyroYRawData;
    }

    public String getGyroZRawData() {
        return gyroZRawData;
    }

    public void setGsensorXRawData(String gsensorXRawData) {
        this.gsensorXRawData = gsensorXRawData;
    }

    public void setGsensorYRawData(String gsensorYRawData) {
        this.gsensorYRawData = gsensorYRawData;
    }

    public void setGsensorZRawData(String gsensorZRawData) {
        this.gsensorZRawData = gsensorZRawData;
    }

    public void setGyroXRawData(String gyroXRawData) {
        this.gyroXRawData = gyroXRawData;
    }

    public void setGyroYRawData(String gyroYRawData) {
        this.gyroYRawData = gyroYRawData;
    }

    public void setGyroZRawData(String gyroZRawData) {
        this.gyroZRawData = gyroZRawData;
    }

    /**
     * Power depends on the activity-type code: "2" reads cycleWatt and "6" reads rowingWatt; any
     * other code gives the empty string. A switch on a null String throws NullPointerException, so
     * callers must pass a non-null code.
     */
    public String getWatt(String activityType) {
        switch (activityType) {
            case "2":
                return cycleWatt;
            case "6":
                return rowingWatt;
        }
        return "";
    }

    /**
     * Codes "1" and "7" both read runCadence, "2" cycle, "4" swim and "6" rowing; any other code
     * gives the empty string. A null code throws NullPointerException, as in getWatt.
     */
    public String getCadence(String activityType) {
        switch (activityType) {
            case "1":
                return runCadence;
            case "2":
                return cycleCadence;
            case "4":
                return swimCadence;
            case "6":
                return rowingCadence;
            case "7":
                return runCadence;
            default:
                return "";
        }
    }

    /**
     * The two GPS accuracy values are also read by getValueByKey2 with keys 37 and 38.
     */
    public String getGpsHorizontalAccuracyMeter() {
        return gpsHorizontalAccuracyMeter;
    }

    public void setGpsHorizontalAccuracyMeter(String gpsHorizontalAccuracyMeter) {
        this.gpsHorizontalAccuracyMeter = gpsHorizontalAccuracyMeter;
    }

    public String getGpsVerticalAccuracyMeter() {
        return gpsVerticalAccuracyMeter;
    }

    public void setGpsVerticalAccuracyMeter(String gpsVerticalAccuracyMeter) {
        this.gpsVerticalAccuracyMeter = gpsVerticalAccuracyMeter;
    }
}
