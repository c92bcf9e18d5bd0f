/*
 * A singleton that simulates a treadmill by running a one-second tick on an Android Handler. On
 * each tick it advances the running totals if the mode is running, copies every field into one
 * reused BtmRunData39 record, and passes that record to the listener method for the current mode.
 * turnOn resets the state and schedules the first tick, and each tick reschedules itself, so the
 * loop runs until turnOff removes the pending callback. Callers change the mode and values between
 * ticks through the mode methods and setters. runDataListener must be set before the first tick,
 * because it is called without a null check.
 */
package com.caltedex.alable.manager.btm;

import android.os.Handler;

import com.caltedex.alable.manager.btm.callback.BtmRunDataListener;
import com.caltedex.alable.manager.btm.data.treadmill.BtmRunData39;

public class BtmTreadmillSimulator {

    public static BtmTreadmillSimulator instance;
    public BtmRunDataListener runDataListener;
    /**
     * Created once in the constructor and refilled on every tick, so the listener gets the same
     * object each time and sees later values if it keeps it.
     */
    public BtmRunData39 data;
    /**
     * Decides whether totals advance and which listener method fires; values outside 0, 2, 4, 6
     * and 7 reach no callback but still reschedule the tick.
     */
    public int systemMode;
    public int duration;
    public int stage;
    public float speed;
    public int incline;
    public float angle;
    public int distance;
    /**
     * Holds the part of a metre not yet added to distance, so truncating to whole metres loses
     * nothing over time.
     */
    private float distanceRemainder;
    public float calories;
    public float step;

    public int status;

    public Runnable runnable;
    public Handler handler;

    public int age = 30;
    public boolean isMan = true;
    public int height = 175; // cm
    public int weight = 70; // kg

    public int heartRate;
    /**
     * Bounds for the random heart rate drawn on each tick, in the range [hrMin, hrMax).
     */
    public int hrMax = 200;
    public int hrMin = 120;

    public int alt;
    public int cadence;
    public float stepLength;
    /**
     * Floor used by setStepLength, which also keeps its cadence division away from zero.
     */
    public final int STEP_LENGTH_MIN = 50; // minimum step length in cm

    public BtmTreadmillSimulator() {
        data = new BtmRunData39(new byte[20]);
        runnable = new Runnable() {
            @Override
            public void run() {

                // mode 4: running
                if (systemMode == 4) {
                    // Ticks are posted 1000 ms apart, so duration counts seconds spent in mode 4.
                    duration++;
                    // The fractional metres are carried over between ticks, so 10 km/h (2.78 m/s)
                    // adds about 2.78 m per tick on average.
                    distanceRemainder += (speed * 1000 / 3600);
                    // At 10 km/h, the first tick has 2.78 in the remainder, so it adds 2 m and
                    // keeps 0.78; the second tick has 3.56, adds 3 m and keeps 0.56.
                    int wholeMeters = (int) distanceRemainder;
                    distance += wholeMeters;
                    distanceRemainder -= wholeMeters;
                    // Uses the heart rate drawn on the previous tick, because heartRate is redrawn
                    // only further down.
                    calories += getCal(isMan, age, height, weight, heartRate);
                    // Cadence is in steps per minute, so this adds one second's worth; fractional
                    // steps add up in the float.
                    step += (cadence / 60f);
                }

                // The record is refilled in every mode, so while paused it keeps sending frozen
                // totals with a new heart rate.
                data.setSystemMode(systemMode);
                data.setDuration(duration);
                heartRate = getHrRandom(hrMin, hrMax, duration);
                data.setHeartRate(heartRate);
                data.setStage(stage);
                data.setSpeed(speed);
                data.setIncline(incline);
                data.setAngle(angle);
                data.setDistance(distance);
                // Calories and steps stay as floats internally and are truncated only for the
                // record.
                data.setCalories((int) calories);
                data.setStep((int) step);
                data.setAlt(alt);
                data.setCadence(cadence);
                data.setStepLength(stepLength);

                // system modes: 0 none, 2 countdown, 4 running, 6 paused, 7 summary
                switch (systemMode) {
                    case 0:
                        status = 0;
                        runDataListener.onNone(data);
                        break;
                    case 2:
                        status = 1;
                        runDataListener.onCountDown(data);
                        break;
                    case 4:
                        status = 2;
                        runDataListener.onRunning(data);
                        break;
                    case 6:
                        status = 3;
                        runDataListener.onDataPause(data);
                        break;
                    case 7:
                        status = 4;
                        runDataListener.onSummary(data);
                        break;
                }

                // The next tick is scheduled only after this one's work has finished, so ticks are
                // one second apart after each run.
                sendData();
            }
        };

        handler = new Handler();
    }

