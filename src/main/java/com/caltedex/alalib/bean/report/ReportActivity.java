/*
 * Holds aggregate figures for a group of activities: a count, totals, averages, maxima and minima
 * for speed, distance, elevation, incline, cadence, power, swim stroke measures, g-force per axis,
 * heart rate and heart-rate zone time. It also holds a list of weight-training entries and a type
 * string. Each value sits in a public field with a matching getter and setter, and nothing is
 * computed from other fields. The one conversion is in the average maximum heart-rate getter,
 * which returns an int while the field and its setter use float.
 */
package com.caltedex.alalib.bean.report;

import com.caltedex.alalib.bean.file.WeightTrainingInfo;

import java.util.List;

public class ReportActivity {
    /**
     * Numeric fields are primitives, so a value that was never set reads as 0 rather than null,
     * and a caller cannot tell an unreported metric from a real zero. Averages are stored as
     * given; no method here divides a total by totalActivities.
     */
    public float avgClimbInclineRatio;
    public float avgCycleMaxCadence;
    public float avgCycleMaxWatt;
    /**
     * avgMaxHeartRateBpm is stored as a float like the other heart-rate figures, but its getter
     * truncates it to an int, so callers see whole beats only.
     */
    public float avgHeartRateBpm;
    public float avgMaxHeartRateBpm;
    public float avgMaxSpeed;
    public float avgRowingMaxCadence;
    public float avgRunMaxCadence;
    public float avgSpeed;
    public float avgSwimMaxCadence;
    public float avgSwolf;
    public float bestSwolf;
    public float calories;
    public float cycleAvgCadence;
    public float cycleAvgWatt;
    /**
     * Elevation gain and loss are kept in two separate fields rather than one signed value, so any
     * net change must be worked out by the caller from both.
     */
    public float elevGain;
    public float elevLoss;
    public float equipmentAvgIncline;
    public float equipmentMaxIncline;
    public float equipmentMaxResistanceWeightsKg;
    /**
     * The 100 m incline ratio extremes are stored independently of avgClimbInclineRatio. Nothing
     * here checks that the minimum is not above the maximum, or that the average lies between
     * them.
     */
    public float max100mInclineRatio;
    /**
     * G-force figures are double while most other measures are float. Each axis has a max and a
     * mini field, and the totals further down are split into plus and minus sums per axis.
     */
    public double maxGforceX;
    public double maxGforceY;
    public double maxGforceZ;
    public float min100mInclineRatio;
    public double miniGforceX;
    public double miniGforceY;
    public double miniGforceZ;
    public float rowingAvgCadence;
    public float rowingAvgWatt;
    public float rowingMaxWatt;
    public float runAvgCadence;
    public float swimAvgCadence;
    /**
     * totalActivities is an int count. A summary with no activities leaves it at 0, along with
     * every other numeric field that was not set.
     */
    public int totalActivities;
    public float totalDistanceMeters;
    /**
     * Six int fields give the seconds spent in heart-rate zones 0 to 5. Their sum is not checked
     * against totalSecond, and each is read and written on its own.
     */
    public int totalHrZone0Second;
    public int totalHrZone1Second;
    public int totalHrZone2Second;
    public int totalHrZone3Second;
    public int totalHrZone4Second;
    public int totalHrZone5Second;
    /**
     * Plus and minus g-force totals are held per axis in six separate doubles; no net or combined
     * total is stored or computed here.
     */
    public double totalMinusGforceX;
    public double totalMinusGforceY;
    public double totalMinusGforceZ;
    public double totalPlusGforceX;
    public double totalPlusGforceY;
    public double totalPlusGforceZ;
    /**
     * totalReps and totalSecond are int counts. totalWeightKg beside them is a float, so
     * fractional kilograms are kept.
     */
    public int totalReps;
    public int totalSecond;
    public float totalWeightKg;
    /**
     * type is a free-form string; no method here checks it or changes behaviour based on it.
     */
    public String type;
    /**
     * The getter returns and the setter stores this same list object, so later changes a caller
     * makes to the list show up in this summary. It stays null until set.
     */
    public List<WeightTrainingInfo> weightTrainingInfo;

