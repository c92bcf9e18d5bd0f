/*
 * Counts steps and estimates cadence from the accelerometer's magnitude. Each accelerometer event
 * updates the magnitude, tracks whether it is rising or falling, and marks a peak when it turns
 * down after rising. A peak counts as a step only when it comes at least minIntervalMs after the
 * previous accepted peak and rises at least threshold above the last valley. The first peaks only
 * warm up the count. Peak amplitudes also adapt threshold, and the step total and smoothed cadence
 * go to the listener. reset clears the counts and peak times but keeps cadence, threshold and the
 * amplitude history.
 */
package app.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.record.RecordListener;

public class CadenceDetector {

    /**
     * Last smoothed cadence in steps per minute; each new value blends 20% of the new estimate
     * with 80% of this one.
     */
    public double cadence;
    public float[] accel;
    public Sensor accelerometer;
    public long lastBeatTime;
    public CadenceListener listener;
    public SensorManager sensorManager;
    public SensorEventListener sensorListener;

    /**
     * Holds the last four peak-to-valley amplitudes used to pick threshold; intervalCount counts
     * how many are stored, up to 4.
     */
    public float[] intervals;
    public int intervalCount;

    /**
     * rising is whether the current sample is not below the previous one; risingCount is the run
     * of consecutive rising samples, and lastRisingCount keeps that run's length once it ends.
     */
    public boolean rising;
    public int risingCount;
    public int lastRisingCount;
    public boolean wasRising;
    public float peak;
    public float valley;
    public long lastPeakTime;
    public long prevPeakTime;
    public long nowTime;
    public float magnitude;
    public float prevMagnitude;
    /**
     * Minimum peak-to-valley height for a peak to count as a step; starts at 2.0 and is adapted
     * from amplitudes.
     */
    public float threshold;
    public int minIntervalMs;
    /**
     * Peaks seen since counting restarted; steps are added only once this passes 3.
     */
    public int warmupCount;
    public int stepCount;
    /**
     * When the sensor listener was registered, in epoch milliseconds.
     */
    public long startTime;

    /**
     * Receives the running step total and the smoothed cadence in steps per minute.
     */
    public interface CadenceListener {
        void updateRecord(int steps, double cadence);
    }

    /**
     * With both peak times at zero, the next peak's interval is far above 3000 ms, so the warm-up
     * restarts at 1; the listener is told (0, 0).
     */
    public void reset() {
        this.stepCount = 0;
        this.warmupCount = 0;
        prevPeakTime = 0L;
        lastPeakTime = 0L;

        if (this.listener != null) {
            ((RecordListener) this.listener).updateRecord(0, 0.0d);
        }
    }

