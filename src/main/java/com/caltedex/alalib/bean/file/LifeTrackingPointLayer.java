/*
 * Holds one time-stamped sample of life-tracking readings as a flat serializable bean, the
 * per-point counterpart to the daily summary in LifeTrackingDayLayer. Each value is reachable
 * through its public field or through a get/set pair on that same field, and nothing is parsed,
 * checked or derived. Apart from the int pointSecond, every field is a String that starts as null,
 * so readers converting values must handle null, empty and non-numeric text.
 */
package com.caltedex.alalib.bean.file;

import java.io.Serializable;

/**
 * Default Java serialization applies, so changing the set of fields or their types changes the
 * computed serialVersionUID and breaks reading instances serialized before the change.
 */
public class LifeTrackingPointLayer implements Serializable {
    /**
     * The timestamp is kept as text and never converted to a number or date here; it is not
     * checked against pointSecond either.
     */
    public String pointUnixTimeStamp;
    /**
     * The only primitive field, so it reads 0 when never set, which cannot be told apart from an
     * explicit 0.
     */
    public int pointSecond;
    public String stress;
    public String walkElevGain;
    public String walkElevLoss;
    public String localPressure;
    public String elev;
    /**
     * A String here, whereas LifeTrackingDayLayer keeps its fit and sleep durations as ints.
     */
    public String fitTimeSecond;
    public String airPressure;
    /**
     * Per-point heart rate is text, whereas LifeTrackingDayLayer stores its average and maximum as
     * floats, so comparing the two needs a parse.
     */
    public String heartRate;
    /**
     * The total fields are stored exactly as given; this class neither accumulates them nor checks
     * that they rise from one point to the next.
     */
    public String totalElevGain;
    public String totalElevLoss;
    public String temp;
    public String totalActivityCalories;
    public String totalDistanceMeters;
    public String activity;
    public String totalStep;
    public String totalLifeCalories;
    public String wearingStatus;
    public String heartRateVariability;
    public String oxygenSaturation;


    public String getPointUnixTimeStamp() {
        return pointUnixTimeStamp;
    }

    public int getPointSecond() {
        return pointSecond;
    }

    public String getStress() {
        return stress;
    }

    public String getWalkElevGain() {
        return walkElevGain;
    }

    public String getWalkElevLoss() {
        return walkElevLoss;
    }

    public String getLocalPressure() {
        return localPressure;
    }

    public String getElev() {
        return elev;
    }

    public String getFitTimeSecond() {
        return fitTimeSecond;
    }

    public String getAirPressure() {
        return airPressure;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getTotalElevGain() {
        return totalElevGain;
    }

    public String getTotalElevLoss() {
        return totalElevLoss;
    }

    public String getTemp() {
        return temp;
    }

    public String getTotalActivityCalories() {
        return totalActivityCalories;
    }

    public String getTotalDistanceMeters() {
        return totalDistanceMeters;
    }

    public String getActivity() {
        return activity;
    }

    public String getTotalStep() {
        return totalStep;
    }

    public String getTotalLifeCalories() {
        return totalLifeCalories;
    }

    public String getWearingStatus() {
        return wearingStatus;
    }

    /**
     * Uses a lowercase letter after get, matching setheartRateVariability; code that finds
     * accessors by name must use this exact spelling.
     */
    public String getheartRateVariability() {
        return heartRateVariability;
    }

    public String getoxygenSaturation() {
        return oxygenSaturation;
    }

    public void setPointUnixTimeStamp(String pointUnixTimeStamp) {
        this.pointUnixTimeStamp = pointUnixTimeStamp;
    }

    public void setPointSecond(int pointSecond) {
        this.pointSecond = pointSecond;
    }

    public void setStress(String stress) {
        this.stress = stress;
    }

    public void setWalkElevGain(String walkElevGain) {
        this.walkElevGain = walkElevGain;
    }

    public void setWalkElevLoss(String walkElevLoss) {
        this.walkElevLoss = walkElevLoss;
    }

    public void setLocalPressure(String localPressure) {
        this.localPressure = localPressure;
    }

    public void setElev(String elev) {
        this.elev = elev;
    }

    public void setFitTimeSecond(String fitTimeSecond) {
        this.fitTimeSecond = fitTimeSecond;
    }

    public void setAirPressure(String airPressure) {
        this.airPressure = airPressure;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setTotalElevGain(String totalElevGain) {
        this.totalElevGain = totalElevGain;
    }

    public void setTotalElevLoss(String totalElevLoss) {
        this.totalElevLoss = totalElevLoss;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTotalActivityCalories(String totalActivityCalories) {
        this.totalActivityCalories = totalActivityCalories;
    }

    public void setTotalDistanceMeters(String totalDistanceMeters) {
        this.totalDistanceMeters = totalDistanceMeters;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setTotalStep(String totalStep) {
        this.totalStep = totalStep;
    }

    public void setTotalLifeCalories(String totalLifeCalories) {
        this.totalLifeCalories = totalLifeCalories;
    }

    public void setWearingStatus(String wearingStatus) {
        this.wearingStatus = wearingStatus;
    }

    public void setheartRateVariability(String heartRateVariability) {
        this.heartRateVariability = heartRateVariability;
    }

    /**
     * Assigns without checks, null included.
     */
    public void setoxygenSaturation(String oxygenSaturation) {
        this.oxygenSaturation = oxygenSaturation;
    }

}
