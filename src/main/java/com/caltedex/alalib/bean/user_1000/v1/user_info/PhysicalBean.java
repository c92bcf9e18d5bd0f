/*
 * Body composition values held as plain numbers with preset defaults. They are read and written
 * only through simple getters and setters. No setter checks its range, so any double or int is
 * accepted.
 */
package com.caltedex.alalib.bean.user_1000.v1.user_info;

public class PhysicalBean {
    /*体脂率:目不符实，先给默认值*/
    public double fatRate = 20;
    /*肌肉率：目不符实，先给默认值*/
    public double muscleRate = 30;
    /**
     * This field starts at 60 with no explanation in the code.
     */
    public double proteinRate = 60;
    /*内脏脂肪:目不符实，先给默认值*/
    public double visceraFat = 18;
    /*骨骼率:目不符实，先给默认值*/
    public double skeletonRate = 4;
    /*基础代谢:目不符实，先给默认值*/
    public double basalMetabolicRate = 1648;
    /*身体年龄:目不符实，先给默认值*/
    public int bodyAge = 30;

    public double getBasalMetabolicRate() {
        return basalMetabolicRate;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public double getFatRate() {
        return fatRate;
    }

    public double getMuscleRate() {
        return muscleRate;
    }

    public double getProteinRate() {
        return proteinRate;
    }

    public double getSkeletonRate() {
        return skeletonRate;
    }

    public double getVisceraFat() {
        return visceraFat;
    }

    public void setBasalMetabolicRate(double basalMetabolicRate) {
        this.basalMetabolicRate = basalMetabolicRate;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setFatRate(double fatRate) {
        this.fatRate = fatRate;
    }

    public void setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setProteinRate(double proteinRate) {
        this.proteinRate = proteinRate;
    }

    public void setSkeletonRate(double skeletonRate) {
        this.skeletonRate = skeletonRate;
    }

    public void setVisceraFat(double visceraFat) {
        this.visceraFat = visceraFat;
    }
}