    /**
     * Looks up the default accelerometer and builds sensorListener; no events arrive until that
     * listener is registered for the sensor.
     */
    public CadenceDetector(SensorManager manager) {
        this.accel = new float[3];
        this.intervals = new float[4];
        intervalCount = 0;
        this.rising = false;
        this.risingCount = 0;
        this.lastRisingCount = 0;
        this.wasRising = false;
        this.peak = 0.0f;
        this.valley = 0.0f;
        this.lastPeakTime = 0L;
        this.prevPeakTime = 0L;
        this.nowTime = 0L;
        this.magnitude = 0.0f;
        this.prevMagnitude = 0.0f;
        this.threshold = 2.0f;
        // 250 ms between peaks caps counting at four peaks a second.
        this.minIntervalMs = 250;
        this.warmupCount = 0;
        this.stepCount = 0;
        this.sensorListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
            }

            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    for (int i = 0; i < 3; i++) {
                        accel[i] = sensorEvent.values[i];
                    }
                    magnitude = (float) Math.sqrt(accel[0] * accel[0] + accel[1] * accel[1] + accel[2] * accel[2]);
                    // The first sample only seeds prevMagnitude, since a rise or fall needs two
                    // samples.
                    if (prevMagnitude == 0) {
                        prevMagnitude = magnitude;
                        return;
                    }
                    wasRising = rising;
                    // Equal magnitudes count as rising, so a flat stretch does not end a rise.
                    if (magnitude >= prevMagnitude) {
                        rising = true;
                        risingCount += 1;
                    } else {
                        lastRisingCount = risingCount;
                        risingCount = 0;
                        rising = false;
                    }
                    boolean peakDetected = false;
                    // A peak is the previous sample when the signal turns down after at least two
                    // rising samples, or after any rise that reached 20 or more; a valley is the
                    // sample where the signal turns up.
                    if (!rising && wasRising && (lastRisingCount >= 2 || prevMagnitude >= 20)) {
                        peak = prevMagnitude;
                        peakDetected = true;
                    } else if (!wasRising && rising) {
                        valley = prevMagnitude;
                    }
                    if (peakDetected) {
                        prevPeakTime = lastPeakTime;
                        nowTime = System.currentTimeMillis();
                        long intervalMs = nowTime - prevPeakTime;
                        // Peaks closer than minIntervalMs to the last accepted peak are ignored
                        // here.
                        if (intervalMs >= minIntervalMs) {
                            float threshold = peak - valley;
                            if (threshold >= CadenceDetector.this.threshold) {
                                lastPeakTime = nowTime;
                                // Peaks more than 3 s apart restart the warm-up instead of
                                // counting.
                                if (intervalMs <= 3000) {
                                    lastBeatTime = nowTime;
                                    // Warm-up trace from a fresh start: peak 1 sets warmupCount to
                                    // 1, peaks 2 and 3 raise it to 3, and peak 4 makes it 4 and
                                    // adds all 4 to stepCount; each later peak adds 1.
                                    if (warmupCount < 3) {
                                        warmupCount += 1;
                                    } else {
                                        if (warmupCount == 3) {
                                            warmupCount += 1;
                                            stepCount += warmupCount;
                                        } else {
                                            stepCount += 1;
                                        }
                                        // Cadence is 60000 over the peak gap, so 500 ms gives 120;
                                        // blended with a previous 100 it becomes 0.2*120 + 0.8*100
                                        // = 104, capped at 196.
                                        double cadence = 1000f / (lastPeakTime - prevPeakTime) * 60f;
                                        cadence = cadence * 0.2 + (double) CadenceDetector.this.cadence * 0.8;
                                        if (cadence > 196) {
                                            cadence = 196;
                                        }
                                        CadenceDetector.this.cadence = cadence;
                                        if (listener != null) {
                                            ((RecordListener) listener).updateRecord(stepCount, cadence);
                                        }
                                    }
                                } else {
                                    warmupCount = 1;
                                }
                            }
                        }
                        // Same gap as intervalMs. Amplitudes of 1.3 or more feed the threshold
                        // history and advance lastPeakTime even when the step check above rejected
                        // the peak.
                        if (nowTime - prevPeakTime >= minIntervalMs) {
                            float amp = peak - valley;
                            if (amp >= 1.3f) {
                                lastPeakTime = nowTime;
                                // Adapt the threshold to the mean of the last four amplitudes
                                float newThreshold = 1.3f;
                                // Until four amplitudes are stored, threshold keeps its value.
                                // After that the mean of the stored four, taken before the newest
                                // is added, maps to 4.3 (8 or more), 3.3 (7 to 8), 2.3 (4 to 7),
                                // 2.0 (3 to 4) or 1.3 (below 3); for example, 5, 6, 4 and 5
                                // average 5 and give 2.3.
                                if (intervalCount >= 4) {
                                    float intervalMean = 0;
                                    for (int i = 0; i < 4; i++) {
                                        intervalMean += intervals[i];
                                    }
                                    intervalMean /= 4;
                                    if (intervalMean >= 8.0f) {
                                        newThreshold = 4.3f;
                                    } else if (intervalMean >= 7.0f && intervalMean < 8.0f) {
                                        newThreshold = 3.3f;
                                    } else if (intervalMean >= 4.0f && intervalMean < 7.0f) {
                                        newThreshold = 2.3f;
                                    } else if (intervalMean >= 3.0f && intervalMean < 4.0f) {
                                        newThreshold = 2.0f;
                                    }
                                    // Shifts out the oldest amplitude so the newest can go last.
                                    for (int i = 1; i < 4; i++) {
                                        intervals[i - 1] = intervals[i];
                                    }
                                    intervals[3] = amp;
                                    threshold = newThreshold;
                                } else {
                                    intervals[intervalCount] = amp;
                                    intervalCount += 1;
                                }
                                CadenceDetector.this.threshold = threshold;
                            }
                        }
                        // More than 3 s since the last counted beat reports cadence 0 with the
                        // unchanged step total; lastBeatTime starts at 0, so this also fires on
                        // the first peak.
                        if (nowTime - lastBeatTime > 3000) {
                            if (listener != null) {
                                ((RecordListener) listener).updateRecord(stepCount, 0.0);
                            }
                        }
                    }
                    // Stored last so that every comparison above uses the previous sample.
                    prevMagnitude = magnitude;
                }
            }
        };
        this.sensorManager = manager;
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }
}
