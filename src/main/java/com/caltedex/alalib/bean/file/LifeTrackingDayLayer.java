/*
 * Holds one day's summary of life-tracking readings as a flat serializable bean, with fields named
 * for calories, heart rate, sleep and wake times, stress, temperature, elevation, air pressure,
 * body measures, sensor statuses, targets and totals. Each value can be read or written through
 * its public field or through a get/set pair on that same field, so the two routes always see the
 * same data. No method parses, checks or derives anything; the only change to a value is the int
 * truncation in getAvgHeartRate and getMaxHeartRate. Fields never set keep Java defaults: null for
 * Strings and 0 for numbers.
 */
package com.caltedex.alalib.bean.file;

import java.io.Serializable;

/**
 * Uses default Java serialization, so the serialVersionUID is computed from the class's members;
 * adding, removing or retyping a field changes it, and instances serialized before the change then
 * fail to deserialize.
 */
public class LifeTrackingDayLayer implements Serializable {

    /**
     * Kept as whatever String was given, with no format check, so any sorting or matching by date
     * depends on the producers agreeing on one format.
     */
    public String date;
    public float activityCalories;
    /**
     * The actual and normal sleep and wake times are plain Strings; nothing here parses them or
     * checks that wake follows sleep.
     */
    public String actualSleepTime;
    public String actualWakeTime;
    /**
     * From here on, many numeric-looking values such as age, elevation, stress and temperature are
     * Strings, so "12.5" keeps its exact text and an empty or non-numeric value is stored without
     * complaint; readers must parse them and handle failures themselves.
     */
    public String age;
    public String atmSensorStatus;
    public String avgElev;
    public String avgStress;
    public String avgTemp;
    /**
     * Stored as a float, but getAvgHeartRate returns it truncated to int; reading the public field
     * directly keeps the fraction.
     */
    public float avgHeartRate;
    public String basalMetabolicRate;
    public String bodyAge;
    public String bodyHeight;
    public String bodyWeight;
    public float lifeCalories;
    /**
     * Unlike avgHeartRate and maxHeartRate, its getter returns the float with any fraction intact.
     */
    public float restHeartRate;
    public String elevGain;
    public String elevLoss;
    public String fatRate;
    public String gender;
    public String gpsSensorStatus;
    public String gravitySensorStatus;
    public String gyroSensorStatus;
    public String maxElev;
    public String maxStress;
    public String maxTemp;
    /**
     * Same split as avgHeartRate: float in the field, truncated int from getMaxHeartRate.
     */
    public float maxHeartRate;
    public String moistureRate;
    public String muscleRate;
    public String normalSleepTime;
    public String normalWakeTime;
    public String ohrSensorStatus;
    public String proteinRate;
    /**
     * Any int is accepted, including 0 or negative; nothing in this class uses it to size or step
     * through data.
     */
    public int resolutionSecond;
    public String skeletonRate;
    public String sleepDetermine;
    /**
     * Stored independently of totalCalories; nothing here compares progress against the target.
     */
    public float targetCalories;
    public String targetDistanceMeters;
    public String targetElevGain;
    public int targetFitSecond;
    public int targetSleepSecond;
    public int targetStep;
    public String tempSensorStatus;
    /**
     * Not computed from activityCalories and lifeCalories; it holds exactly what was last set, so
     * the three can disagree if a producer sets them inconsistently.
     */
    public float totalCalories;
    /**
     * The deep, light and total sleep seconds are independent ints; totalSleepSecond is never
     * recomputed as a sum of the others, and no range or overflow check applies.
     */
    public int totalDeepSecond;
    public int totalLightSecond;
    public int totalPoint;
    public int totalSleepSecond;
    public int totalStandUpSecond;
    /**
     * An int here, while LifeTrackingPointLayer keeps its step count as a String, so moving a
     * value between the two needs a parse or a format.
     */
    public int totalStep;
    public int totalFitSecond;
    /**
     * Distance totals and targets are Strings, unlike the int step and second totals, so any
     * arithmetic on them needs a parse first.
     */
    public String totalDistanceMeters;
    public String avgAirPressure;
    public String maxAirPressure;
    public String walkElevGain;
    public String walkElevLoss;
    public String visceralFat;

