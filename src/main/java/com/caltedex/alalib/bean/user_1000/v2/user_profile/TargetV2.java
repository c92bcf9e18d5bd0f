/*
 * Per-user goal values, one per metric, stored as primitives so each defaults to 0 when never set.
 * Weight, calorie, distance, climb and the body composition rates are doubles, while exercise
 * time, sleep and step count are ints, so assigning a fractional value to those needs a cast and
 * drops the fraction.
 */
package com.caltedex.alalib.bean.user_1000.v2.user_profile;

import java.io.Serializable;

public class TargetV2 implements Serializable {

    public double bodyWeight;  //体重
    public double calorie; //活动热量
    public double distance; //运动距离
    public double elevGain; //爬升高度
    public double fatRate; //脂肪率
    /**
     * An int, unlike the neighbouring doubles; for example 45.7 cast to int is stored as 45.
     */
    public int fitTime;    //运动时间
    public double muscleRate;  //肌肉率
    public int sleep;  //睡眠
    public int step;   //日常步数
    public double visceralFat; //内脏脂肪

    public double getBodyWeight() {
        return bodyWeight;
    }

    public double getCalorie() {
        return calorie;
    }

    public double getDistance() {
        return distance;
    }

    public double getElevGain() {
        return elevGain;
    }

    public double getFatRate() {
        return fatRate;
    }

    public int getFitTime() {
        return fitTime;
    }

    public double getMuscleRate() {
        return muscleRate;
    }

    public int getSleep() {
        return sleep;
    }

    public int getStep() {
        return step;
    }

    public double getVisceralFat() {
        return visceralFat;
    }

    /**
     * Setters store values as given with no range check, so a negative or zero goal is kept.
     */
    public void setBodyWeight(double bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setElevGain(double elevGain) {
        this.elevGain = elevGain;
    }

    public void setFatRate(double fatRate) {
        this.fatRate = fatRate;
    }

    public void setFitTime(int fitTime) {
        this.fitTime = fitTime;
    }

    public void setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setVisceralFat(double visceralFat) {
        this.visceralFat = visceralFat;
    }
}