    /**
     * Getters return the stored values unchanged, apart from getAvgMaxHeartRateBpm.
     */
    public float getAvgClimbInclineRatio() {
        return avgClimbInclineRatio;
    }

    public float getAvgCycleMaxCadence() {
        return avgCycleMaxCadence;
    }

    public float getAvgCycleMaxWatt() {
        return avgCycleMaxWatt;
    }

    public float getAvgHeartRateBpm() {
        return avgHeartRateBpm;
    }

    /**
     * Narrows the float to int by truncation toward zero: a stored 142.9 comes back as 142, and
     * 142.0 also as 142. Under Java's float-to-int rules, NaN becomes 0 and values beyond the int
     * range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public int getAvgMaxHeartRateBpm() {
        return (int)avgMaxHeartRateBpm;
    }

    public float getAvgMaxSpeed() {
        return avgMaxSpeed;
    }

    public float getAvgRowingMaxCadence() {
        return avgRowingMaxCadence;
    }

    public float getAvgRunMaxCadence() {
        return avgRunMaxCadence;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public float getAvgSwimMaxCadence() {
        return avgSwimMaxCadence;
    }

    public float getAvgSwolf() {
        return avgSwolf;
    }

    public float getBestSwolf() {
        return bestSwolf;
    }

    public float getCalories() {
        return calories;
    }

    public float getCycleAvgCadence() {
        return cycleAvgCadence;
    }

    public float getCycleAvgWatt() {
        return cycleAvgWatt;
    }

    public float getElevGain() {
        return elevGain;
    }

    public float getElevLoss() {
        return elevLoss;
    }

    public float getEquipmentAvgIncline() {
        return equipmentAvgIncline;
    }

    public float getEquipmentMaxIncline() {
        return equipmentMaxIncline;
    }

    public float getEquipmentMaxResistanceWeightsKg() {
        return equipmentMaxResistanceWeightsKg;
    }

    public float getMax100mInclineRatio() {
        return max100mInclineRatio;
    }

    public double getMaxGforceX() {
        return maxGforceX;
    }

    public double getMaxGforceY() {
        return maxGforceY;
    }

    public double getMaxGforceZ() {
        return maxGforceZ;
    }

    public float getMin100mInclineRatio() {
        return min100mInclineRatio;
    }

    public double getMiniGforceX() {
        return miniGforceX;
    }

    public double getMiniGforceY() {
        return miniGforceY;
    }

    public double getMiniGforceZ() {
        return miniGforceZ;
    }

    public float getRowingAvgCadence() {
        return rowingAvgCadence;
    }

    public float getRowingAvgWatt() {
        return rowingAvgWatt;
    }

    public float getRowingMaxWatt() {
        return rowingMaxWatt;
    }

    public float getRunAvgCadence() {
        return runAvgCadence;
    }

    public float getSwimAvgCadence() {
        return swimAvgCadence;
    }

    public int getTotalActivities() {
        return totalActivities;
    }

    public float getTotalDistanceMeters() {
        return totalDistanceMeters;
    }

    public int getTotalHrZone0Second() {
        return totalHrZone0Second;
    }

    public int getTotalHrZone1Second() {
        return totalHrZone1Second;
    }

    public int getTotalHrZone2Second() {
        return totalHrZone2Second;
    }

    public int getTotalHrZone3Second() {
        return totalHrZone3Second;
    }

    public int getTotalHrZone4Second() {
        return totalHrZone4Second;
    }

    public int getTotalHrZone5Second() {
        return totalHrZone5Second;
    }

    public double getTotalMinusGforceX() {
        return totalMinusGforceX;
    }

    public double getTotalMinusGforceY() {
        return totalMinusGforceY;
    }

    public double getTotalMinusGforceZ() {
        return totalMinusGforceZ;
    }

    public double getTotalPlusGforceX() {
        return totalPlusGforceX;
    }

    public double getTotalPlusGforceY() {
        return totalPlusGforceY;
    }

    public double getTotalPlusGforceZ() {
        return totalPlusGforceZ;
    }

    public int getTotalReps() {
        return totalReps;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    public float getTotalWeightKg() {
        return totalWeightKg;
    }

    public String getType() {
        return type;
    }

    public List<WeightTrainingInfo> getWeightTrainingInfo() {
        return weightTrainingInfo;
    }

    /**
     * Setters store the argument as is, with no range check, so negative, NaN or infinite floats
     * are kept exactly as passed.
     */
    public void setAvgClimbInclineRatio(float avgClimbInclineRatio) {
        this.avgClimbInclineRatio = avgClimbInclineRatio;
    }

