/*
 * Records a workout through a once-a-second tick that lives as long as the service. onCreate
 * builds an empty AlaFile around an info layer, a lap list and a point list, then starts two
 * HandlerThreads. The time thread schedules itself on whole uptime seconds and hands each tick to
 * the record thread. Each tick reads the sensor manager and the last GPS fix according to
 * sportType, derives speed, cadence, altitude, power and related values, and accumulates totals,
 * averages, maxima, heart-rate zone seconds and calories while recording is true. It then writes
 * those values into the file's layers, optionally forwards them to a connected device, and sends
 * the AlaFile in a local broadcast. The tick reads public fields such as recording, sportType,
 * lastLocation and rawSpeed but never assigns recording, sportType or lastLocation itself.
 */
package pack.caltedex.fitness.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.MediaBrowserServiceCompat;

import app.util.FormatUtils;
import app.util.AlaLog;
import app.util.UserCache;
import app.text.StringFormats;

import app.device.GpsLocator;
import app.device.SensorConnectionManager;
import app.filter.FilterBank;

import com.caltedex.alable.manager.ftms.data.FtmsBikeData;
import com.caltedex.alable.manager.ftms.data.FtmsRowerData;
import com.caltedex.alable.manager.ftms.data.FtmsTreadmillData;
import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.ActivityLapLayer;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import pack.caltedex.fitness.MyApplication;
import pack.caltedex.fitness.fragment.record.WtListFragment;
import pack.caltedex.fitness.model.Gps;

/**
 * Service that records a workout once a second and broadcasts the current {@link AlaFile}.
 */
public class RecordServiceMedia extends MediaBrowserServiceCompat {
    public static Boolean defaultEnabled = true;
    /**
     * speedCorrectionEnabled lets the tick pull the GPS-derived speed toward the speed reported by
     * the Location. filterEnabled passes speed and altitude through the FilterBank before they are
     * used.
     */
    public static Boolean speedCorrectionEnabled = true;
    public static Boolean filterEnabled = true;

    public RecordBinder binder = new RecordBinder();

    /**
     * When true, every tick and every onUnbind also call buildNotification.
     */
    public boolean inBackground = false;
    /**
     * Gates all accumulation in the tick. While it is false, sensors are still read, the layers
     * are still refreshed and the broadcast is still sent, but no seconds, sums or distance are
     * added.
     */
    public boolean recording = false;

    public UserProfile userProfile;
    /**
     * Heart-rate thresholds read at indices 0 to 4, so the array needs at least five entries. Zone
     * counting compares them with < and calculateCalories compares them with >.
     */
    public int[] hrRegion;

    public SensorConnectionManager deviceManager;
    /**
     * filterY smooths speed and filterX smooths altitude. Both keep their state across ticks until
     * reset() is called, as it is in onCreate.
     */
    public FilterBank smoother;

    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    public HandlerThread timeThread;
    public HandlerThread recordThread;

    /**
     * The time thread only schedules. All recording work runs on the record thread, so the
     * one-second schedule keeps going even while a tick is still running.
     */
    public Handler timeHandler;
    public Handler recordHandler;

    public PowerManager powerManager;

    public PowerManager.WakeLock wakeLock;
    public AlaFile alaFile;

    public ActivityInfoLayer infoLayer;
    /**
     * updateLapLayer writes only into the last entry of this list, and only once the list is
     * non-empty.
     */
    public List<ActivityLapLayer> laps = new ArrayList<>();

    /**
     * points keeps every point created. recentPoints is the short window that updatePointLayer
     * clears once it holds more than 10 entries, and its last entry is the one each tick
     * overwrites.
     */
    public List<ActivityPointLayer> points = new ArrayList<>();
    public List<ActivityPointLayer> recentPoints = new ArrayList<>();
    /**
     * Both counters rise together, once for each new point. Only pointCount is reported, through
     * setTotalPoint.
     */
    public int pointCount;
    public int pointLayerCount;

    public int sportType, wheelSize;
    public Location lastLocation; //核心 gps 位置
    /**
     * speed is in km/h, since it is compared with 150 and divided by 3.6 to get meters per second.
     * rawSpeed is used as meters covered since it was last cleared: it is added directly to
     * totalDistance and multiplied by 3.6 to get km/h.
     */
    public double speed, rawSpeed, totalDistance, elevGain, elevLoss;
    public int totalSeconds, activitySeconds, restSeconds, cadence, heartRate = 0, strideLength;
    public double calories;
    public int heartRateSum, cadenceSum, powerSum, avgHeartRate, avgCadence, avgPower, maxHeartRate, maxCadence, maxPower;
    public int hrZone0Seconds, hrZone1Seconds, hrZone2Seconds, hrZone3Seconds, hrZone4Seconds, hrZone5Seconds;
    /**
     * minAltitude starts at 99999 so the first Math.min takes a real altitude, and updateInfoLayer
     * reports 0 while it is still 99999. lastDistance is totalDistance at the last GPS elevation
     * comparison.
     */
    public double avgSpeed, maxSpeed, avgMoveSpeed, maxAltitude, minAltitude = 99999, lastDistance = 0;
    public int elevGainCount, elevLossCount;
    /**
     * altitudeDelta is per-second climb for the treadmill and the gain found by the latest
     * comparison for the other sports. altitudeLossDelta holds the size of the latest drop.
     */
    public double avgElevGainSpeed, avgElevLossSpeed, maxElevGainSpeed, maxElevLossSpeed, altitudeDelta, altitudeLossDelta;
    /**
     * stepIncrement is the crank count read from a cadence sensor in one tick; it is added to
     * totalSteps and then cleared. stepCountAccum sums strideLength once per recorded second.
     */
    public int stepIncrement, stepCountAccum, totalSteps, strokeTotal;
    public int movingSeconds;
    public double inclination, avgInclination, inclinationSum, maxInclination;
    public double resistance, resistanceSum, avgResistance, maxResistance;
    public int power;
    /**
     * 0 means no stroke-count baseline yet, so the first rower reading only sets the baseline.
     */
    public int lastStrokeCount;