    /**
     * The heart-rate-variability and oxygen-saturation fields use accessors with a lowercase
     * letter after get or set, for example getavgHeartRateVariability; code that finds accessors
     * by name must use that exact spelling.
     */
    public String avgHeartRateVariability;
    public String maxHeartRateVariability;
    public String minHeartRateVariability;
    public String avgOxygenSaturation;
    public String maxOxygenSaturation;
    public String minOxygenSaturation;


    /**
     * Returns null until setDate is called or the field is assigned.
     */
    public String getDate() {
        return date;
    }

    public float getActivityCalories() {
        return activityCalories;
    }

    public String getActualSleepTime() {
        return actualSleepTime;
    }

    public String getActualWakeTime() {
        return actualWakeTime;
    }

    public String getAge() {
        return age;
    }

    public String getAtmSensorStatus() {
        return atmSensorStatus;
    }

    public String getAvgElev() {
        return avgElev;
    }

    public String getAvgStress() {
        return avgStress;
    }

    public String getAvgTemp() {
        return avgTemp;
    }

    /**
     * The narrowing cast truncates toward zero instead of rounding: 72.9f gives 72 and -0.5f gives
     * 0, NaN gives 0, and values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE. Because
     * setAvgHeartRate takes a float, reading through this getter and writing the result back loses
     * the fraction for good.
     */
    public int getAvgHeartRate() {
        return (int) avgHeartRate;
    }

    public String getBasalMetabolicRate() {
        return basalMetabolicRate;
    }

    public String getBodyAge() {
        return bodyAge;
    }

    public String getBodyHeight() {
        return bodyHeight;
    }

    public String getBodyWeight() {
        return bodyWeight;
    }

    public float getLifeCalories() {
        return lifeCalories;
    }

    /**
     * No cast here, so 58.5f comes back as 58.5f.
     */
    public float getRestHeartRate() {
        return restHeartRate;
    }

    public String getElevGain() {
        return elevGain;
    }

    public String getElevLoss() {
        return elevLoss;
    }

    public String getFatRate() {
        return fatRate;
    }

    public String getGender() {
        return gender;
    }

    public String getGpsSensorStatus() {
        return gpsSensorStatus;
    }

    public String getGravitySensorStatus() {
        return gravitySensorStatus;
    }

    public String getGyroSensorStatus() {
        return gyroSensorStatus;
    }

    public String getMaxElev() {
        return maxElev;
    }

