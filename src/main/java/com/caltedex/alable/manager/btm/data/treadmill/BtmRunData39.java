/*
 * Turns raw treadmill frames into one run-data snapshot, and the constructor used sets how many
 * frames feed it. One frame gives only mode and heart rate. Two frames add duration, stage,
 * distance, calories, step, altitude and cadence. Three frames use a layout that has rpm and watt
 * instead. The two- and three-frame constructors scale raw speed down by ten and take angle as
 * half the incline, and toString with sec2Time renders the result for display.
 */
package com.caltedex.alable.manager.btm.data.treadmill;

import com.caltedex.alable.utils.ByteUtil;

import java.util.Locale;

public class BtmRunData39 {

    public int systemMode;
    public int duration;
    public int heartRate;
    public int stage;
    public float speed;
    public int incline;
    public int distance;
    public int calories;
    public int step;
    public int alt;
    public int cadence;
    public float angle;
    public float stepLength;
    public int rpm;
    public int watt;

    /**
     * Builds a placeholder with only mode and heart rate from data. The other counters are set to
     * 0, and angle, step length, rpm and watt keep their default 0.
     */
    public BtmRunData39(byte[] data) {
        setSystemMode(ByteUtil.toInt(data, 3, 1));
        setDuration(0);
        setHeartRate(ByteUtil.toInt(data, 6, 1));
        setStage(0);
        setSpeed(0);
        setIncline(0);
        setDistance(0);
        setCalories(0);
        setStep(0);
        setAlt(0);
        setCadence(0);
    }

    /**
     * The first frame supplies the session values and data2 supplies step, altitude and cadence,
     * while rpm and watt stay 0.
     */
    public BtmRunData39(byte[] data, byte[] data2) {
        setSystemMode(ByteUtil.toInt(data, 3, 1));
        setDuration(ByteUtil.toInt(data, 4, 2));
        setHeartRate(ByteUtil.toInt(data, 6, 1));
        setStage(ByteUtil.toInt(data, 7, 2));
        setSpeed(ByteUtil.toInt(data, 9, 1));
        setIncline(ByteUtil.toInt(data, 10, 1));
        setDistance(ByteUtil.toInt(data, 11, 3));
        setCalories(ByteUtil.toInt(data, 14, 3));
        setStep(ByteUtil.toInt(data2, 11, 3));
        setAlt(ByteUtil.toInt(data2, 14, 3));
        setCadence(ByteUtil.toInt(data2, 17, 1));
        // Scales the raw speed down by ten, so 65 becomes 6.5. This must follow the raw read and
        // come before the step length, which uses the scaled value.
        setSpeed(getSpeed() / 10);
        setAngle(getIncline() / 2f);
        // A zero cadence would make the float division yield Infinity or NaN. With speed 6.5 and
        // cadence 130, the step length is 6.5*1000/130 = 50.0.
        if (getCadence() > 0) {
            setStepLength(getSpeed() * 1000 / getCadence());
        } else {
            setStepLength(0);
        }
    }

    /**
     * In this layout speed spans two bytes, incline comes with rpm and watt from data2, and
     * calories and distance come from data3. Stage is forced to 0, and step, altitude, cadence and
     * step length keep their default 0.
     */
    public BtmRunData39(byte[] data, byte[] data2, byte[] data3) {
        setSystemMode(ByteUtil.toInt(data, 3, 1));
        setDuration(ByteUtil.toInt(data, 4, 2));
        setHeartRate(ByteUtil.toInt(data, 6, 1));
        setStage(0);
        setSpeed(ByteUtil.toInt(data, 9, 2));
        setRpm(ByteUtil.toInt(data2, 6, 1));
        setIncline(ByteUtil.toInt(data2, 9, 1));
        setWatt(ByteUtil.toInt(data2, 10, 2));
        setCalories(ByteUtil.toInt(data3, 6, 3));
        setDistance(ByteUtil.toInt(data3, 9, 3));
        // Uses the same scaling as the two-frame form, so a raw 120 gives 12.0 and incline 7 gives
        // an angle of 3.5.
        setSpeed(getSpeed() / 10);
        setAngle(getIncline() / 2f);
    }

    /**
     * Prints HH:MM:SS with hours taken modulo 24, so 90061 seconds (one day plus 1 h 1 min 1 s)
     * prints 01:01:01.
     */
    public static String sec2Time(int second) {
        int day = second / (24 * 3600);
        long hour = second % (24 * 3600) / 3600;
        long minute = second % 3600 / 60;
        long second1 = second % 60;
        String str = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, second1);
        return str;
    }

    public int getSystemMode() {
        return systemMode;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getStage() {
        return stage;
    }

    public float getSpeed() {
        return speed;
    }

    public int getIncline() {
        return incline;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Float division keeps the fraction, so 1500 returns 1.5.
     */
    public float getDistanceKm() {
        return (float) distance / 1000;
    }

    public int getCalories() {
        return calories;
    }

    public int getStep() {
        return step;
    }

    public int getAlt() {
        return alt;
    }

    public int getCadence() {
        return cadence;
    }

    public float getAngle() {
        return angle;
    }

    public float getStepLength() {
        return stepLength;
    }

    public int getRpm() {
        return rpm;
    }

    public int getWatt() {
        return watt;
    }

    public void setSystemMode(int systemMode) {
        this.systemMode = systemMode;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setIncline(int incline) {
        this.incline = incline;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setAlt(int alt) {
        this.alt = alt;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setStepLength(float stepLength) {
        this.stepLength = stepLength;
    }

    public void setRpm(int rpm) {
        this.rpm = rpm;
    }

    public void setWatt(int watt) {
        this.watt = watt;
    }

    @Override
    public String toString() {
        String mode = "";
        // Codes 7, 6, 4, 2 and 0 get a label, and any other code leaves mode empty.
        switch (getSystemMode()) {
            case 7:
                mode = "結算";
                break;
            case 6:
                mode = "暫停";
                break;
            case 4:
                mode = "跑步";
                break;
            case 2:
                mode = "倒數";
                break;
            case 0:
                mode = "none";
        }

        String data = mode +
                " 時間:" + sec2Time(getDuration()) +
                " 距離:" + getDistance() + "m" +
                " 速度:" + getSpeed() + " km/h" +
                " 坡度:" + getIncline() +
                " 角度:" + getAngle() +
                " 心跳:" + getHeartRate() +
                " 卡路里:" + getCalories() +
                " stage:" + getStage() +
                " 海拔:" + getAlt() +
                " 步數:" + getStep() +
                " 步頻:" + getCadence() +
                " 步距:" + getStepLength() + "cm" +
                " 瓦特:" + getWatt() +
                " 踏頻:" + getRpm();
        // Only running, pause and summary return the full field list. Countdown and none return
        // just their label, and an unknown code returns an empty string.
        if (getSystemMode() == 4 || getSystemMode() == 6 || getSystemMode() == 7) {
            return data;
        }
        return mode;
    }
}