    /**
     * Lap values are accumulated next to the totals on each recorded second. This class never
     * resets them.
     */
    public int lapSeconds;
    public double lapDistance, lapAvgSpeed, lapElevGain, lapElevLoss;
    public int lapAvgCadence, lapAvgHeartRate, lapMaxHeartRate, lapAvgPower, lapStepCount, lapCadenceSum, lapHeartRateSum, lapPowerSum;
    public double lapAvgInclination, lapInclinationSum, lapAvgResistance, lapResistanceSum;

    public WtListFragment.LapNode workoutSession;
    /**
     * "0" counts recorded seconds as activity time; any other value counts them as rest.
     */
    public String activityType = "0";
    /**
     * latitude and longitude start at 100 and are only written into points when Gps.isCorrect
     * accepts them. An altitude of 99999 means no altitude has been read yet.
     */
    public double latitude = 100, longitude = 100, currentAltitude = 99999, lapStartAltitude = 99999;
    public double cadencePerMinute;

    public int sampleCounter = 1; //取樣次數。如果gps沒飄、speed會一直被0平均進來、這裡是1不是0是因為起跑那秒就不拿gps算
    /**
     * Flipped on every tick while the device is connected, so the device is written to every
     * second tick.
     */
    public boolean shouldWriteToBle = true;

