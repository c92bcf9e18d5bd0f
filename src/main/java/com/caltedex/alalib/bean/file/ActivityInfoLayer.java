/*
 * Holds one activity's summary metrics as a serializable bean, with most numeric values kept as
 * strings. Typed setters turn doubles and ints into compact text through the private format
 * helpers. Typed getters parse that text back through getDouble and getInt, falling back to zero
 * when a field is null or not a number. Because the fields are also public, code can write them
 * directly and skip that formatting. getValueByKey2 maps integer data keys to display strings
 * built from the same fields, and getAvgCadence picks a cadence field according to the type code.
 */
package com.caltedex.alalib.bean.file;

import android.util.Log;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Java serialization writes every public field below, including the lists, so whatever objects
 * those lists hold must themselves be serializable for writing to succeed.
 */
public class ActivityInfoLayer implements Serializable {
    /**
     * Integer activity codes 0 to 7 use a numbering separate from the String TYPE_ codes below;
     * for example BIKE is 1 while TYPE_CYCLE is "2", so a value from one set does not identify the
     * same activity in the other.
     */
    public static final int RUN = 0;
    public static final int BIKE = 1;
    public static final int SPIN_BIKE = 2;
    public static final int TREADMILL = 3;
    public static final int ROWER = 4;
    public static final int AEROBIC = 5;
    public static final int WEIGHT_TRAINING = 6;
    public static final int BALL = 7;

    /**
     * Text flags for the sensor status fields; the code here stores and returns those fields as
     * given and never compares them with these values.
     */
    public static final String SENSOR_ON = "1";
    public static final String SENSOR_OFF = "0";


    /**
     * String codes held in the type field; getAvgCadence switches on TYPE_RUN, TYPE_CYCLE,
     * TYPE_SWIM and TYPE_ROW, and key 1 of getValueByKey2 returns the code unchanged.
     */
    public static final String TYPE_RUN = "1";
    public static final String TYPE_CYCLE = "2";
    public static final String TYPE_WEIGHT_TRAINING = "3";
    public static final String TYPE_SWIM = "4";
    public static final String TYPE_AEROBIC = "5";
    public static final String TYPE_ROW = "6";

    /**
     * TYPE_ALL uses "99", outside the 1 to 7 range of the other type codes.
     */
    public static final String TYPE_Ball = "7";
    public static final String TYPE_ALL = "99";

    /**
     * The swing, FTP estimate and personalizedActivityIntelligence strings are reached only
     * through the lower-case raw accessors below, while maxSpeed and avgStrideLengthCentimeter go
     * through format in their typed setters at the end of the class.
     */
    public String avgSwingSpeed;
    public String avgStrideLengthCentimeter;
    public String maxSpeed;
    public String maxSwingSpeed;
    public String totalBackhandSwingCount;
    public String totalForehandSwingCount;
    public String totalSwingCount;
    public String estimateFtp;
    public String personalizedActivityIntelligence;


    /**
     * These lower-case accessors pass the string through unchanged; nothing here checks that it
     * holds a number.
     */
    public String getavgSwingSpeed() {
        return avgSwingSpeed;
    }

    public void setavgSwingSpeed(final String avgSwingSpeed) {
        this.avgSwingSpeed = avgSwingSpeed;
    }

    public String getmaxSwingSpeed() {
        return maxSwingSpeed;
    }

    public void setmaxSwingSpeed(final String maxSwingSpeed) {
        this.maxSwingSpeed = maxSwingSpeed;
    }

    public String gettotalForehandSwingCount() {
        return totalForehandSwingCount;
    }

    public void settotalForehandSwingCount(final String totalForehandSwingCount) {
        this.totalForehandSwingCount = totalForehandSwingCount;
    }

    public String gettotalBackhandSwingCount() {
        return totalBackhandSwingCount;
    }

    public void settotalBackhandSwingCount(final String totalBackhandSwingCount) {
        this.totalBackhandSwingCount = totalBackhandSwingCount;
    }

    public String gettotalSwingCount() {
        return totalSwingCount;
    }

    public void settotalSwingCount(final String totalSwingCount) {
        this.totalSwingCount = totalSwingCount;
    }

    public String getpersonalizedActivityIntelligence() {
        return personalizedActivityIntelligence;
    }

    public void setpersonalizedActivityIntelligence(final String personalizedActivityIntelligence) {
        this.personalizedActivityIntelligence = personalizedActivityIntelligence;
    }

    public String getestimateFtp() {
        return estimateFtp;
    }

    public void setestimateFtp(final String estimateFtp) {
        this.estimateFtp = estimateFtp;
    }

    /**
     * Sampling interval in seconds, 3 unless changed; getValueByKey2 key 4 renders it through
     * format, so the default shows as "3".
     */
    public int resolutionSeconds = 3;

