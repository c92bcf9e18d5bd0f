/*
 * Holds weight-training totals for one muscle entry: a muscle identifier kept as text,
 * max1RmWeightKg, reps, sets and total weight; getMuscleCode is the only method that computes
 * anything.
 */
package com.caltedex.alalib.bean.file;

import java.io.Serializable;

public class WeightTrainingInfo implements Serializable {
    public String muscle;
    public double max1RmWeightKg;
    public int totalReps;
    public int totalSets;
    public double totalWeightKg;

    public double getMax1RmWeightKg() {
        return max1RmWeightKg;
    }

    public String getMuscle() {
        return muscle;
    }

    /**
     * Parses muscle as a double and truncates: "3" and "3.0" give 3, "12.7" gives 12. Null
     * (NullPointerException) and non-numeric text (NumberFormatException) are caught and give 0,
     * as does "NaN", so a result of 0 cannot be told apart from a real code of 0.
     */
    public int getMuscleCode() {
        try {
            return (int)Double.parseDouble(muscle);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getTotalReps() {
        return totalReps;
    }

    public int getTotalSets() {
        return totalSets;
    }

    public double getTotalWeightKg() {
        return totalWeightKg;
    }

    public void setMax1RmWeightKg(double max1RmWeightKg) {
        this.max1RmWeightKg = max1RmWeightKg;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public void setTotalReps(int totalReps) {
        this.totalReps = totalReps;
    }

    public void setTotalSets(int totalSets) {
        this.totalSets = totalSets;
    }

    public void setTotalWeightKg(double totalWeightKg) {
        this.totalWeightKg = totalWeightKg;
    }

}