    /**
     * Loads the user profile and creates the file and its layers before the first tick is
     * scheduled, because each tick writes into infoLayer and reads recentPoints.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AlaLog.logInfo(buildLogTag() + " onCreate");

        // Get user configs
        userProfile = UserCache.loadUserProfile(this);
        // Cached here for zone counting. calculateCalories reads the thresholds from the profile
        // again on every call.
        hrRegion = userProfile.getHrRegion();
        wheelSize = userProfile.getWheelSize();

        // Create a new file
        alaFile = new AlaFile();
        infoLayer = new ActivityInfoLayer();
        infoLayer.setUserBodyWeight(userProfile.getBodyWeight());
        // Matches updatePointLayer, which starts a new point on every third recorded second.
        infoLayer.setResolutionSeconds(3);
        infoLayer.setStartTime(FormatUtils.getCurrentTime());
        alaFile.setActivityInfoLayer(infoLayer);
        alaFile.setActivityLapLayer(laps);
        alaFile.setActivityPointLayer(recentPoints);

        // Not in use
        List<Runnable> list = new ArrayList<Runnable>();

        alarmManager = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);
        alarmIntent = PendingIntent.getBroadcast(getBaseContext(), 0, new Intent(), 0);

        // Initiate connected sensor manager
        deviceManager = SensorConnectionManager.getInstance();

        // Get phone power manager
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // Create a partial wake lock
        if (powerManager != null) {
            // Only created when the power service is available. onDestroy releases it only if it
            // is held.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, RecordServiceMedia.class.getSimpleName());
        }

        // Start counting time, create new thread for timer and record, then start them seperately
        timeThread = new HandlerThread("TimeThread");
        recordThread = new HandlerThread("RecordThread");
        // Both threads must be started before getLooper is called, since HandlerThread.getLooper
        // returns null for a thread that has not been started.
        timeThread.start();
        recordThread.start();

        timeHandler = new Handler(timeThread.getLooper());
        recordHandler = new Handler(recordThread.getLooper());

        // The first tick runs 200 ms after creation. From then on timeRunnable aligns itself to
        // whole uptime seconds.
        timeHandler.postDelayed(timeRunnable, 200);

        smoother = new FilterBank();
        smoother.reset();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlaLog.logInfo(buildLogTag() + " onStartCommand");
        return START_NOT_STICKY; //不需要被kill後的service
    }

    @Override
    public void onDestroy() {
        AlaLog.logInfo(buildLogTag() + " onDestroy 服務銷毀");

        // Pending ticks are removed and both loopers quit. quit also drops any messages still
        // queued, so no further tick runs on either thread.
        timeHandler.removeCallbacks(timeRunnable);
        recordHandler.removeCallbacks(recordRunnable);
        timeThread.quit();
        recordThread.quit();

        alarmManager.cancel(alarmIntent);

        GpsLocator.getInstance(this).stop();

        // Release the wake lock
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        super.onDestroy();
    }

    // Runs on every whole second and posts recordRunnable
    public Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Rounds up to the next whole second of uptime. For example, 12345 ms gives 1000 - 345
            // + 12345 = 13000, and an exact 13000 gives 14000, so the tick never re-posts for the
            // same instant.
            long milli = SystemClock.uptimeMillis();
            milli = 1000 - (milli % 1000) + milli;
            timeHandler.postAtTime(timeRunnable, milli);

            // The record work is posted to the other thread rather than run here, which keeps this
            // scheduling step short.
            recordHandler.post(recordRunnable);
        }
    };

    /**
     * Message of the last exception caught by the tick, used to log a repeating error only once.
     */
    public String errorMessage = "";
    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // Marks a GPS sample as unusable. An ignored sample adds no distance and makes
            // sampleCounter grow.
            boolean ignore = false;
            try {
                heartRate = deviceManager.getHeartRate();
                // Speed and altitude come from GPS only for sport types 0 and 1, and only once a
                // fix exists.
                if ((sportType == 0 || sportType == 1) && lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                    // Converts the meters collected so far to km/h, spread over the seconds
                    // counted in sampleCounter. For example, rawSpeed 10 with sampleCounter 2
                    // gives 10 * 3.6 / 2 = 18 km/h.
                    double gpsSpeed = rawSpeed * 3.6 / sampleCounter;

                    // 异常点判断: fall back to 80% of the previous speed
                    double speedSave = gpsSpeed != 0 && !(gpsSpeed > 150) ? gpsSpeed : speed * 0.8;
                    // A speed of 0 or above 150 km/h marks the sample as ignored. speedSave then
                    // falls back to 80% of the previous speed.
                    ignore = gpsSpeed == 0 || gpsSpeed > 150;

                    // Uses the Location's own speed, in m/s converted to km/h, when it is present
                    // and below 42 m/s. Otherwise speedSave is used.
                    if (speedCorrectionEnabled && lastLocation.hasSpeed() && lastLocation.getSpeed() < 42) {
                        /** discard location data for speeds > ~150 km/h */
                        double mSpeed = lastLocation.getSpeed() * 3.6;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (lastLocation.hasSpeedAccuracy()) {
                                double mAccuracy = lastLocation.getSpeedAccuracyMetersPerSecond() * 3.6 < 0 ? 0 :
                                        lastLocation.getSpeedAccuracyMetersPerSecond() * 3.6;
                                // Clamps the GPS-derived speed into the reported speed ± its
                                // accuracy, with a negative accuracy treated as 0. For example,
                                // mSpeed 15, accuracy 3 and gpsSpeed 20 give 18, while gpsSpeed 16
                                // falls inside the window and gives 15.
                                if (gpsSpeed > mSpeed + mAccuracy) {
                                    speed = mSpeed + mAccuracy;
                                } else if (gpsSpeed < mSpeed - mAccuracy) {
                                    speed = mSpeed - mAccuracy;
                                } else {
                                    speed = mSpeed;
                                }
                            } else {
                                speed = mSpeed;
                            }
                        } else if (mSpeed == 0) {
                            // Below API 26 a reported speed of exactly 0 is not trusted, so the
                            // distance-derived speedSave is used instead.
                            speed = speedSave;
                        } else {
                            speed = mSpeed;
                        }
                    } else {
                        speed = speedSave;
                    }

                    // smooth speed
                    if (filterEnabled) {
                        // FilterBank takes a float array, so the double speed is narrowed to a
                        // float for filtering.
                        float [] ss = {(float)speed};
                        smoother.filterY(ss);
                        speed = smoother.smoothedY[0];
                    }
                    // set speed to 0 if it is smaller than 1 (km/hr)
                    if (speed < 1) {
                        speed = 0;
                    }
                    // Each ignored or zero-speed second widens the divisor for the next gpsSpeed,
                    // and any good second resets it to 1. With sampleCounter 3, for example, the
                    // next gpsSpeed is rawSpeed * 3.6 / 3.
                    if (ignore || speed == 0) {
                        sampleCounter++;
                    } else {
                        sampleCounter = 1;
                    }

                    // The first altitude reading is taken as it is, so the 0.75/0.25 blend has a
                    // real starting value.
                    if (currentAltitude == 99999) {
                        currentAltitude = lastLocation.getAltitude();
                    } else {
                        // Readings of exactly 0 are skipped. Otherwise 25% of the new reading is
                        // blended in: 100 followed by 108 gives 0.75*100 + 0.25*108 = 102.
                        currentAltitude = lastLocation.getAltitude() == 0 ? currentAltitude : 0.75*currentAltitude + 0.25*lastLocation.getAltitude();

                        if (filterEnabled) {
                            float [] aa = {(float)currentAltitude};
                            smoother.filterX(aa);
                            currentAltitude = smoother.smoothedX[0];
                        }
                    }

                    // Sets the baseline for the first GPS elevation comparison once an altitude
                    // exists.
                    if (lapStartAltitude == 99999) {
                        lapStartAltitude = currentAltitude;
                    }
                }
                // Treadmill: speed, inclination and heart rate come from the fitness-machine data,
                // and climb is derived from them.
                if (sportType == 3) {
                    if (deviceManager.getTreadmillDevice() != null && deviceManager.getTreadmillData() != null) {
                        FtmsTreadmillData data = deviceManager.getTreadmillData();
                        // altitudeDelta becomes meters climbed per second. For example, 10.8 km/h
                        // at 5% gives 3 m/s * 5 * 0.01 = 0.15 m.
                        speed = data.getSpeedInstant();
                        if (speed > 0) {
                            // When the belt stops, the last inclination is kept rather than read
                            // again.
                            inclination = data.getInclination(); // %
                        }

                        // A heart rate from the dedicated sensor wins. The machine's value only
                        // fills in when the sensor reports 0.
                        if (heartRate == 0) {
                            heartRate = data.getHeartRate();
                        }
                        // alti not directly provided
                        altitudeDelta = (speed/3.6)*inclination*0.01;
                    } else {
                        // Without the machine, speed, inclination and altitudeDelta are zeroed so
                        // nothing accrues for the treadmill.
                        if (sportType == 3) {
                            speed = 0;
                            inclination = 0;
                            altitudeDelta = 0;
                        }
                    }

                }
                // Running and treadmill take cadence from the running speed and cadence sensor.
                // Outdoor running keeps its last cadence when that sensor is gone, while the
                // treadmill drops to 0. Stride length is then derived from speed and cadence.
                if (sportType == 0 || sportType == 3) {
                    if (deviceManager.getRscData() != null) {
                        cadence = deviceManager.getRscData().getCadenceInstant();
                    } else {
                        if (sportType == 3) {
                            cadence = 0;
                        }
                    }
                    strideLength = FormatUtils.calcStrideLength(speed, cadence);
                }
                // Spin bike: while the reported speed is 0, cadence, resistance and power are all
                // zeroed too, so idle seconds add nothing.
                if (sportType == 2) {
                    if (deviceManager.getSpinBikeDevice() != null && deviceManager.getBikeData() != null) {
                        FtmsBikeData data = deviceManager.getBikeData();
                        speed = data.getSpeedInstant();
                        if (speed > 0) {
                            cadence = (int)data.getCadenceInstant();
                            // For the bike, the inclination field holds the resistance level, so
                            // it feeds the inclination average and maximum rather than
                            // resistanceSum.
                            inclination = data.getResistanceLevel(); // resistance level
                            power = data.getPowerInstant(); // Watt
                        } else {
                            speed = 0;
                            cadence = 0;
                            inclination = 0; // resistance level
                            power = 0; // Watt
                        }
                        if (heartRate == 0) {
                            heartRate = data.getHeartRate();
                        }
                    } else {
                        speed = 0;
                        cadence = 0;
                        inclination = 0; // resistance level
                        power = 0; // Watt
                    }
                }
                // Rower: stroke rate is used as cadence, and a stroke rate of 0 zeroes speed,
                // power and resistance for that second.
                if (sportType == 4) {
                    if (deviceManager.getRowerDevice() != null && deviceManager.getRowerData() != null) {
                        FtmsRowerData data = deviceManager.getRowerData();
                        cadence = (int)data.getStrokeRate();
                        if (cadence > 0) {
                            int tmp = data.getStrokeCount();
                            // Adds the strokes made since the previous reading. For example, 40
                            // then 43 adds 3. The first nonzero reading only sets the baseline.
                            if (lastStrokeCount != 0) {
                                strokeTotal += (tmp - lastStrokeCount);
                            }
                            lastStrokeCount = tmp;
                            speed = data.getSpeedInstant();
                            power = data.getPowerInstant(); // Watt
                            resistance = data.getResistanceLevel();
                        } else {
                            cadence = 0;
                            speed = 0;
                            power = 0; // Watt
                            resistance = 0;
                        }
                        if (heartRate == 0) {
                            heartRate = data.getHeartRate();
                        }
                    } else {
                        cadence = 0;
                        speed = 0;
                        power = 0; // Watt
                        resistance = 0;
                    }
                }
                // Cycling: Csc1 is read first and Csc0 second, so when both are connected Csc0's
                // wheel and crank values overwrite Csc1's.
                if (sportType == 1) {
                    if (deviceManager.getCsc1Device() != null) {
                        if (deviceManager.isHasWheelData2()) {
                            speed = deviceManager.getWheelValue2();
                        }
                        if (deviceManager.isHasCrankData2()) {
                            cadence = (int)deviceManager.getCrankValue2(); // make it an integer
                            stepIncrement = deviceManager.getCrankCount2();
                        }
                    }
                    if (deviceManager.getCsc0Device() != null) {
                        if (deviceManager.isHasWheelData1()) {
                            speed = deviceManager.getWheelValue1();
                        }
                        if (deviceManager.isHasCrankData1()) {
                            cadence = (int)deviceManager.getCrankValue1();
                            stepIncrement = deviceManager.getCrankCount1();
                        }
                    }
                    boolean noWheelDevice = (deviceManager.getCsc1Device() == null);
                    boolean noCSCDevice = (deviceManager.getCsc0Device() == null);
                    // With neither sensor connected, cadence and steps are zero. Speed keeps its
                    // GPS value when a fix exists and is zeroed otherwise.
                    if (noWheelDevice && noCSCDevice) {
                        cadence = 0;
                        stepIncrement = 0;
                        if (lastLocation == null) {
                            speed = 0;
                        }
                    }
                }
                // Every branch below runs once per recorded second, so sums divided by
                // totalSeconds or lapSeconds give per-second averages.
                if (recording) {
                    totalSeconds++;
                    lapSeconds++;
                    if (activityType.equals("0")) {
                        activitySeconds++;
                    } else {
                        restSeconds++;
                    }

                    // 平均心率
                    heartRateSum += heartRate;
                    // Integer division truncates the average. For example, a sum of 451 over 3
                    // seconds gives 150.
                    avgHeartRate = heartRateSum / totalSeconds;
                    // 最大心率
                    maxHeartRate = Math.max(heartRate, maxHeartRate);
                    // 單圈平均心率
                    lapHeartRateSum += heartRate;
                    lapAvgHeartRate = lapHeartRateSum / lapSeconds;
                    // 單圈最大心率
                    lapMaxHeartRate = Math.max(heartRate, lapMaxHeartRate);

                    // With thresholds 100, 120, 140, 160 and 180, for example, a heart rate of 110
                    // counts into zone 1 and 185 counts into zone 5.
                    if (heartRate > 0) {
                        if (heartRate < hrRegion[0]) hrZone0Seconds++;
                        else if (heartRate < hrRegion[1]) hrZone1Seconds++;
                        else if (heartRate < hrRegion[2]) hrZone2Seconds++;
                        else if (heartRate < hrRegion[3]) hrZone3Seconds++;
                        else if (heartRate < hrRegion[4]) hrZone4Seconds++;
                        else hrZone5Seconds++;

                        // Adds one second's worth of heart-rate-based calories.
                        calories += calculateCalories(heartRate);
                    } else {
                        // Without a heart rate the second counts into zone 0, and calories come
                        // from a fixed MET value per sport type applied to body weight.
                        hrZone0Seconds++;
                        double met;
                        switch (sportType) {
                            case 0:
                                met = 12;
                                break;
                            case 1:
                            case 2:
                                met = 15;
                                break;
                            case 3:
                                met = 12;
                                break;
                            case 4:
                                met = 13;
                                break;
                            default:
                                met = 10;
                                break;
                        }
                        calories += FormatUtils.calcMetCalories(met, userProfile.getBodyWeight());
                    }

                    // 爬升爬坡
                    if (sportType != 0 && sportType != 1) {
                        // Sports without GPS compare the current altitude with the altitude stored
                        // in the newest point. This relies on that point carrying an altitude
                        // string; otherwise the parse throws and the catch below skips the rest of
                        // the tick.
                        if (currentAltitude != 99999) {
                            // Height difference to the last recorded point
                            double delta = currentAltitude - Double.parseDouble(recentPoints.get(recentPoints.size() - 1).getAltitudeMeters().replace(",", "."));
                            // A delta of 0 falls into the loss branch and still increments
                            // elevLossCount.
                            if (delta > 0) {
                                altitudeDelta = delta;
                                lapElevGain += altitudeDelta;
                                elevGain += altitudeDelta;
                                elevGainCount ++;
                                avgElevGainSpeed = FormatUtils.calcAvgSpeed(elevGain, elevGainCount);
                                // Turns meters per second into km/h. For example, 0.5 m gives 1.8.
                                double tmpSpeed = altitudeDelta * 3.6;
                                maxElevGainSpeed = tmpSpeed > maxElevGainSpeed ? tmpSpeed : maxElevGainSpeed;
                            } else {
                                altitudeLossDelta = Math.abs(delta);
                                lapElevLoss += altitudeLossDelta;
                                elevLoss += altitudeLossDelta;
                                elevLossCount ++;
                                avgElevLossSpeed = FormatUtils.calcAvgSpeed(elevLoss, elevLossCount);
                                double tmpSpeed = altitudeLossDelta * 3.6;
                                maxElevLossSpeed = Math.max(tmpSpeed, maxElevLossSpeed);
                            }
                            maxAltitude = Math.max(maxAltitude, currentAltitude);
                            minAltitude = Math.min(minAltitude, currentAltitude);
                        }
                    } else if (currentAltitude != 99999 && lapStartAltitude != 99999 && totalDistance - lastDistance > 100) {
                        // GPS altitude is only compared after every 100 m of distance
                        double delta = currentAltitude - lapStartAltitude;
                        // GPS sports compare altitude only after more than 100 m of new distance,
                        // against the altitude at the last comparison. For example, totalDistance
                        // 250 with lastDistance 120 gives 130 > 100, so altitude 105 against a
                        // baseline of 100 adds 5 m of gain.
                        if (delta > 0) {
                            altitudeDelta = delta;
                            lapElevGain += altitudeDelta;
                            elevGain += altitudeDelta;
                            elevGainCount ++;
                            // This branch averages over totalSeconds, while the non-GPS branch
                            // averages over the count of gain or loss steps.
                            avgElevGainSpeed = FormatUtils.calcAvgSpeed(elevGain, totalSeconds);
                            double tmpSpeed = altitudeDelta * 3.6;
                            maxElevGainSpeed = tmpSpeed > maxElevGainSpeed ? tmpSpeed : maxElevGainSpeed;
                        } else {
                            altitudeLossDelta = Math.abs(delta);
                            lapElevLoss += altitudeLossDelta;
                            elevLoss += altitudeLossDelta;
                            elevLossCount ++;
                            avgElevLossSpeed = FormatUtils.calcAvgSpeed(elevLoss, totalSeconds);
                            double tmpSpeed = altitudeLossDelta * 3.6;
                            maxElevLossSpeed = Math.max(tmpSpeed, maxElevLossSpeed);
                        }
                        maxAltitude = Math.max(maxAltitude, currentAltitude);
                        minAltitude = Math.min(minAltitude, currentAltitude);
                        // Moving both baselines makes the next comparison start from this point.
                        lastDistance = totalDistance;
                        lapStartAltitude = currentAltitude;
                    }

                    // Sports without GPS integrate speed: every second above 2 km/h adds speed/3.6
                    // meters, so 10.8 km/h adds 3 m.
                    if (sportType != 0 && sportType != 1) {
                        if (speed > 2) {
                            totalDistance += (speed / 3.6);
                            lapDistance += (speed / 3.6);
                            movingSeconds++;
                        }
                    } else if (speed > 2 && !ignore) {
                        // GPS sports add the measured meters directly, and only when the sample
                        // was not ignored and speed is above 2 km/h.
                        totalDistance += rawSpeed;
                        lapDistance += rawSpeed;
                        movingSeconds++;
                    }

                    // Cleared on each recorded second so the next GPS speed starts from new meters
                    // only.
                    rawSpeed = 0;

                    // movingSeconds counts only seconds that added distance, so avgMoveSpeed
                    // excludes standing time.
                    avgSpeed = FormatUtils.calcAvgSpeed(totalDistance, totalSeconds);
                    avgMoveSpeed = FormatUtils.calcAvgSpeed(totalDistance, movingSeconds);
                    lapAvgSpeed = FormatUtils.calcAvgSpeed(lapDistance, lapSeconds);
                    maxSpeed = Math.max(speed, maxSpeed);


                    // 平均踏頻
                    cadenceSum += cadence;
                    lapCadenceSum += cadence;
                    // Integer division truncates, as with heart rate.
                    avgCadence = cadenceSum / totalSeconds;
                    lapAvgCadence = lapCadenceSum / lapSeconds;
                    // 最大踏頻
                    maxCadence = Math.max(cadence, maxCadence);

                    // For cycling, the crank count read this tick goes into totalSteps and is
                    // cleared so it is not counted twice.
                    if (sportType == 1) {
                        totalSteps += stepIncrement;
                        stepIncrement = 0;
                    }

                    // The treadmill adds its derived climb every recorded second, including
                    // seconds with 0 climb, and each of those seconds increments elevGainCount.
                    if (sportType == 3) {
                        lapElevGain += altitudeDelta;
                        elevGain += altitudeDelta;
                        elevGainCount ++;
                        avgElevGainSpeed = FormatUtils.calcAvgSpeed(elevGain, elevGainCount);
                        double tmpSpeed = altitudeDelta * 3.6;
                        maxElevGainSpeed = tmpSpeed > maxElevGainSpeed ? tmpSpeed : maxElevGainSpeed;
                    }
                    // Inclination, resistance and power averages follow the same pattern: total
                    // and lap sums, each divided by its own seconds count.
                    inclinationSum += inclination;
                    lapInclinationSum += inclination;
                    avgInclination = inclinationSum / totalSeconds;
                    lapAvgInclination = lapInclinationSum / lapSeconds;
                    maxInclination = Math.max(inclination, maxInclination);

                    resistanceSum += resistance;
                    lapResistanceSum += resistance;
                    avgResistance = resistanceSum / totalSeconds;
                    lapAvgResistance = lapResistanceSum / lapSeconds;
                    maxResistance = Math.max(resistance, maxResistance);

                    powerSum += power;
                    lapPowerSum += power;
                    avgPower = powerSum / totalSeconds;
                    lapAvgPower = lapPowerSum / lapSeconds;
                    maxPower = Math.max(power, maxPower);

                    // Sums the per-second stride length rather than counting steps.
                    stepCountAccum += strideLength;

                    // Type 6 needs workoutSession to be set; without it the call throws and the
                    // catch skips the rest of the tick. For example, a lapStepCount of 30 over 20
                    // lap seconds gives 30 * 60 / 20 = 90 per minute.
                    if (sportType == 6) {
                        cadencePerMinute = lapStepCount * 60f / lapSeconds;
                        if (activityType.equals("0")) {
                            workoutSession.setBestTime(lapSeconds);
                            workoutSession.getParentNode().addTime(1);
                        } else {
                            workoutSession.setWorstTime(lapSeconds);
                            workoutSession.getParentNode().addRestSecond(1);
                        }
                    }
                }

