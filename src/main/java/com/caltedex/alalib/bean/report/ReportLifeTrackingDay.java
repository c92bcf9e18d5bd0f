/*
 * Carries life-tracking figures for the span between startTime and endTime: body measurements and
 * composition, heart rate, stress, sleep split, calories, climbing and distance. Each figure is a
 * public field with a matching getter and setter. Nothing is computed here, so a value written
 * through a setter comes back from its getter exactly as stored. ReportLifeTrackingWeek extends
 * this class and reuses every one of these fields.
 */
package com.caltedex.alalib.bean.report;

/**
 * There is no constructor of its own, so a new instance starts with every int and double at 0 and
 * every String at null. A stored 0 therefore cannot be told apart from a measured zero, except for
 * gender, where 0 matches neither listed code.
 */
public class ReportLifeTrackingDay{
    /**開始時間yyyyMMddHHmmss*/
    public String startTime;
    /**結束時間yyyyMMddHHmmss*/
    public String endTime;
    /**身體 -- 性別 1: 男 2: 女*/
    public int gender;
    /**身體 -- 身高(公分)*/
    public double bodyHeight;
    /**身體 -- 體重(公斤)*/
    public double bodyWeight;
    /**身體 -- 生日 Y M D*/
    public String birthYear;
    /**身體 -- 目標步數*/
    public double targetStep;
    /**心跳 -- 平均心跳*/
    public double avgHeartRate;
    /**心跳 -- 最大心跳*/
    public double maxHeartRate;
    /**心跳 -- 靜息心跳*/
    public double restHeartRate;
    /**壓力 -- 平均壓力*/
    public double avgStress;
    /**睡眠 -- 總分配睡眠時間秒 Sec*/
    public int totalSleepSecond;
    /**睡眠 -- 淺眠時間秒 (KS) Sec*/
    public int totalLightSecond;
    /**睡眠 -- 深眠時間秒 (KS) Sec*/
    public int totalDeepSecond;
    /**睡眠 -- 起身時間 (KS) Sec*/
    public int totalStandUpSecond;
    /**睡眠 -- Kubios實際睡眠分析 - 起床時間 yyyyMMddHHmmss*/
    public String actualWakeTime;
    /**睡眠 -- Kubios實際睡眠分析 - 就寢時間 yyyyMMddHHmmss*/
    public String actualSleepTime;
    /**
     * Heart-rate variability and oxygen saturation are held as strings, unlike the heart-rate and
     * stress figures, which are doubles. A reader must parse them before doing arithmetic, and
     * null means the value was never set.
     */
    public String avgHeartRateVariability;
    public String avgOxygenSaturation;
    public String maxHeartRateVariability;
    public String maxOxygenSaturation;
    public String minHeartRateVariability;
    public String minOxygenSaturation;
    /**身體 -- BMR 基礎代謝*/
    public double basalMetabolicRate;
    /**身體 -- 體脂肪*/
    public double fatRate;
    /**身體 -- 肌肉*/
    public double muscleRate;
    /**身體 -- 骨骼*/
    public double skeletonRate;
    /**身體 -- 水份*/
    public double moistureRate;
    /**身體 -- 蛋白質*/
    public double proteinRate;
    /**身體 -- 內臟脂肪*/
    public double visceralFat;
    /**身體 -- 身體年齡*/
    public int bodyAge;
    /**卡路里 -- 總卡路里*/
    public double totalCalories;
    /**卡路里 -- 運動卡路里*/
    public double activityCalories;
    /**卡路里 -- 生活卡路里*/
    public double lifeCalories;
    /**爬升 -- 爬升*/
    public double elevGain;
    /**里程 -- 總步距*/
    public double totalStep;
    /**里程 -- 總公尺*/
    public double totalDistanceMeters;
    /**里程 -- 總運動時間*/
    public double totalFitSecond;
    /**里程 -- 走路垂直*/
    public double walkElevLoss;
    /**里程 -- 走路爬升*/
    public double walkElevGain;