    /**
     * totalPoint is a plain int with raw accessors; cycleWheelDiameter is text, but its setter
     * takes an int, so it holds a whole number when set that way.
     */
    public int totalPoint;
    public String cycleWheelDiameter;
    /**
     * Sensor name lists are kept by reference: the setters and getters hand over the same List
     * object without copying.
     */
    public List<String> pluginAntSensorName;
    public List<String> pluginBluetoothSensorName;
    /**
     * Sensor status strings are returned unchanged by getValueByKey2 keys 70 to 75, so an unset
     * status yields null there rather than an empty string; resolutionMillisecondStatus has
     * neither a key nor an accessor here.
     */
    public String gpsSensorStatus;
    public String ohrSensorStatus;
    public String gravitySensorStatus;
    public String gyroSensorStatus;
    public String atmSensorStatus;
    public String tempSensorStatus;
    public String resolutionMillisecondStatus;
    /**
     * Both swim cadences are set as raw strings; only the average has a parsing getter, while
     * getSwimMaxCadence returns the text itself.
     */
    public String swimAvgCadence;
    public String swimMaxCadence;
    /**
     * Elevation metrics are text written by format, e.g. setElevGain(12.0) stores "12" and
     * setMaxElev(845.67) stores "845.7".
     */
    public String elevGain;
    public String elevLoss;
    public String maxElev;
    public String minElev;
    public String avgClimbInclineRatio;
    public String avgElevLossSpeed;
    public String maxElevLossSpeed;
    /**
     * The G-force extremes and totals have raw string accessors only; nothing here parses them,
     * and getValueByKey2 has no key for them.
     */
    public String maxGforceX;
    public String miniGforceX;
    public String maxGforceY;
    public String miniGforceY;
    public String maxGforceZ;
    public String miniGforceZ;
    public String totalPlusGforceX;
    public String totalMinusGforceX;
    public String totalPlusGforceY;
    public String totalMinusGforceY;
    public String totalPlusGforceZ;
    public String totalMinusGforceZ;
    public String complexActivity;
    /**
     * subtype is an int with getSubType and setSubType, while type is a String that must match one
     * of the TYPE_ codes for getAvgCadence to return a cadence.
     */
    public int subtype;
    public String type;
    /**
     * calories is a true double; key 24 formats it, so 250.0 shows as "250" and 250.46 as "250.5".
     */
    public double calories;
    public String mets;
    public String stepVerticalRatio;
    public String stepAvgVerticalOscillation;
    /**
     * The three second counters are plain ints; keys 8 and 12 both render totalSecond.
     */
    public int totalSecond;
    public int totalActivitySecond;
    public int totalRestSecond;
    public String avgTemp;
    public String minTemp;
    public String maxTemp;
    public String max100mInclineRatio;
    public String min100mInclineRatio;
    public String startTime;
    /**
     * Equipment resistance and incline values have double setters that round through format to one
     * decimal, and parsing getters placed after getComplexActivity.
     */
    public String equipmentAvgResistanceWeightsKg;
    public String equipmentMaxResistanceWeightsKg;
    public String equipmentAvgIncline;
    public String equipmentMaxIncline;
    public String userBodyWeight;//user body weight

    /**
     * Counters such as reps, pulls, steps and revolutions are stored as text; their int setters
     * produce whole-number strings, and their getters truncate whatever text is there, so a
     * directly written totalReps of "7.9" reads back as 7.
     */
    public String totalReps;//for reps
    public String totalPulls;
    public String totalStrokes;//for strokes
    public String totalStep;//for step
    public String totalRevolution;//for revolution
    public String totalDistanceMeters;//total-distance

    /**
     * poolLengthMeters and poolSwimAvgCadence stay raw strings in both directions and are
     * formatted only when read through getValueByKey2 keys 46 and 47.
     */
    public String poolLengthMeters;
    public String poolSwimAvgCadence;
    /**
     * Rowing and cycling power and cadence are text written by format and read back by getDouble,
     * so a setter-getter round trip keeps one decimal: setCycleAvgWatt(201.26) stores "201.3" and
     * getCycleAvgWatt returns 201.3.
     */
    public String rowingAvgWatt;
    public String rowingMaxWatt;
    public String rowingAvgCadence;
    public String rowingMaxCadence;
    public String cycleAvgWatt;
    public String cycleMaxWatt;
    public String cycleAvgCadence;
    public String cycleMaxCadence;

    public String runAvgCadence;
    public String runMaxCadence;

    public String maxElevGainSpeed;
    public String avgElevGainSpeed;
    /**
     * Lap or set counts are plain ints; keys 9, 10 and 11 render them as whole numbers.
     */
    public int totalLapOrSet;
    public int totalRestLapOrSet;
    public int totalActivityLapOrSet;
    /**
     * Elevation-change durations are text with int setters and int getters, so they hold whole
     * numbers when set through those setters.
     */
    public String totalElevGainSecond;
    public String totalElevLossSecond;
    /**
     * Heart-rate zone durations in seconds, kept as ints and rendered by keys 82 to 87.
     */
    public int totalHrZone0Second;
    public int totalHrZone1Second;
    public int totalHrZone2Second;
    public int totalHrZone3Second;
    public int totalHrZone4Second;
    public int totalHrZone5Second;

    /**
     * Heart rates are doubles, but getMaxHeartRateBpm, getAvgHr and keys 25 and 26 all truncate
     * toward zero, so 152.9 reads as 152; only getAvgHeartRateBpm returns the full value.
     */
    public double maxHeartRateBpm;
    public double avgHeartRateBpm;
    public String avgMoveSpeed;
    public String avgSpeed;
    /**
     * Swolf values use format through their double setters and are shown by keys 80 and 81; photo
     * is an opaque string with raw accessors.
     */
    public String avgSwolf;
    public String bestSwolf;
    public String photo;

    /**
     * FTP zone durations have raw string accessors only and no key in getValueByKey2, unlike the
     * heart-rate zones.
     */
    public String totalFtpZone0Second;//ftp_zone_breakdown
    public String totalFtpZone1Second;
    public String totalFtpZone2Second;
    public String totalFtpZone3Second;
    public String totalFtpZone4Second;
    public String totalFtpZone5Second;
    public String totalFtpZone6Second;

    /**
     * Both lists are stored and returned as the same object, so changes made through a returned
     * list are visible here.
     */
    public List<WeightTrainingInfo> weightTrainingInfo;
    public List<String> useViceMuscle;

    public int getResolutionSeconds() {
        return resolutionSeconds;
    }

    public void setResolutionSeconds(int resolutionSeconds) {
        this.resolutionSeconds = resolutionSeconds;
    }