                // Update 點層
                updatePointLayer();
                // The layers are refreshed every tick, recording or not, so the broadcast file
                // always shows the latest readings.
                updateLapLayer();
                updateInfoLayer();

                // While the device is connected, it receives heart rate, speed, cadence, distance
                // in km, calories, seconds and altitude truncated to an int, every second tick.
                if (deviceManager.getCb300Device() != null) {
                    if (shouldWriteToBle) {
                        deviceManager.getCb300Device().getCb300Manager().write(
                                heartRate,
                                speed,
                                cadence,
                                totalDistance / 1000,
                                calories,
                                totalSeconds,
                                (int) currentAltitude,
                                0
                        );
                    }
                    // Toggles even on ticks that skipped the write, which gives a strict write,
                    // skip, write pattern.
                    shouldWriteToBle = !shouldWriteToBle;
                }

                // Listeners registered with LocalBroadcastManager for this action receive the
                // recording flag and the AlaFile once a second.
                Intent intent = new Intent("ala.fitness.record.broadcast");
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_RECORDING", recording);
                bundle.putSerializable("AlaFile", alaFile);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(RecordServiceMedia.this).sendBroadcast(intent);

                if (!inBackground) return; // The notification is only built while in the background

                buildNotification();
            } catch (Exception e){
                // The same message repeating every second is logged only once, and any different
                // message is logged and then becomes the new one to compare against.
                if (!Objects.equals(e.getMessage(), errorMessage)) {
                    StringFormats.logException(e, new StringBuilder("service run: "));
                }
                errorMessage = e.getMessage();
            }
        }
    };

    /**
     * Returns one second's calories for the given heart rate. A positive rate picks an activity
     * level from the profile's zone thresholds, feeds it into a VO2 max estimate and then into the
     * heart-rate formula. A rate of 0 or less uses the resting formula instead.
     */
    public double calculateCalories(int heartRateNow) {
        double h = userProfile.getBodyHeight();
        double w = userProfile.getBodyWeight();

        if (heartRateNow > 0) {
            int[] hrRegion = userProfile.getHrRegion();
            int level;
            // Uses strict >, so a rate equal to a threshold takes the lower level. For example, a
            // rate just above hrRegion[2] but not above hrRegion[3] gives level 5.
            if (heartRateNow > hrRegion[4])
                level = 10;
            else if (heartRateNow > hrRegion[3])
                level = 8;
            else if (heartRateNow > hrRegion[2])
                level = 5;
            else if (heartRateNow > hrRegion[1])
                level = 3;
            else
                level = 1;
            return FormatUtils.calcHeartRateCalories(
                    heartRateNow,
                    userProfile.isMale(),
                    userProfile.getBodyAge(),
                    h,
                    w,
                    FormatUtils.calcVo2Max(
                            userProfile.isMale(),
                            h,
                            w,
                            userProfile.getHeartRateResting(),
                            level));
        } else return FormatUtils.calcRestingCalories(
                userProfile.isMale(),
                h,
                w,
                userProfile.getBodyAge());
    } // calculateCalories()


    /**
     * Creates a new point when the window is empty or on every third recorded second, and
     * otherwise overwrites the newest point, so each stored point ends up holding the values of
     * its last second.
     */
    private void updatePointLayer() {
        // This is used to handle "accept points every 3 secs"
        ActivityPointLayer pointLayer;
        // For example, recorded seconds 3, 6 and 9 start new points, while seconds 4 and 5 update
        // the point started at 3. When not recording, the newest point is overwritten on every
        // tick.
        if(recentPoints.size() == 0 || (recording && totalSeconds % 3 == 0)){
            pointLayer = new ActivityPointLayer();
            pointCount++;
            pointLayerCount++;
            // When the window already holds more than 10 points it is emptied, so it grows back to
            // at most 11 entries. points keeps them all.
            if(recentPoints.size() > 10){
                recentPoints.clear();
            }
            recentPoints.add(pointLayer);
            points.add(pointLayer);
        } else {
            pointLayer = recentPoints.get(recentPoints.size() - 1);
        }

        pointLayer.setPointSecond(totalSeconds);
        pointLayer.setHeartRateBpm(heartRate);
        pointLayer.setDistanceMeters(formatDouble(totalDistance));
        pointLayer.setSpeed(formatDouble(speed));
        // Coordinates are written as empty strings unless Gps.isCorrect accepts the pair, which
        // covers the starting value of 100.
        if (Gps.isCorrect(latitude, longitude)) {
            pointLayer.setLatitudeDegrees("" + latitude);
            pointLayer.setLongitudeDegrees("" + longitude);
        } else {
            pointLayer.setLatitudeDegrees("");
            pointLayer.setLongitudeDegrees("");
        }
        // While no altitude is known, the point's altitude is not written, so a new point keeps
        // whatever a fresh ActivityPointLayer holds.
        if (currentAltitude != 99999) {
            pointLayer.setAltitudeMeters(formatDouble(currentAltitude));
        }
        pointLayer.setElevGainMeters(formatDouble(elevGain));
        pointLayer.setElevLossMeters(formatDouble(elevLoss));
        pointLayer.setRunCadence(String.valueOf(cadence));
        pointLayer.setStrideLength(String.valueOf(strideLength));
    }

    /**
     * Copies the running lap values into the newest lap. It does nothing until laps holds at least
     * one entry.
     */
    private void updateLapLayer() {
        if(laps.size() == 0) return;
        ActivityLapLayer lapLayer = laps.get(laps.size() - 1);
        lapLayer.setLapTotalSecond(lapSeconds);
        lapLayer.setLapAvgHeartRateBpm(lapAvgHeartRate);
        lapLayer.setLapTotalDistanceMeters(formatDouble(lapDistance));
        lapLayer.setLapAvgSpeed(formatDouble(lapAvgSpeed));
        lapLayer.setLapElevGain(formatDouble(lapElevGain));
        lapLayer.setLapElevLoss(formatDouble(lapElevLoss));
        lapLayer.setLapRunAvgCadence(String.valueOf(lapAvgCadence));
    }

    /**
     * Copies the running totals into the info layer on every tick. Activity and rest lap counts,
     * total steps and stride length are always written as 0 here.
     */
    private void updateInfoLayer() {

        infoLayer.setTotalPoint(pointCount);

        infoLayer.setTotalLapOrSet(laps.size());
        infoLayer.setTotalActivityLapOrSet(0);
        infoLayer.setTotalRestLapOrSet(0);

        infoLayer.setTotalSecond(totalSeconds);
        infoLayer.setTotalActivitySecond(activitySeconds);
        infoLayer.setTotalRestSecond(restSeconds);
        infoLayer.setCalories(calories);

        infoLayer.setAvgHeartRateBpm(avgHeartRate);
        infoLayer.setMaxHeartRateBpm(maxHeartRate);
        infoLayer.setTotalHrZone0Second(hrZone0Seconds);
        infoLayer.setTotalHrZone1Second(hrZone1Seconds);
        infoLayer.setTotalHrZone2Second(hrZone2Seconds);
        infoLayer.setTotalHrZone3Second(hrZone3Seconds);
        infoLayer.setTotalHrZone4Second(hrZone4Seconds);
        infoLayer.setTotalHrZone5Second(hrZone5Seconds);

        infoLayer.setTotalDistanceMeters(totalDistance);
        infoLayer.setAvgSpeed(avgSpeed);
        infoLayer.setAvgMoveSpeed(avgMoveSpeed);

        infoLayer.setMaxSpeed(maxSpeed);
        infoLayer.setMaxElev(maxAltitude);
        // Writes 0 while no altitude has been seen, rather than the 99999 starting value.
        infoLayer.setMinElev(minAltitude < 99999 ? minAltitude : 0);
        infoLayer.setElevGain(elevGain);
        infoLayer.setElevLoss(elevLoss);

        // These are counts of gain and loss steps, which are stored as seconds.
        infoLayer.setTotalElevGainSecond(elevGainCount);
        infoLayer.setTotalElevLossSecond(elevLossCount);

        infoLayer.setAvgElevGainSpeed(avgElevGainSpeed);
        infoLayer.setAvgElevLossSpeed(avgElevLossSpeed);

        infoLayer.setRunAvgCadence(avgCadence);
        infoLayer.setRunMaxCadence(maxCadence);
        infoLayer.setTotalStep(0);
        infoLayer.setAvgStrideLengthCentimeter(0);
    }

    /**
     * Whole numbers lose the decimal part and other values keep one decimal: 12.0 becomes "12" and
     * 12.345 becomes "12.3".
     */
    public final String formatDouble(double d) {
        if (d % 1 == 0) {
            return String.valueOf((int)d);
        } else {
            // Locale.ENGLISH keeps a '.' as the decimal separator whatever the device locale is.
            return String.format(Locale.ENGLISH, "%.1f", d);
        }
    }

    /**
     * Browsing is not supported.
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return null;
    }

    /**
     * No children are loaded.
     */
    @Override
    public void onLoadChildren(@NonNull final String parentId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder instance.
        AlaLog.logInfo(buildLogTag() + " onBind 服務建立");
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        AlaLog.logInfo(buildLogTag() + " onRebind 回到前景");
        // A returning client means the app is in front again, so the foreground state and its
        // notification are removed.
        stopForeground(true);
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AlaLog.logInfo(buildLogTag() + " onUnbind 進入背景");

        // The notification is only built when the app has marked itself as in the background.
        if (inBackground) {
            buildNotification();
        }
        return (true); // can invoke onRebind
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Class to be returned from {@link #onBind(Intent)}.
     */
    public class RecordBinder extends Binder {
    }

    public Notification buildNotification() {
        Context context = MyApplication.appContext;
        throw null;
    }

    /**
     * The hex identity hash tells service instances apart in the logs, for example
     * "RecordService@1a2b3c".
     */
    public String buildLogTag() {
        return "RecordService@" + Integer.toHexString(this.hashCode());
    }
}