    /**
     * Each getter from here down returns its field as stored, with no unit conversion or rounding;
     * a height set as 170.5 comes back as 170.5.
     */
    public double getActivityCalories() {
        return activityCalories;
    }

    /**
     * Returns the time string unparsed. In the 14-digit layout named on the field the hour sits at
     * zero-based characters 8 and 9, so substring(8, 10) extracts it.
     */
    public String getActualSleepTime() {
        return actualSleepTime;
    }

    public String getActualWakeTime() {
        return actualWakeTime;
    }

    public double getAvgHeartRate() {
        return avgHeartRate;
    }

    public double getAvgStress() {
        return avgStress;
    }

    public double getBasalMetabolicRate() {
        return basalMetabolicRate;
    }

    public String getBirthYear() {
        return birthYear;
    }

    /**
     * Body age is an int while the other body figures are doubles, so any fraction must already be
     * dropped before it is stored.
     */
    public int getBodyAge() {
        return bodyAge;
    }

    public double getBodyHeight() {
        return bodyHeight;
    }

    public double getBodyWeight() {
        return bodyWeight;
    }

    public double getElevGain() {
        return elevGain;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getFatRate() {
        return fatRate;
    }

    /**
     * Returns 0 when gender was never set, a value that matches neither of the two codes on the
     * field.
     */
    public int getGender() {
        return gender;
    }

    public double getLifeCalories() {
        return lifeCalories;
    }

    public double getMaxHeartRate() {
        return maxHeartRate;
    }

    public double getMoistureRate() {
        return moistureRate;
    }

    public double getMuscleRate() {
        return muscleRate;
    }

    public double getProteinRate() {
        return proteinRate;
    }

    public double getRestHeartRate() {
        return restHeartRate;
    }

    public double getSkeletonRate() {
        return skeletonRate;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Step counts are doubles here, so a whole count such as 8000 prints as 8000.0 through
     * String.valueOf, and code needing an int must cast or round.
     */
    public double getTargetStep() {
        return targetStep;
    }

    /**
     * Total, activity and life calories are three separate fields; nothing here derives one from
     * the others or checks that they add up.
     */
    public double getTotalCalories() {
        return totalCalories;
    }

    public int getTotalDeepSecond() {
        return totalDeepSecond;
    }

    public double getTotalDistanceMeters() {
        return totalDistanceMeters;
    }

    /**
     * Unlike the int sleep durations, exercise time is a double and can carry fractions of a
     * second.
     */
    public double getTotalFitSecond() {
        return totalFitSecond;
    }

    public int getTotalLightSecond() {
        return totalLightSecond;
    }

    /**
     * Sleep durations are whole seconds in an int. Eight hours is 28800, and 28800 / 3600 gives 8,
     * but int division drops the remainder, so 5400 / 3600 gives 1 rather than 1.5.
     */
    public int getTotalSleepSecond() {
        return totalSleepSecond;
    }

    public int getTotalStandUpSecond() {
        return totalStandUpSecond;
    }

    public double getTotalStep() {
        return totalStep;
    }

    public double getVisceralFat() {
        return visceralFat;
    }

    public double getWalkElevGain() {
        return walkElevGain;
    }

    public double getWalkElevLoss() {
        return walkElevLoss;
    }

    public String getavgHeartRateVariability() {
        return avgHeartRateVariability;
    }

    public String getavgOxygenSaturation() {
        return avgOxygenSaturation;
    }

    public String getmaxHeartRateVariability() {
        return maxHeartRateVariability;
    }

    public String getmaxOxygenSaturation() {
        return maxOxygenSaturation;
    }

    public String getminHeartRateVariability() {
        return minHeartRateVariability;
    }

    public String getminOxygenSaturation() {
        return minOxygenSaturation;
    }

    /**
     * Each setter stores its argument without any range or null check, so negative, zero or null
     * values are kept as given. Because the fields are public, code can also assign them directly
     * and skip the setters.
     */
    public void setActivityCalories(double activityCalories) {
        this.activityCalories = activityCalories;
    }

    public void setActualSleepTime(String actualSleepTime) {
        this.actualSleepTime = actualSleepTime;
    }

    public void setActualWakeTime(String actualWakeTime) {
        this.actualWakeTime = actualWakeTime;
    }

    public void setAvgHeartRate(double avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setAvgStress(double avgStress) {
        this.avgStress = avgStress;
    }

    public void setBasalMetabolicRate(double basalMetabolicRate) {
        this.basalMetabolicRate = basalMetabolicRate;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyHeight(double bodyHeight) {
        this.bodyHeight = bodyHeight;
    }

    public void setBodyWeight(double bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public void setElevGain(double elevGain) {
        this.elevGain = elevGain;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFatRate(double fatRate) {
        this.fatRate = fatRate;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLifeCalories(double lifeCalories) {
        this.lifeCalories = lifeCalories;
    }

    public void setMaxHeartRate(double maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMoistureRate(double moistureRate) {
        this.moistureRate = moistureRate;
    }

    public void setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setProteinRate(double proteinRate) {
        this.proteinRate = proteinRate;
    }

    public void setRestHeartRate(double restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    public void setSkeletonRate(double skeletonRate) {
        this.skeletonRate = skeletonRate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTargetStep(double targetStep) {
        this.targetStep = targetStep;
    }

    public void setTotalCalories(double totalCalories) {
        this.totalCalories = totalCalories;
    }

    public void setTotalDeepSecond(int totalDeepSecond) {
        this.totalDeepSecond = totalDeepSecond;
    }

    public void setTotalDistanceMeters(double totalDistanceMeters) {
        this.totalDistanceMeters = totalDistanceMeters;
    }

    public void setTotalFitSecond(double totalFitSecond) {
        this.totalFitSecond = totalFitSecond;
    }

    public void setTotalLightSecond(int totalLightSecond) {
        this.totalLightSecond = totalLightSecond;
    }

    /**
     * The light, deep and stand-up durations are set separately from this total, which is not
     * derived from them, so keeping them consistent is up to the caller.
     */
    public void setTotalSleepSecond(int totalSleepSecond) {
        this.totalSleepSecond = totalSleepSecond;
    }

    public void setTotalStandUpSecond(int totalStandUpSecond) {
        this.totalStandUpSecond = totalStandUpSecond;
    }

    public void setTotalStep(double totalStep) {
        this.totalStep = totalStep;
    }

    public void setVisceralFat(double visceralFat) {
        this.visceralFat = visceralFat;
    }

    public void setWalkElevGain(double walkElevGain) {
        this.walkElevGain = walkElevGain;
    }

    public void setWalkElevLoss(double walkElevLoss) {
        this.walkElevLoss = walkElevLoss;
    }

    /**
     * Takes the metric as text, so a caller holding a number must convert it first;
     * String.valueOf(98.0) gives "98.0".
     */
    public void setavgHeartRateVariability(String avgHeartRateVariability) {
        this.avgHeartRateVariability = avgHeartRateVariability;
    }

    public void setavgOxygenSaturation(String avgOxygenSaturation) {
        this.avgOxygenSaturation = avgOxygenSaturation;
    }

    public void setmaxHeartRateVariability(String maxHeartRateVariability) {
        this.maxHeartRateVariability = maxHeartRateVariability;
    }

    public void setmaxOxygenSaturation(String maxOxygenSaturation) {
        this.maxOxygenSaturation = maxOxygenSaturation;
    }

    public void setminHeartRateVariability(String minHeartRateVariability) {
        this.minHeartRateVariability = minHeartRateVariability;
    }

    public void setminOxygenSaturation(String minOxygenSaturation) {
        this.minOxygenSaturation = minOxygenSaturation;
    }
}