    public void setAvgCycleMaxCadence(float avgCycleMaxCadence) {
        this.avgCycleMaxCadence = avgCycleMaxCadence;
    }

    public void setAvgCycleMaxWatt(float avgCycleMaxWatt) {
        this.avgCycleMaxWatt = avgCycleMaxWatt;
    }

    public void setAvgHeartRateBpm(float avgHeartRateBpm) {
        this.avgHeartRateBpm = avgHeartRateBpm;
    }

    /**
     * Takes a float though the getter returns an int, so a value read and written back loses its
     * fraction: 142.9 is read as 142 and stored again as 142.0.
     */
    public void setAvgMaxHeartRateBpm(float avgMaxHeartRateBpm) {
        this.avgMaxHeartRateBpm = avgMaxHeartRateBpm;
    }

    public void setAvgMaxSpeed(float avgMaxSpeed) {
        this.avgMaxSpeed = avgMaxSpeed;
    }

    public void setAvgRowingMaxCadence(float avgRowingMaxCadence) {
        this.avgRowingMaxCadence = avgRowingMaxCadence;
    }

    public void setAvgRunMaxCadence(float avgRunMaxCadence) {
        this.avgRunMaxCadence = avgRunMaxCadence;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setAvgSwimMaxCadence(float avgSwimMaxCadence) {
        this.avgSwimMaxCadence = avgSwimMaxCadence;
    }

    public void setAvgSwolf(float avgSwolf) {
        this.avgSwolf = avgSwolf;
    }

    public void setBestSwolf(float bestSwolf) {
        this.bestSwolf = bestSwolf;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setCycleAvgCadence(float cycleAvgCadence) {
        this.cycleAvgCadence = cycleAvgCadence;
    }

    public void setCycleAvgWatt(float cycleAvgWatt) {
        this.cycleAvgWatt = cycleAvgWatt;
    }

    public void setElevGain(float elevGain) {
        this.elevGain = elevGain;
    }

    public void setElevLoss(float elevLoss) {
        this.elevLoss = elevLoss;
    }

    public void setEquipmentAvgIncline(float equipmentAvgIncline) {
        this.equipmentAvgIncline = equipmentAvgIncline;
    }

    public void setEquipmentMaxIncline(float equipmentMaxIncline) {
        this.equipmentMaxIncline = equipmentMaxIncline;
    }

    public void setEquipmentMaxResistanceWeightsKg(float equipmentMaxResistanceWeightsKg) {
        this.equipmentMaxResistanceWeightsKg = equipmentMaxResistanceWeightsKg;
    }

    public void setMax100mInclineRatio(float max100mInclineRatio) {
        this.max100mInclineRatio = max100mInclineRatio;
    }

    /**
     * The g-force setters take double to match their fields; passing a float widens it without
     * loss.
     */
    public void setMaxGforceX(double maxGforceX) {
        this.maxGforceX = maxGforceX;
    }

    public void setMaxGforceY(double maxGforceY) {
        this.maxGforceY = maxGforceY;
    }

    public void setMaxGforceZ(double maxGforceZ) {
        this.maxGforceZ = maxGforceZ;
    }

    public void setMin100mInclineRatio(float min100mInclineRatio) {
        this.min100mInclineRatio = min100mInclineRatio;
    }

    public void setMiniGforceX(double miniGforceX) {
        this.miniGforceX = miniGforceX;
    }

    public void setMiniGforceY(double miniGforceY) {
        this.miniGforceY = miniGforceY;
    }

    public void setMiniGforceZ(double miniGforceZ) {
        this.miniGforceZ = miniGforceZ;
    }

    public void setRowingAvgCadence(float rowingAvgCadence) {
        this.rowingAvgCadence = rowingAvgCadence;
    }

    public void setRowingAvgWatt(float rowingAvgWatt) {
        this.rowingAvgWatt = rowingAvgWatt;
    }

    public void setRowingMaxWatt(float rowingMaxWatt) {
        this.rowingMaxWatt = rowingMaxWatt;
    }

    public void setRunAvgCadence(float runAvgCadence) {
        this.runAvgCadence = runAvgCadence;
    }

    public void setSwimAvgCadence(float swimAvgCadence) {
        this.swimAvgCadence = swimAvgCadence;
    }

    public void setTotalActivities(int totalActivities) {
        this.totalActivities = totalActivities;
    }

    public void setTotalDistanceMeters(float totalDistanceMeters) {
        this.totalDistanceMeters = totalDistanceMeters;
    }

    /**
     * Zone setters accept any int, including negatives, and no total over the six zones is kept in
     * step.
     */
    public void setTotalHrZone0Second(int totalHrZone0Second) {
        this.totalHrZone0Second = totalHrZone0Second;
    }

    public void setTotalHrZone1Second(int totalHrZone1Second) {
        this.totalHrZone1Second = totalHrZone1Second;
    }

    public void setTotalHrZone2Second(int totalHrZone2Second) {
        this.totalHrZone2Second = totalHrZone2Second;
    }

    public void setTotalHrZone3Second(int totalHrZone3Second) {
        this.totalHrZone3Second = totalHrZone3Second;
    }

    public void setTotalHrZone4Second(int totalHrZone4Second) {
        this.totalHrZone4Second = totalHrZone4Second;
    }

    public void setTotalHrZone5Second(int totalHrZone5Second) {
        this.totalHrZone5Second = totalHrZone5Second;
    }

    public void setTotalMinusGforceX(double totalMinusGforceX) {
        this.totalMinusGforceX = totalMinusGforceX;
    }

    public void setTotalMinusGforceY(double totalMinusGforceY) {
        this.totalMinusGforceY = totalMinusGforceY;
    }

    public void setTotalMinusGforceZ(double totalMinusGforceZ) {
        this.totalMinusGforceZ = totalMinusGforceZ;
    }

    public void setTotalPlusGforceX(double totalPlusGforceX) {
        this.totalPlusGforceX = totalPlusGforceX;
    }

    public void setTotalPlusGforceY(double totalPlusGforceY) {
        this.totalPlusGforceY = totalPlusGforceY;
    }

    public void setTotalPlusGforceZ(double totalPlusGforceZ) {
        this.totalPlusGforceZ = totalPlusGforceZ;
    }

    public void setTotalReps(int totalReps) {
        this.totalReps = totalReps;
    }

    public void setTotalSecond(int totalSecond) {
        this.totalSecond = totalSecond;
    }

    public void setTotalWeightKg(float totalWeightKg) {
        this.totalWeightKg = totalWeightKg;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the caller's list reference itself; passing null clears the entry list.
     */
    public void setWeightTrainingInfo(List<WeightTrainingInfo> weightTrainingInfo) {
        this.weightTrainingInfo = weightTrainingInfo;
    }
}
