/*
 * Default goals for the user, held as plain numbers that are read and written through getters and
 * setters. Time goals are in seconds: 20 * 60 = 1200 for fitness time and 8 * 3600 = 28800 for
 * sleep. The other defaults are 2500 calories, 70 body weight, 5000 steps, fat rate 20, muscle
 * rate 50, visceral fat 10, elevation gain 35 and distance 10000. No setter checks its range.
 * Unlike most of the other user beans, this class is not Serializable.
 */
package com.caltedex.alalib.bean.user_1000.v1.user_info;

/**
 * 用户目标的设置
 */
public class TargetBean {
    /*每日健身训练时间,time(unit:second)*/
    public int targetFitTime = 20 * 60;
    /*每日目标卡路里 */
    public double targetCalories = 2500;
    /*目标体重：先给默认值*/
    public double targetBodyWeight = 70;
    /*每日目标步数 */
    public int targetStep = 5000;
    /*目标睡眠时间:8*3600 */
    public int targetSleep = 8 * 3600;// 睡眠时间，默认8h，单位为秒
    /*目标体脂率:20.00 */
    public double targetFatRate = 20;
    /*目标肌肉率:50.00*/
    public double targetMuscleRate = 50;
    /*目标内脏脂肪:10 */
    public double targetVisceralFat = 10;
    /*目标爬升:35*/
    public float targetElevGain = 35;
    /*目标距离*/
    public int targetDistance = 10000;

    public double getTargetBodyWeight() {
        return targetBodyWeight;
    }

    public double getTargetCalories() {
        return targetCalories;
    }

    public int getTargetDistance() {
        return targetDistance;
    }

    public float getTargetElevGain() {
        return targetElevGain;
    }

    public double getTargetFatRate() {
        return targetFatRate;
    }

    public int getTargetFitTime() {
        return targetFitTime;
    }

    public double getTargetMuscleRate() {
        return targetMuscleRate;
    }

    public int getTargetSleep() {
        return targetSleep;
    }

    public int getTargetStep() {
        return targetStep;
    }

    public double getTargetVisceralFat() {
        return targetVisceralFat;
    }

    public void setTargetBodyWeight(double targetBodyWeight) {
        this.targetBodyWeight = targetBodyWeight;
    }

    public void setTargetCalories(double targetCalories) {
        this.targetCalories = targetCalories;
    }

    public void setTargetDistance(int targetDistance) {
        this.targetDistance = targetDistance;
    }

    public void setTargetElevGain(float targetElevGain) {
        this.targetElevGain = targetElevGain;
    }

    public void setTargetFatRate(double targetFatRate) {
        this.targetFatRate = targetFatRate;
    }

    /**
     * The value is in seconds, the same unit as the default, so 30 minutes is 1800.
     */
    public void setTargetFitTime(int targetFitTime) {
        this.targetFitTime = targetFitTime;
    }

    public void setTargetMuscleRate(double targetMuscleRate) {
        this.targetMuscleRate = targetMuscleRate;
    }

    /**
     * The value is in seconds, so 7.5 hours is 27000.
     */
    public void setTargetSleep(int targetSleep) {
        this.targetSleep = targetSleep;
    }

    public void setTargetStep(int targetStep) {
        this.targetStep = targetStep;
    }

    public void setTargetVisceralFat(double targetVisceralFat) {
        this.targetVisceralFat = targetVisceralFat;
    }
}