    /**
     * Created on the first call, so that call must come from a thread with a Looper, because the
     * constructor builds a Handler.
     */
    public static BtmTreadmillSimulator getInstance() {
        if (instance == null) {
            instance = new BtmTreadmillSimulator();
        }
        return instance;
    }

    public void turnOn() {
        // Removes the tick still pending on the old handler before replacing it, so calling turnOn
        // twice leaves only one loop running.
        handler.removeCallbacks(runnable);
        handler = new Handler();

        initData();
        sendData();
    }

    public void turnOff() {
        // Stops the loop but keeps all values, so the getters still return the last totals until
        // turnOn or none resets them.
        handler.removeCallbacks(runnable);
    }

    /**
     * Resets the mode and all counters; the profile values, the heart-rate bounds and status are
     * kept.
     */
    private void initData() {
        systemMode = 0;
        duration = 0;
        heartRate = 0;
        stage = 0;
        speed = 0;
        incline = 0;
        angle = 0;
        distance = 0;
        distanceRemainder = 0;
        calories = 0;
        step = 0;
        alt = 0;
        cadence = 0;
        stepLength = 0;
    }

    private void sendData() {
        handler.postDelayed(runnable, 1000);
    }

    public void none() {
        // Resets the data without touching scheduling, so the next tick reports mode 0 with zero
        // totals.
        initData();
    }


    public void startRun() {
        // Only sets the mode; counting starts on the next tick.
        systemMode = 4;
    }

    public void pause() {
        systemMode = 6;
    }

    public void summary() {
        systemMode = 7;
    }

    public void addDistance(int d) {
        distance += d;
    }

    public void addTime(int time) {
        duration += time;
    }

    public int getIncline() {
        return incline;
    }

    public void setIncline(int incline) {
        this.incline = incline;
        // Keeps angle at half the incline, e.g. incline 5 gives angle 2.5; setAngle does the
        // reverse and truncates, so angle 2.7 gives incline 5.
        this.angle = (float) incline / 2;
    }


    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        this.incline = (int) (angle * 2);
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        // Reapplies the current step length so that cadence follows the new speed; a step length
        // of 0 after a reset is raised to 50 first.
        setStepLength(stepLength);
    }

    public int getCalories() {
        return (int) calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getStep() {
        return (int) step;
    }

    public int getHrMax() {
        return hrMax;
    }

    public void setHrMax(int hrMax) {
        this.hrMax = hrMax;
    }

    public int getHrMin() {
        return hrMin;
    }

    public void setHrMin(int hrMin) {
        this.hrMin = hrMin;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isMan() {
        return isMan;
    }

    public void setMan(boolean man) {
        isMan = man;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getCadence() {
        return cadence;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
        // speed (km/h) converted to cm/min, divided by steps per minute
        this.setStepLength((speed * 1666.6666F / cadence));
    }

    public float getStepLength() {
        return stepLength;
    }

    public void setStepLength(float stepLength) {
        if (stepLength < STEP_LENGTH_MIN) {
            stepLength = STEP_LENGTH_MIN;
        }
        this.stepLength = stepLength;
        // Speed 0 always gives cadence 0.
        this.cadence = (int) (speed * 1666.6666F / stepLength);
    }

    private int getHrRandom(int min, int max, int duration) {
        // Uniform draw truncated to int, so 120 and 200 give values from 120 to 199.
        return (int) ((Math.random() * (max - min) + min));
    }

    public int getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }

    private float getCal(boolean isMan, int age, int height, int weight, int heartRate) {
        // Passes fixed values 60 and 5 in the age and activity positions, so VO2max depends only
        // on sex, height and weight.
        double vo2max = getVo2Max(isMan, height, weight, 60, 5);
        // Picks the sex-specific linear formula and scales it by 0.24/60 for one tick; a man with
        // the default profile (VO2max about 40) at heart rate 160 gets about 57.5 × 0.004 ≈ 0.23
        // per tick.
        float cal = (float) ((isMan ? (-59.394 + (-36.3781 + 0.271 * age + 0.394 * weight + 0.404 * vo2max + 0.634 * heartRate)) : (-59.394 + (0.274 * age + 0.103 * weight + 0.38 * vo2max + 0.45 * heartRate))) * 0.24 / 60);

        return cal;
    }

    private double getVo2Max(boolean isMan, int height, int weight, int age, int physicalActivityLevel) {
        double b = isMan ? 10.575 : 0;
        // The 10.575 term applies to men only; the default profile gives about 40.
        double vo2max = b + 35.726 - 0.773 * getBmi(height, weight) + 0.121 * age + 0.82 * physicalActivityLevel;
        return vo2max;
    }

    private float getBmi(float height, float weight) {
        // Height is in cm and weight in kg, so 175 cm and 70 kg give about 22.9.
        return weight / ((height / 100) * (height / 100));
    }
}