    /**
     * Turns a number into compact text: whole values lose their decimal part and others keep
     * exactly one rounded decimal, e.g. 12.0 becomes "12" and 23.46 becomes "23.5".
     */
    private String format(double x) {
        // Locale.ENGLISH in the branch below keeps '.' as the decimal separator whatever the
        // device locale, so the text stays parseable by Double.parseDouble in getDouble.
        String returnStr;
        // x % 1 is zero only for whole values, including negatives such as -3.0, which gives "-3";
        // NaN and infinities fail the test and reach String.format, and the int cast caps whole
        // values beyond the int range at Integer.MAX_VALUE or MIN_VALUE.
        if ((x % 1) == 0)
            returnStr = String.valueOf((int) x);
        else
            returnStr = String.format(Locale.ENGLISH, "%.1f", x);
        return returnStr;
    }

    /**
     * Normalises numeric text: commas are read as decimal points and the result is re-rendered by
     * format(double), so "1,5" becomes "1.5" and "12.0" becomes "12"; null or non-numeric text is
     * returned unchanged.
     */
    private String format(String x) {
        String returnStr = x;
        try {
            // Every comma becomes a dot, so "1,234" parses as 1.234 and renders as "1.2"; a null x
            // throws here and lands in the catch.
            double d = Double.parseDouble(x.replace(",", "."));
            returnStr = format(d);
        } catch (Exception ignore) {
        }

        // On any failure returnStr still holds the original x, which is how getValueByKey2 can
        // hand back null for an unset string field.
        return returnStr;
    }

    /**
     * Parses with a zero fallback, so null, empty or non-numeric fields all read as 0.
     */
    private double getDouble(String x) {
        return getDouble(x, 0);
    }

    /**
     * defaultInt is widened to double and returned whenever parsing throws, including the
     * NullPointerException that Double.parseDouble raises for null.
     */
    private double getDouble(String x, int defaultInt) {
        double returnDouble = defaultInt;
        try {
            // Unlike format(String), there is no comma replacement here, so a directly written
            // "1,5" reads as the default rather than 1.5.
            returnDouble = Double.parseDouble(x);
        } catch (Exception ignore) {
        }

        return returnDouble;
    }

    /**
     * getInt parses as a double first, so decimal text is accepted rather than rejected.
     */
    private int getInt(String x) {
        return getInt(x, 0);
    }

    private int getInt(String x, int defaultInt) {
        // The cast truncates toward zero: "7.9" gives 7 and "-2.5" gives -2, and values outside
        // the int range clamp to its limits.
        return (int) getDouble(x, defaultInt);
    }


    public int getSubType() {
        return subtype;
    }