    public String getMaxStress() {
        return maxStress;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    /**
     * Same truncation as getAvgHeartRate: 180.6f gives 180, never 181.
     */
    public int getMaxHeartRate() {
        return (int) maxHeartRate;
    }

    public String getMoistureRate() {
        return moistureRate;
    }

    public String getMuscleRate() {
        return muscleRate;
    }

    public String getNormalSleepTime() {
        return normalSleepTime;
    }

    public String getNormalWakeTime() {
        return normalWakeTime;
    }

    public String getOhrSensorStatus() {
        return ohrSensorStatus;
    }

    public String getProteinRate() {
        return proteinRate;
    }

    public int getResolutionSecond() {
        return resolutionSecond;
    }

    public String getSkeletonRate() {
        return skeletonRate;
    }

    public String getSleepDetermine() {
        return sleepDetermine;
    }

    public float getTargetCalories() {
        return targetCalories;
    }

    public String getTargetDistanceMeters() {
        return targetDistanceMeters;
    }

    public String getTargetElevGain() {
        return targetElevGain;
    }

    public int getTargetFitSecond() {
        return targetFitSecond;
    }

    public int getTargetSleepSecond() {
        return targetSleepSecond;
    }

    public int getTargetStep() {
        return targetStep;
    }

    public String getTempSensorStatus() {
        return tempSensorStatus;
    }

    public float getTotalCalories() {
        return totalCalories;
    }

    public int getTotalDeepSecond() {
        return totalDeepSecond;
    }

    public int getTotalLightSecond() {
        return totalLightSecond;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public int getTotalSleepSecond() {
        return totalSleepSecond;
    }

    public int getTotalStandUpSecond() {
        return totalStandUpSecond;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public int getTotalFitSecond() {
        return totalFitSecond;
    }

    public String getTotalDistanceMeters() {
        return totalDistanceMeters;
    }

    public String getAvgAirPressure() {
        return avgAirPressure;
    }

    public String getMaxAirPressure() {
        return maxAirPressure;
    }

    public String getWalkElevGain() {
        return walkElevGain;
    }

    public String getWalkElevLoss() {
        return walkElevLoss;
    }

    public String getVisceralFat() {
        return visceralFat;
    }

    /**
     * Returns the stored String as it is, possibly null.
     */
    public String getavgHeartRateVariability() {
        return avgHeartRateVariability;
    }

    public String getmaxHeartRateVariability() {
        return maxHeartRateVariability;
    }

    public String getminHeartRateVariability() {
        return minHeartRateVariability;
    }

    public String getavgOxygenSaturation() {
        return avgOxygenSaturation;
    }

    public String getmaxOxygenSaturation() {
        return maxOxygenSaturation;
    }

    public String getminOxygenSaturation() {
        return minOxygenSaturation;
    }

    /**
     * Stores the reference passed, null included, replacing any earlier value.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setActivityCalories(float activityCalories) {
        this.activityCalories = activityCalories;
    }

    public void setActualSleepTime(String actualSleepTime) {
        this.actualSleepTime = actualSleepTime;
    }

    public void setActualWakeTime(String actualWakeTime) {
        this.actualWakeTime = actualWakeTime;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAtmSensorStatus(String atmSensorStatus) {
        this.atmSensorStatus = atmSensorStatus;
    }

    public void setAvgElev(String avgElev) {
        this.avgElev = avgElev;
    }

    public void setAvgStress(String avgStress) {
        this.avgStress = avgStress;
    }

    public void setAvgTemp(String avgTemp) {
        this.avgTemp = avgTemp;
    }

    /**
     * Keeps the full float; the fraction is lost only when the value is read back through
     * getAvgHeartRate.
     */
    public void setAvgHeartRate(float avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setBasalMetabolicRate(String basalMetabolicRate) {
        this.basalMetabolicRate = basalMetabolicRate;
    }

    public void setBodyAge(String bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyHeight(String bodyHeight) {
        this.bodyHeight = bodyHeight;
    }

    public void setBodyWeight(String bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public void setLifeCalories(float lifeCalories) {
        this.lifeCalories = lifeCalories;
    }

    public void setRestHeartRate(float restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    public void setElevGain(String elevGain) {
        this.elevGain = elevGain;
    }

    public void setElevLoss(String elevLoss) {
        this.elevLoss = elevLoss;
    }

    public void setFatRate(String fatRate) {
        this.fatRate = fatRate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGpsSensorStatus(String gpsSensorStatus) {
        this.gpsSensorStatus = gpsSensorStatus;
    }

    public void setGravitySensorStatus(String gravitySensorStatus) {
        this.gravitySensorStatus = gravitySensorStatus;
    }

    public void setGyroSensorStatus(String gyroSensorStatus) {
        this.gyroSensorStatus = gyroSensorStatus;
    }

    public void setMaxElev(String maxElev) {
        this.maxElev = maxElev;
    }

    public void setMaxStress(String maxStress) {
        this.maxStress = maxStress;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    /**
     * Same as setAvgHeartRate: the fraction stays in the field and is dropped only by
     * getMaxHeartRate.
     */
    public void setMaxHeartRate(float maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMoistureRate(String moistureRate) {
        this.moistureRate = moistureRate;
    }

    public void setMuscleRate(String muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setNormalSleepTime(String normalSleepTime) {
        this.normalSleepTime = normalSleepTime;
    }

    public void setNormalWakeTime(String normalWakeTime) {
        this.normalWakeTime = normalWakeTime;
    }

    public void setOhrSensorStatus(String ohrSensorStatus) {
        this.ohrSensorStatus = ohrSensorStatus;
    }

    public void setProteinRate(String proteinRate) {
        this.proteinRate = proteinRate;
    }

    /**
     * No validation, so 0 or a negative resolution is stored as given.
     */
    public void setResolutionSecond(int resolutionSecond) {
        this.resolutionSecond = resolutionSecond;
    }

    public void setSkeletonRate(String skeletonRate) {
        this.skeletonRate = skeletonRate;
    }

    public void setSleepDetermine(String sleepDetermine) {
        this.sleepDetermine = sleepDetermine;
    }

    public void setTargetCalories(float targetCalories) {
        this.targetCalories = targetCalories;
    }

    public void setTargetDistanceMeters(String targetDistanceMeters) {
        this.targetDistanceMeters = targetDistanceMeters;
    }

    public void setTargetElevGain(String targetElevGain) {
        this.targetElevGain = targetElevGain;
    }

    public void setTargetFitSecond(int targetFitSecond) {
        this.targetFitSecond = targetFitSecond;
    }

    public void setTargetSleepSecond(int targetSleepSecond) {
        this.targetSleepSecond = targetSleepSecond;
    }

    public void setTargetStep(int targetStep) {
        this.targetStep = targetStep;
    }

    public void setTempSensorStatus(String tempSensorStatus) {
        this.tempSensorStatus = tempSensorStatus;
    }

    /**
     * Overwrites only the total and leaves activityCalories and lifeCalories as they were; their
     * setters likewise never touch the total.
     */
    public void setTotalCalories(float totalCalories) {
        this.totalCalories = totalCalories;
    }

    public void setTotalDeepSecond(int totalDeepSecond) {
        this.totalDeepSecond = totalDeepSecond;
    }

    public void setTotalLightSecond(int totalLightSecond) {
        this.totalLightSecond = totalLightSecond;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setTotalSleepSecond(int totalSleepSecond) {
        this.totalSleepSecond = totalSleepSecond;
    }

    public void setTotalStandUpSecond(int totalStandUpSecond) {
        this.totalStandUpSecond = totalStandUpSecond;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setTotalFitSecond(int totalFitSecond) {
        this.totalFitSecond = totalFitSecond;
    }

    public void setTotalDistanceMeters(String totalDistanceMeters) {
        this.totalDistanceMeters = totalDistanceMeters;
    }

    public void setAvgAirPressure(String avgAirPressure) {
        this.avgAirPressure = avgAirPressure;
    }

    public void setMaxAirPressure(String maxAirPressure) {
        this.maxAirPressure = maxAirPressure;
    }

    public void setWalkElevGain(String walkElevGain) {
        this.walkElevGain = walkElevGain;
    }

    public void setWalkElevLoss(String walkElevLoss) {
        this.walkElevLoss = walkElevLoss;
    }

    public void setVisceralFat(String visceralFat) {
        this.visceralFat = visceralFat;
    }

    /**
     * Spelled the same way as getavgHeartRateVariability, so a getter and setter paired by name
     * keep matching only if both names change together.
     */
    public void setavgHeartRateVariability(String avgHeartRateVariability) {
        this.avgHeartRateVariability = avgHeartRateVariability;
    }

    public void setmaxHeartRateVariability(String maxHeartRateVariability) {
        this.maxHeartRateVariability = maxHeartRateVariability;
    }

    public void setminHeartRateVariability(String minHeartRateVariability) {
        this.minHeartRateVariability = minHeartRateVariability;
    }

    public void setavgOxygenSaturation(String avgOxygenSaturation) {
        this.avgOxygenSaturation = avgOxygenSaturation;
    }

    public void setmaxOxygenSaturation(String maxOxygenSaturation) {
        this.maxOxygenSaturation = maxOxygenSaturation;
    }

    /**
     * Like every setter here it assigns without checks, so an instance can hold any mix of set
     * values and defaults.
     */
    public void setminOxygenSaturation(String minOxygenSaturation) {
        this.minOxygenSaturation = minOxygenSaturation;
    }

}