    public void setSubType(int subtype) {
        this.subtype = subtype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    /**
     * Parses totalPulls, written by setTotalPulls, truncating it to an int.
     */
    public int getTotalPulls() {
        return getInt(totalPulls);
    }

    /**
     * Chooses the cadence field that matches the activity type (run, cycle, swim or row), each
     * parsed by its own getter with a zero fallback.
     */
    public double getAvgCadence() {
        // Switching on a String throws NullPointerException when type is null, so type must be set
        // before this is called.
        switch (type) {
            case TYPE_RUN:
                return getRunAvgCadence();
            case TYPE_CYCLE:
                return getCycleAvgCadence();
            case TYPE_SWIM:
                return getSwimAvgCadence();
            case TYPE_ROW:
                return getRowingAvgCadence();
        }
        // Weight training, aerobic, ball and any other type code fall through to 0.
        return 0;
    }

    /**
     * Temperatures round-trip through one decimal: setAvgTemp(21.37) stores "21.4", and getAvgTemp
     * then returns 21.4.
     */
    public double getAvgTemp() {
        return getDouble(avgTemp);
    }

    public void setAvgTemp(double avgTemp) {
        this.avgTemp = format(avgTemp);
    }

    public double getMinTemp() {
        return getDouble(minTemp);
    }

    public void setMinTemp(double minTemp) {
        this.minTemp = format(minTemp);
    }

    public double getMaxTemp() {
        return getDouble(maxTemp);
    }

    public void setMaxTemp(double maxTemp) {
        this.maxTemp = format(maxTemp);
    }

    /**
     * Raw string accessors; key 47 formats this value only when it is displayed.
     */
    public String getPoolSwimAvgCadence() {
        return poolSwimAvgCadence;
    }

    public void setPoolSwimAvgCadence(String poolSwimAvgCadence) {
        this.poolSwimAvgCadence = poolSwimAvgCadence;
    }

    /**
     * Truncates the stored text to an int, or returns 0 if totalReps is unset.
     */
    public int getTotalReps() {
        return getInt(totalReps);
    }

    /**
     * The int widens to the format(double) overload, so 12 is stored as "12" with no decimal part.
     */
    public void setTotalReps(int totalReps) {
        this.totalReps = format(totalReps);
    }

    /**
     * Body weight round-trips through one decimal: setUserBodyWeight(70.26) stores "70.3".
     */
    public double getUserBodyWeight() {
        return getDouble(userBodyWeight);
    }

    public void setUserBodyWeight(double userBodyWeight) {
        this.userBodyWeight = format(userBodyWeight);
    }

    /**
     * Equipment setters round to one decimal through format; the matching getters sit after
     * getComplexActivity and parse with a zero fallback.
     */
    public void setEquipmentAvgResistanceWeightsKg(double equipmentAvgResistanceWeightsKg) {
        this.equipmentAvgResistanceWeightsKg = format(equipmentAvgResistanceWeightsKg);
    }

    public void setEquipmentMaxResistanceWeightsKg(double equipmentMaxResistanceWeightsKg) {
        this.equipmentMaxResistanceWeightsKg = format(equipmentMaxResistanceWeightsKg);
    }

    public void setEquipmentAvgIncline(double equipmentAvgIncline) {
        this.equipmentAvgIncline = format(equipmentAvgIncline);
    }

    public void setEquipmentMaxIncline(double equipmentMaxIncline) {
        this.equipmentMaxIncline = format(equipmentMaxIncline);
    }

    public double getCycleAvgCadence() {
        return getDouble(cycleAvgCadence);
    }

    /**
     * Storing 90.0 gives "90", which is also what key 39 displays.
     */
    public void setCycleAvgCadence(double cycleAvgCadence) {
        this.cycleAvgCadence = format(cycleAvgCadence);
    }

    public double getCycleMaxCadence() {
        return getDouble(cycleMaxCadence);
    }

    public void setCycleMaxCadence(double cycleMaxCadence) {
        this.cycleMaxCadence = format(cycleMaxCadence);
    }

    public double getCycleAvgWatt() {
        return getDouble(cycleAvgWatt);
    }

    public void setCycleAvgWatt(double cycleAvgWatt) {
        this.cycleAvgWatt = format(cycleAvgWatt);
    }

    public double getCycleMaxWatt() {
        return getDouble(cycleMaxWatt);
    }

    public void setCycleMaxWatt(double cycleMaxWatt) {
        this.cycleMaxWatt = format(cycleMaxWatt);
    }

    public double getRowingAvgCadence() {
        return getDouble(rowingAvgCadence);
    }

    public void setRowingAvgCadence(double rowingAvgCadence) {
        this.rowingAvgCadence = format(rowingAvgCadence);
    }

    public double getRowingMaxCadence() {
        return getDouble(rowingMaxCadence);
    }

    public void setRowingMaxCadence(double rowingMaxCadence) {
        this.rowingMaxCadence = format(rowingMaxCadence);
    }

    public double getRowingAvgWatt() {
        return getDouble(rowingAvgWatt);
    }

    public void setRowingAvgWatt(double rowingAvgWatt) {
        this.rowingAvgWatt = format(rowingAvgWatt);
    }

    public double getRowingMaxWatt() {
        return getDouble(rowingMaxWatt);
    }

    public void setRowingMaxWatt(double rowingMaxWatt) {
        this.rowingMaxWatt = format(rowingMaxWatt);
    }

    /**
     * Parses totalStrokes as an int, so a fractional text such as "30.5" gives 30.
     */
    public int getTotalStrokes() {
        return getInt(totalStrokes);
    }

    /**
     * Stores the text as given, unlike most setters, so getTotalStrokes falls back to 0 for
     * anything written here that does not parse.
     */
    public void setTotalStrokes(String totalStrokes) {
        this.totalStrokes = totalStrokes;
    }

    /**
     * Parses distance with a zero fallback.
     */
    public double getTotalDistanceMeters() {
        return getDouble(totalDistanceMeters);
    }

    /**
     * Truncates rather than formatting: 1234.9 stores "1234", so getTotalDistanceMeters returns
     * whole metres after this setter.
     */
    public void setTotalDistanceMeters(double totalDistanceMeters) {
        this.totalDistanceMeters = String.valueOf((int)totalDistanceMeters);
    }

    public String getPoolLengthMeters() {
        return poolLengthMeters;
    }

    public void setPoolLengthMeters(String poolLengthMeters) {
        this.poolLengthMeters = poolLengthMeters;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    public void setTotalSecond(int totalSecond) {
        this.totalSecond = totalSecond;
    }

    /**
     * Parses the diameter text; with the int setter it reads back as a whole number.
     */
    public double getCycleWheelDiameter() {
        return getDouble(cycleWheelDiameter);
    }

    /**
     * The int widens to format(double), so 700 is stored as "700".
     */
    public void setCycleWheelDiameter(int cycleWheelDiameter) {
        this.cycleWheelDiameter = format(cycleWheelDiameter);
    }

    public double getElevGain() {
        return getDouble(elevGain);
    }

    public void setElevGain(double elevGain) {
        this.elevGain = format(elevGain);
    }

    public double getElevLoss() {
        return getDouble(elevLoss);
    }

    public void setElevLoss(double elevLoss) {
        this.elevLoss = format(elevLoss);
    }

    public double getMaxElev() {
        return getDouble(maxElev);
    }

    public void setMaxElev(double maxElev) {
        this.maxElev = format(maxElev);
    }

    public double getMinElev() {
        return getDouble(minElev);
    }

    public void setMinElev(double minElev) {
        this.minElev = format(minElev);
    }

    public double getMaxElevGainSpeed() {
        return getDouble(maxElevGainSpeed);
    }

    public void setMaxElevGainSpeed(double maxElevGainSpeed) {
        this.maxElevGainSpeed = format(maxElevGainSpeed);
    }

    public double getAvgElevGainSpeed() {
        return getDouble(avgElevGainSpeed);
    }

    public void setAvgElevGainSpeed(double avgElevGainSpeed) {
        this.avgElevGainSpeed = format(avgElevGainSpeed);
    }

    public double getAvgElevLossSpeed() {
        return getDouble(avgElevLossSpeed);
    }

    public void setAvgElevLossSpeed(double avgElevLossSpeed) {
        this.avgElevLossSpeed = format(avgElevLossSpeed);
    }

    public double getMaxElevLossSpeed() {
        return getDouble(maxElevLossSpeed);
    }

    public void setMaxElevLossSpeed(double maxElevLossSpeed) {
        this.maxElevLossSpeed = format(maxElevLossSpeed);
    }

    /**
     * G-force accessors pass the text through without parsing.
     */
    public String getMaxGforceX() {
        return maxGforceX;
    }

    public void setMaxGforceX(String maxGforceX) {
        this.maxGforceX = maxGforceX;
    }

    public String getMiniGforceX() {
        return miniGforceX;
    }

    public void setMiniGforceX(String miniGforceX) {
        this.miniGforceX = miniGforceX;
    }

    public String getMaxGforceY() {
        return maxGforceY;
    }

    public void setMaxGforceY(String maxGforceY) {
        this.maxGforceY = maxGforceY;
    }

    public String getMiniGforceY() {
        return miniGforceY;
    }

    public void setMiniGforceY(String miniGforceY) {
        this.miniGforceY = miniGforceY;
    }

    public String getMaxGforceZ() {
        return maxGforceZ;
    }

    public void setMaxGforceZ(String maxGforceZ) {
        this.maxGforceZ = maxGforceZ;
    }

    public String getMiniGforceZ() {
        return miniGforceZ;
    }

    public void setMiniGforceZ(String miniGforceZ) {
        this.miniGforceZ = miniGforceZ;
    }

    public String getTotalPlusGforceX() {
        return totalPlusGforceX;
    }

    public void setTotalPlusGforceX(String totalPlusGforceX) {
        this.totalPlusGforceX = totalPlusGforceX;
    }

    public String getTotalMinusGforceX() {
        return totalMinusGforceX;
    }

    public void setTotalMinusGforceX(String totalMinusGforceX) {
        this.totalMinusGforceX = totalMinusGforceX;
    }

    public String getTotalPlusGforceY() {
        return totalPlusGforceY;
    }

    public void setTotalPlusGforceY(String totalPlusGforceY) {
        this.totalPlusGforceY = totalPlusGforceY;
    }

    public String getTotalMinusGforceY() {
        return totalMinusGforceY;
    }

    public void setTotalMinusGforceY(String totalMinusGforceY) {
        this.totalMinusGforceY = totalMinusGforceY;
    }

    public String getTotalPlusGforceZ() {
        return totalPlusGforceZ;
    }

    public void setTotalPlusGforceZ(String totalPlusGforceZ) {
        this.totalPlusGforceZ = totalPlusGforceZ;
    }

    public String getTotalMinusGforceZ() {
        return totalMinusGforceZ;
    }

    public void setTotalMinusGforceZ(String totalMinusGforceZ) {
        this.totalMinusGforceZ = totalMinusGforceZ;
    }

    public int getTotalActivitySecond() {
        return totalActivitySecond;
    }

    public void setTotalActivitySecond(int totalActivitySecond) {
        this.totalActivitySecond = totalActivitySecond;
    }

    public int getTotalRestSecond() {
        return totalRestSecond;
    }

    public void setTotalRestSecond(int totalRestSecond) {
        this.totalRestSecond = totalRestSecond;
    }

    public int getTotalLapOrSet() {
        return totalLapOrSet;
    }

    public void setTotalLapOrSet(int totalLapOrSet) {
        this.totalLapOrSet = totalLapOrSet;
    }

    public int getTotalActivityLapOrSet() {
        return totalActivityLapOrSet;
    }

    public void setTotalActivityLapOrSet(int totalActivityLapOrSet) {
        this.totalActivityLapOrSet = totalActivityLapOrSet;
    }

    public int getTotalRestLapOrSet() {
        return totalRestLapOrSet;
    }

    public void setTotalRestLapOrSet(int totalRestLapOrSet) {
        this.totalRestLapOrSet = totalRestLapOrSet;
    }

    public String getTotalFtpZone0Second() {
        return totalFtpZone0Second;
    }

    public void setTotalFtpZone0Second(String totalFtpZone0Second) {
        this.totalFtpZone0Second = totalFtpZone0Second;
    }

    public String getTotalFtpZone1Second() {
        return totalFtpZone1Second;
    }

    public void setTotalFtpZone1Second(String totalFtpZone1Second) {
        this.totalFtpZone1Second = totalFtpZone1Second;
    }

    public String getTotalFtpZone2Second() {
        return totalFtpZone2Second;
    }

    public void setTotalFtpZone2Second(String totalFtpZone2Second) {
        this.totalFtpZone2Second = totalFtpZone2Second;
    }

    public String getTotalFtpZone3Second() {
        return totalFtpZone3Second;
    }

    public void setTotalFtpZone3Second(String totalFtpZone3Second) {
        this.totalFtpZone3Second = totalFtpZone3Second;
    }

    public String getTotalFtpZone4Second() {
        return totalFtpZone4Second;
    }

    public void setTotalFtpZone4Second(String totalFtpZone4Second) {
        this.totalFtpZone4Second = totalFtpZone4Second;
    }

    public String getTotalFtpZone5Second() {
        return totalFtpZone5Second;
    }

    public void setTotalFtpZone5Second(String totalFtpZone5Second) {
        this.totalFtpZone5Second = totalFtpZone5Second;
    }

    public String getTotalFtpZone6Second() {
        return totalFtpZone6Second;
    }

    public void setTotalFtpZone6Second(String totalFtpZone6Second) {
        this.totalFtpZone6Second = totalFtpZone6Second;
    }

    /**
     * Returns the stored list itself rather than a copy, and null if it was never set.
     */
    public List<WeightTrainingInfo> getWeightTrainingInfo() {
        return weightTrainingInfo;
    }

    public void setWeightTrainingInfo(List<WeightTrainingInfo> weightTrainingInfo) {
        this.weightTrainingInfo = weightTrainingInfo;
    }

    public List<String> getUseViceMuscle() {
        return useViceMuscle;
    }

    public void setUseViceMuscle(List<String> useViceMuscle) {
        this.useViceMuscle = useViceMuscle;
    }

    /**
     * Truncates the average toward zero, e.g. 148.7 gives 148.
     */
    public int getAvgHr() {
        return (int) avgHeartRateBpm;
    }

    public int getTotalHrZone0Second() {
        return totalHrZone0Second;
    }

    public void setTotalHrZone0Second(int totalHrZone0Second) {
        this.totalHrZone0Second = totalHrZone0Second;
    }

    public int getTotalHrZone1Second() {
        return totalHrZone1Second;
    }

    public void setTotalHrZone1Second(int totalHrZone1Second) {
        this.totalHrZone1Second = totalHrZone1Second;
    }

    public int getTotalHrZone2Second() {
        return totalHrZone2Second;
    }

    public void setTotalHrZone2Second(int totalHrZone2Second) {
        this.totalHrZone2Second = totalHrZone2Second;
    }

    public int getTotalHrZone3Second() {
        return totalHrZone3Second;
    }

    public void setTotalHrZone3Second(int totalHrZone3Second) {
        this.totalHrZone3Second = totalHrZone3Second;
    }

    public int getTotalHrZone4Second() {
        return totalHrZone4Second;
    }

    public void setTotalHrZone4Second(int totalHrZone4Second) {
        this.totalHrZone4Second = totalHrZone4Second;
    }

    public int getTotalHrZone5Second() {
        return totalHrZone5Second;
    }

    public void setTotalHrZone5Second(int totalHrZone5Second) {
        this.totalHrZone5Second = totalHrZone5Second;
    }

    /**
     * Parses the raw text set by setSwimAvgCadence, giving 0 when it is unset or unparseable;
     * getAvgCadence uses this for TYPE_SWIM.
     */
    public double getSwimAvgCadence() {
        return getDouble(swimAvgCadence);
    }

    /**
     * Builds a whole-number string, so "31.8" shows as "31" and an unset value as "0".
     */
    public String getSwimAvgCadenceString() {
        return "" + getInt(swimAvgCadence);
    }

    public void setSwimAvgCadence(String swimAvgCadence) {
        this.swimAvgCadence = swimAvgCadence;
    }

    /**
     * Returns the raw text; only the average cadence has a parsing getter.
     */
    public String getSwimMaxCadence() {
        return swimMaxCadence;
    }

    public void setSwimMaxCadence(String swimMaxCadence) {
        this.swimMaxCadence = swimMaxCadence;
    }

    /**
     * Returns the full double, unlike getAvgHr.
     */
    public double getAvgHeartRateBpm() {
        return avgHeartRateBpm;
    }

    public void setAvgHeartRateBpm(double avgHeartRateBpm) {
        this.avgHeartRateBpm = avgHeartRateBpm;
    }

    /**
     * Truncates the stored double, so 181.6 is returned as 181.
     */
    public int getMaxHeartRateBpm() {
        int maxHr = (int) maxHeartRateBpm;
        return maxHr;
    }

    public void setMaxHeartRateBpm(double maxHeartRateBpm) {
        this.maxHeartRateBpm = maxHeartRateBpm;
    }

    public double getAvgMoveSpeed() {
        return getDouble(avgMoveSpeed);
    }

    /**
     * Speeds round to one decimal: setAvgMoveSpeed(2.76) stores "2.8".
     */
    public void setAvgMoveSpeed(double avgMoveSpeed) {
        this.avgMoveSpeed = format(avgMoveSpeed);
    }

    public double getAvgSpeed() {
        return getDouble(avgSpeed);
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = format(avgSpeed);
    }

    public double getAvgSwolf() {
        return getDouble(avgSwolf);
    }

    /**
     * Swolf follows the same rule, so setAvgSwolf(38.0) stores "38".
     */
    public void setAvgSwolf(double avgSwolf) {
        this.avgSwolf = format(avgSwolf);
    }

    public double getBestSwolf() {
        return getDouble(bestSwolf);
    }

    public void setBestSwolf(double bestSwolf) {
        this.bestSwolf = format(bestSwolf);
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }


    /**
     * Sensor status accessors store and return whatever string is passed.
     */
    public String getTempSensorStatus() {
        return tempSensorStatus;
    }

    public void setTempSensorStatus(String tempSensorStatus) {
        this.tempSensorStatus = tempSensorStatus;
    }

    public String getAtmSensorStatus() {
        return atmSensorStatus;
    }

    public void setAtmSensorStatus(String atmSensorStatus) {
        this.atmSensorStatus = atmSensorStatus;
    }

    public String getGyroSensorStatus() {
        return gyroSensorStatus;
    }

    public void setGyroSensorStatus(String gyroSensorStatus) {
        this.gyroSensorStatus = gyroSensorStatus;
    }

    public String getGravitySensorStatus() {
        return gravitySensorStatus;
    }

    public void setGravitySensorStatus(String gravitySensorStatus) {
        this.gravitySensorStatus = gravitySensorStatus;
    }

    public String getOhrSensorStatus() {
        return ohrSensorStatus;
    }

    public void setOhrSensorStatus(String ohrSensorStatus) {
        this.ohrSensorStatus = ohrSensorStatus;
    }

    public String getGpsSensorStatus() {
        return gpsSensorStatus;
    }

    public void setGpsSensorStatus(String gpsSensorStatus) {
        this.gpsSensorStatus = gpsSensorStatus;
    }

    public List<String> getPluginAntSensorName() {
        return pluginAntSensorName;
    }

    public void setPluginAntSensorName(List<String> pluginAntSensorName) {
        this.pluginAntSensorName = pluginAntSensorName;
    }

    public List<String> getPluginBluetoothSensorName() {
        return pluginBluetoothSensorName;
    }

    public void setPluginBluetoothSensorName(List<String> pluginBluetoothSensorName) {
        this.pluginBluetoothSensorName = pluginBluetoothSensorName;
    }

    /**
     * totalPoint has no key in getValueByKey2.
     */
    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    /**
     * complexActivity is returned unchanged by key 76.
     */
    public String getComplexActivity() {
        return complexActivity;
    }

    public void setComplexActivity(String complexActivity) {
        this.complexActivity = complexActivity;
    }

    /**
     * These getters parse the equipment text written by the double setters earlier in the class,
     * falling back to 0.
     */
    public double getEquipmentMaxIncline() {
        return getDouble(equipmentMaxIncline);
    }

    public double getEquipmentAvgIncline() {
        return getDouble(equipmentAvgIncline);
    }

    public double getEquipmentMaxResistanceWeightsKg() {
        return getDouble(equipmentMaxResistanceWeightsKg);
    }

    public double getEquipmentAvgResistanceWeightsKg() {
        return getDouble(equipmentAvgResistanceWeightsKg);
    }

    // Display value for a numeric data key; unknown keys give an empty string
    public String getValueByKey2(int key) {
        // value can end up null: raw getters and format(String) on an unset field both pass null
        // through, so only the default branch and the catch guarantee an empty string.
        String value;
        try {
            // Keys fall into groups: general, distance, elevation, heart-rate, speed and running
            // data 1 to 33, cycling 37 to 42, swimming 43 to 47, weight training 48 and 49, then
            // temperature, equipment, rowing, sensors, incline, swolf and zone data from 58 to 89.
            switch (key) {
                case 1:
                    value = getType();
                    break;
                // ints and doubles go through format(double) and strings through format(String),
                // so numbers display without a trailing ".0".
                case 4:
                    value = format(resolutionSeconds);
                    break;
                case 5:
                    value = getStartTime();
                    break;
                // Keys 8 and 12 both render totalSecond, through the getter and the field
                // respectively.
                case 8:
                    value = format(getTotalSecond());
                    break;
                case 9:
                    value = format(totalLapOrSet);
                    break;
                case 10:
                    value = format(totalActivityLapOrSet);
                    break;
                case 11:
                    value = format(totalRestLapOrSet);
                    break;
                case 12:
                    value = format(totalSecond);
                    break;
                case 13:
                    value = format(totalActivitySecond);
                    break;
                case 14:
                    value = format(totalRestSecond);
                    break;
                case 15:
                    // Distance text is re-rendered, so a stored "1234" stays "1234" and a directly
                    // written "1234.56" shows as "1234.6".
                    value = format(totalDistanceMeters);
                    break;
                case 16:
                    value = format(elevGain);
                    break;
                case 17:
                    value = format(elevLoss);
                    break;
                case 18:
                    value = format(maxElev);
                    break;
                case 19:
                    value = format(minElev);
                    break;
                case 20:
                    value = format(avgElevGainSpeed);
                    break;
                case 21:
                    value = format(maxElevGainSpeed);
                    break;
                case 22:
                    value = format(avgElevLossSpeed);
                    break;
                case 23:
                    value = format(maxElevLossSpeed);
                    break;
                case 24:
                    value = format(calories);
                    break;
                case 25:
                    // Heart rates are truncated before formatting, so 152.9 displays as "152".
                    value = format((int) avgHeartRateBpm);
                    break;
                case 26:
                    value = format((int) maxHeartRateBpm);
                    break;
                case 27:
                    value = format(avgSpeed);
                    break;
                case 28:
                    value = format(maxSpeed);
                    break;
                case 29:
                    value = format(avgMoveSpeed);
                    break;
                case 30:
                    value = format(avgStrideLengthCentimeter);
                    break;
                case 31:
                    value = format(totalStep);
                    break;
                case 32:
                    value = format(runAvgCadence);
                    break;
                case 33:
                    value = format(runMaxCadence);
                    break;
                //riding data
                case 37:
                    // cycleWheelDiameter text, normally a whole number because its setter takes an
                    // int.
                    value = format(cycleWheelDiameter);
                    break;
                case 38:
                    value = format(totalRevolution);
                    break;
                case 39:
                    value = format(cycleAvgCadence);
                    break;
                case 40:
                    value = format(cycleMaxCadence);
                    break;
                case 41:
                    value = format(cycleAvgWatt);
                    break;
                case 42:
                    value = format(cycleMaxWatt);
                    break;
                //swim data
                case 43:
                    // totalStrokes was stored raw by setTotalStrokes, so formatting here turns
                    // "30.0" into "30" and commas into dots.
                    value = format(totalStrokes);
                    break;
                case 44:
                    value = format(swimAvgCadence);
                    break;
                case 45:
                    value = format(swimMaxCadence);
                    break;
                case 46:
                    value = format(poolLengthMeters);
                    break;
                case 47:
                    value = format(poolSwimAvgCadence);
                    break;
                //weight training data
                case 48:
                    // totalWeightKg, set by setTotalWeightKg near the end of the class, renders
                    // through format(String).
                    value = format(totalWeightKg);
                    break;
                case 49:
                    value = format(totalReps);
                    break;
                case 58:
                    value = format(avgTemp);
                    break;
                case 59:
                    value = format(maxTemp);
                    break;
                case 60:
                    value = format(minTemp);
                    break;
                case 61:
                    value = format(equipmentAvgResistanceWeightsKg);
                    break;
                case 62:
                    value = format(equipmentMaxResistanceWeightsKg);
                    break;
                case 63:
                    value = format(equipmentAvgIncline);
                    break;
                case 64:
                    value = format(equipmentMaxIncline);
                    break;
                case 65:
                    value = format(rowingAvgWatt);
                    break;
                case 66:
                    value = format(rowingMaxWatt);
                    break;
                case 67:
                    value = format(rowingAvgCadence);
                    break;
                case 68:
                    value = format(rowingMaxCadence);
                    break;
                case 69:
                    value = format(totalPulls);
                    break;
                case 70:
                    // Sensor statuses and complexActivity are returned as stored, without format.
                    value = getGpsSensorStatus();
                    break;
                case 71:
                    value = getOhrSensorStatus();
                    break;
                case 72:
                    value = getGravitySensorStatus();
                    break;
                case 73:
                    value = getTempSensorStatus();
                    break;
                case 74:
                    value = getAtmSensorStatus();
                    break;
                case 75:
                    value = getGyroSensorStatus();
                    break;
                case 76:
                    value = getComplexActivity();
                    break;
                case 77:
                    value = format(avgClimbInclineRatio);
                    break;
                case 78:
                    value = format(max100mInclineRatio);
                    break;
                case 79:
                    value = format(min100mInclineRatio);
                    break;
                case 80:
                    value = format(avgSwolf);
                    break;
                case 81:
                    value = format(bestSwolf);
                    break;
                case 82:
                    // Zone seconds are ints, so they render as whole numbers.
                    value = format(totalHrZone0Second);
                    break;
                case 83:
                    value = format(totalHrZone1Second);
                    break;
                case 84:
                    value = format(totalHrZone2Second);
                    break;
                case 85:
                    value = format(totalHrZone3Second);
                    break;
                case 86:
                    value = format(totalHrZone4Second);
                    break;
                case 87:
                    value = format(totalHrZone5Second);
                    break;
                case 88:
                    value = format(totalElevGainSecond);
                    break;
                case 89:
                    value = format(totalElevLossSecond);
                    break;
                // Unlisted keys such as 2, 3, 6, 7, 34 to 36 and 50 to 57 land here.
                default:
                    value = "";
            }
        } catch (Exception e) {
            // Logs under the tag "AlaLog" and falls back to an empty string, so an exception from
            // any case does not reach the caller.
            Log.e("AlaLog", "ActivityInfoLayer: " + e.getMessage());
            value = "";
        }
        return value;
    }

    /**
     * startTime is kept and returned as given; key 5 shows it unchanged.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Incline ratios round to one decimal in their setters and display through keys 77 to 79.
     */
    public double getAvgClimbInclineRatio() {
        return getDouble(avgClimbInclineRatio);
    }

    public void setAvgClimbInclineRatio(double avgClimbInclineRatio) {
        this.avgClimbInclineRatio = format(avgClimbInclineRatio);
    }

    public double getMax100mInclineRatio() {
        return getDouble(max100mInclineRatio);
    }

    public void setMax100mInclineRatio(double max100mInclineRatio) {
        this.max100mInclineRatio = format(max100mInclineRatio);
    }

    public double getMin100mInclineRatio() {
        return getDouble(min100mInclineRatio);
    }

    public void setMin100mInclineRatio(double min100mInclineRatio) {
        this.min100mInclineRatio = format(min100mInclineRatio);
    }

    /**
     * Truncates the step text to an int, giving 0 when it is unset.
     */
    public int getTotalStep() {
        return getInt(totalStep);
    }

    /**
     * Parses revolutions as a double, although setTotalRevolution writes only whole numbers.
     */
    public double getTotalRevolution() {
        return getDouble(totalRevolution);
    }

    public double getRunMaxCadence() {
        return getDouble(runMaxCadence);
    }

    public double getRunAvgCadence() {
        return getDouble(runAvgCadence);
    }

    public void setRunMaxCadence(double runMaxCadence) {
        this.runMaxCadence = format(runMaxCadence);
    }

    public void setRunAvgCadence(double runAvgCadence) {
        this.runAvgCadence = format(runAvgCadence);
    }

    /**
     * Whole-number text of totalStrokes, "0" when it is unset or unparseable.
     */
    public String getTotalStrokesString() {
        return "" + getInt(totalStrokes);
    }

    /**
     * Both elevation-time getters truncate the stored text to an int.
     */
    public int getTotalElevGainSecond() {
        return getInt(totalElevGainSecond);
    }

    public int getTotalElevLossSecond() {
        return getInt(totalElevLossSecond);
    }

    /**
     * These int setters widen to format(double) and so store whole-number text, e.g. 42 becomes
     * "42".
     */
    public void setTotalPulls(int totalPulls) {
        this.totalPulls = format(totalPulls);
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = format(totalStep);
    }

    public void setTotalRevolution(int totalRevolution) {
        this.totalRevolution = format(totalRevolution);
    }

    public void setTotalElevGainSecond(int totalElevGainSecond) {
        this.totalElevGainSecond = format(totalElevGainSecond);
    }

    public void setTotalElevLossSecond(int totalElevLossSecond) {
        this.totalElevLossSecond = format(totalElevLossSecond);
    }

    /**
     * Parses the total weight with a zero fallback; key 48 shows the stored text.
     */
    public double getTotalWeightKg() {
        return getDouble(totalWeightKg);
    }

    public void setTotalWeightKg(double totalWeightKg) {
        this.totalWeightKg = format(totalWeightKg);
    }

    /**
     * Set through setTotalWeightKg, which rounds to one decimal, or written directly as text.
     */
    public String totalWeightKg;

    /**
     * Stride length rounds to one decimal: setAvgStrideLengthCentimeter(112.34) stores "112.3",
     * which key 30 shows.
     */
    public double getAvgStrideLengthCentimeter() {
        return getDouble(avgStrideLengthCentimeter);
    }

    public void setAvgStrideLengthCentimeter(double avgStrideLengthCentimeter) {
        this.avgStrideLengthCentimeter = format(avgStrideLengthCentimeter);
    }

    /**
     * maxSpeed feeds key 28 and reads back with at most one decimal after setMaxSpeed.
     */
    public double getMaxSpeed() {
        return getDouble(maxSpeed);
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = format(maxSpeed);
    }

}
