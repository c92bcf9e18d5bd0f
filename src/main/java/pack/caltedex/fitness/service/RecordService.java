/*
 * Records a workout once per second and publishes the running result. A timer thread posts
 * recordRunnable to a record thread on each whole second. Each tick reads heart rate plus the GPS,
 * sensor or machine data that activityType selects. While isRecording is set, it adds those values
 * to session and lap totals, then writes them into the point, lap and summary layers of
 * activityFile, broadcasts the file locally and may refresh a notification. startLap opens each
 * lap; for weight training (type 6), odd laps are sets and even laps are rests, tied to
 * WtListFragment nodes in setNodes, and device rep counts fill subset nodes through updateSpeed.
 * onCreate needs a stored user profile and otherwise stops the service.
 */
package pack.caltedex.fitness.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.MediaBrowserServiceCompat;

import com.caltedex.alable.manager.ftms.data.FtmsBikeData;
import com.caltedex.alable.manager.ftms.data.FtmsRowerData;
import com.caltedex.alable.manager.ftms.data.FtmsTreadmillData;
import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.ActivityLapLayer;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.WeightTrainingInfo;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;

import app.util.FormatUtils;
import app.text.StringFormats;
import app.util.AlaLog;
import app.util.UserCache;

import ext.app.notify.NotificationHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.device.CadenceDetector;
import app.device.GpsLocator;
import app.device.SensorConnectionManager;
import app.filter.FilterBank;

import pack.caltedex.fitness.MyApplication;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.record.WtListFragment;
import pack.caltedex.fitness.model.AlaSports;
import pack.caltedex.fitness.model.Gps;

/**
 * onBind returns RecordBinder for every intent and onGetRoot returns null, so clients reach this
 * service through the binder and not through media browsing.
 */
public class RecordService extends MediaBrowserServiceCompat {
    public static boolean isDebugMode;
    /**
     * Set only in onCreate, just before stopSelf, when no user profile could be loaded.
     */
    public static boolean isProfileMissing;
    public static boolean isDebugLog = true;
    /**
     * Raised by the tick when no new rep has arrived for about 50 seconds in idle-detect mode 1;
     * nothing here lowers it again.
     */
    public static boolean isIdleWarned;
    /**
     * True while the exercise screen is bound to this service; the notification screen reads it.
     */
    public static boolean isRunning;
    /**
     * Tree of weight-training nodes that initActivity replaces with an empty list; getSetByIndex
     * flattens the laps of its MotionNode entries into set order.
     */
    public static List<BaseNode> setNodes;
    /**
     * These three flags are boxed Booleans that conditions unbox, so setting one to null makes the
     * listener or the tick throw.
     */
    public static Boolean useAccuracyFilter = true;
    public static Boolean useGpsSpeed = true;
    public static Boolean useDataFilter = true;
    /**
     * Written by updateSpeed each time a rep is finalized; lastRepCount holds the zero-based index
     * of that rep.
     */
    public static boolean isRepCounted = false;
    public static int lastRepCount = 0;

    // 加速度圖表資料
    public static boolean isNewRep = false;
    /**
     * X position of the next chart bar; recordAccelSample advances it by each sample's time share,
     * whether or not a bar is added.
     */
    public static float chartTime = 0;
    /**
     * Last wtCode1 value seen by recordAccelSample; a change marks the next bar as the first bar
     * of a new rep.
     */
    public static int lastChartRepCount = 0;
    /**
     * Both chart lists get one entry per accepted sample and are trimmed by
     * StringFormats.trimEntries once they pass 200 entries.
     */
    public static List<BarEntry> sensorEntries = new ArrayList<>();
    public static List<BarEntry> statusEntries = new ArrayList<>();

    public RecordBinder binder = new RecordBinder();
    public ActivityInfoLayer activityInfo;
    public AlaFile activityFile;
    /**
     * One layer per startLap call; the last element is the open lap, and updateLapLayer and
     * finishCurrentSet write to it.
     */
    public List<ActivityLapLayer> lapLayers = new ArrayList<>();
    /**
     * Every point layer ever created, whereas recentPointLayers is cleared once it passes ten
     * entries.
     */
    public List<ActivityPointLayer> allPointLayers = new ArrayList<>();
    /**
     * Same list object that initActivity hands to activityFile, so each broadcast file carries
     * only these recent points.
     */
    public List<ActivityPointLayer> recentPointLayers = new ArrayList<>();
    /**
     * timeHandler runs only the scheduling runnable; recordHandler runs the per-second work, so a
     * slow tick does not delay the next schedule.
     */
    public Handler timeHandler, recordHandler;
    public HandlerThread timeThread, recordThread;
    public AlarmManager alarmManager;
    public PendingIntent mAlarmSender;
    public PowerManager powerManager;
    public SensorConnectionManager deviceManager;
    public CadenceDetector motionSensor;
    public PowerManager.WakeLock wakeLock;
    public FilterBank dataFilter;
    public Location lastLocation;
    public UserProfile userProfile;
    public AlaSports sports;
    /**
     * "0" marks an activity lap and any other value a rest lap; the tick and finishCurrentSet
     * branch on equals("0").
     */
    public String lapType = "0";
    /**
     * totalDistance at the last elevation sample for GPS types; a new sample is taken only after
     * more than 100 m beyond it.
     */
    public double distanceMarker = 0;
    public boolean isKeepForeground = false;
    public boolean isRecording = false;

    /**
     * Device rep counter (wtCode1) captured when an activity lap starts; rep indices within the
     * set are counted from it.
     */
    public int lapStartIndex = -1;
    /**
     * wtCode1 value that updateSpeed last processed; when the counter still equals it, no new rep
     * is handled.
     */
    public int lastRepIndex = -1;
    /**
     * Device counts that did not become reps in this set; subtracting it keeps subset indices
     * contiguous.
     */
    public int restOffset = 0;
    /**
     * updateSpeed sets 1 after adding a rep and 2 when target or idle detection asks for a rest.
     */
    public int phaseCode = 0;
    public String pastSpeed = "0";
    public String pastWatt = "0";
    public long lastRepTimeMillis = 0;
    public double idleSpeed;
    public int idleWatt;

    /**
     * 99999 is the "no value yet" marker that altitude, minElev and lastLapAltitude are tested
     * against; latitude and longitude start at 100, outside the valid latitude range.
     */
    public double latitude = 100, longitude = 100, altitude = 99999, maxElev, maxElevGainSpeed, maxElevLossSpeed, minElev = 99999;
    public double lastLapAltitude = 99999;
    public double gpsDistance;
    /**
     * Number of ticks over which gpsDistance has built up; the tick divides by it to get speed and
     * resets it to 1 after a valid nonzero speed.
     */
    public int gpsUpdateCount = 1;
    /**
     * Toggled on every tick while a Cb300 device is present, so the write happens on every second
     * tick.
     */
    public boolean isCb300Pending = true;

    public int setReps;
    public int setTotalReps;
    public double setTotalWeight;
    public double setOneRepMax;
    public List<String> mainMuscles;
    public List<String> viceMuscles;
    public double avgWeightCache;
    public double totalWeight;
    public int totalReps;
    public List<WeightTrainingInfo> weightTrainingInfos;
    public List<String> pendingStrings;

    // 每秒項目
    public int totalSecond;//總時間，包含休息及運動計算
    public int activitySecond;//運動總時間
    public int restSecond;//休息總時間
    public int avgHeartRate;
    public int currentHeartRate = 0;
    public int maxHeartRate;
    public int heartRateTotal;
    /**
     * Seconds spent in each heart-rate zone, chosen against the five thresholds in hrRegion; ticks
     * with no heart rate count toward zone 0.
     */
    public int hrZone0Second, hrZone1Second, hrZone2Second, hrZone3Second, hrZone4Second, hrZone5Second;
    /**
     * Taken from the profile in onCreate; the tick reads indices 0 to 4, so it needs at least five
     * entries.
     */
    public int[] hrRegion;
    public double calories;

    public double currentSpeed;
    public int totalStep;
    public double totalDistance;//總運動距離
    public double lapDistance;//Lap運動距離
    public int movingSecondCount;//實際移動秒數
    public double avgSpeed;
    public double avgMoveSpeed;
    public double maxSpeed;

    public double currentIncline;
    public double avgIncline;
    public double maxIncline;
    public double inclineTotal;

    public double elevGain;//總升降高度
    public double elevLoss;
    public double altitudeDrop;//與前次高度差
    public double altitudeDelta;//與前次高度差
    public int elevGainSecond, elevLossSecond;
    public double avgElevGainSpeed, avgElevLossSpeed;

    public int currentCadence;
    public int avgCadence;
    public int maxCadence;
    public int cadenceTotal;
    public double repAvgCadence;//重量訓練rep平均cadence
    public int strideLength;

    public int totalRevolution;//腳踏車總轉回次數
    public int revolutionCount;
    public int wheelSize;

    public double currentResistance;
    public double avgResistance;
    public double maxResistance;
    public double resistanceTotal;
    /**
     * Stroke count from the previous rower reading; 0 means no reading yet, so the first reading
     * only sets the baseline.
     */
    public int strokeBaseline;
    public int totalStrokes;

    public int currentWatt;
    public int avgWatt;
    public int maxWatt;
    public int wattTotal;

    public int activityType;
    public int totalPoint;
    public int pointCreated;
    public int activityLapCount, restLapCount;

    //本Lap(set)
    public int lapIndex;
    public int lapSecond;
    public int lapAvgHeartRate;
    public int lapMaxHeartRate;
    public int lapHeartRateTotal;

    public double lapElevGain, lapElevLoss;//本Lap高度差

    public double lapAvgSpeed;//本Lap平均速度
    public int lapAvgCadence;
    public int lapCadenceTotal;
    public int pendingHeartRateCount;
    public int pendingLapCount;

    public int lapAvgWatt;
    public int lapWattTotal;
    public int lapStrideTotal;
    public double lapAvgResistance;
    public double lapResistanceTotal;
    public double lapAvgIncline;
    public double lapInclineTotal;

    /**
     * LapNode for the current lap, resolved by finishCurrentSet; the weight-training tick,
     * updateSpeed and updateWatt dereference it.
     */
    public WtListFragment.LapNode currentSet;
    public WtListFragment.LapNode previousSet;

    /**
     * Message of the last exception caught in the tick; a repeat of the same message is not logged
     * again.
     */
    public String lastErrorMessage = "";

    /**
     * GPS 位置更新，累計兩點間距離
     */
    public GpsLocator.LocationCallback locationListener = new GpsLocator.LocationCallback() {
        // Runs for each fix from GpsLocator and only adds to gpsDistance; the tick turns that
        // distance into speed and moves it into the totals.
        @Override
        public void onLocation(Location location) {
            // Null fixes are ignored and leave both the reference fix and gpsDistance unchanged.
            if (location != null) {
                if (lastLocation != null) {
                    // Measured from the last accepted fix, not from the last fix received, so a
                    // run of rejected fixes lengthens the next accepted distance.
                    double distance = lastLocation.distanceTo(location);
                    // With filtering on, a fix is dropped when its accuracy is 50 m or worse or
                    // reported as exactly 0; NaN also fails the < 50 test.
                    if (useAccuracyFilter && location.hasAccuracy()) {
                        // 精度不足時略過
                        if (!(location.getAccuracy() < 50.0F) || location.getAccuracy() == 0.0F) {
                            return;
                        }
                    }
                    // 平均每秒移動過遠視為跳點
                    if (!(distance / gpsUpdateCount < 42.0)) {
                        // Reached when the distance per tick is not below 42 m; for example, 90 m
                        // with gpsUpdateCount 2 gives 45, and the fix is dropped without replacing
                        // lastLocation.
                        return;
                    }
                    lastLocation = location;
                    gpsDistance += distance;
                } else {
                    // The first fix only becomes the reference and adds no distance.
                    lastLocation = location;
                }
            }
        }
    };

    /**
     * Loads the profile first because initActivity, the zone counting and the calorie math all
     * read it; without a profile, none of the threads or managers are created.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // 先把資料讀進來再說
        userProfile = UserCache.loadUserProfile(this);
        if (userProfile != null) {
            // 讀取個人資料
            hrRegion = userProfile.getHrRegion();
            // Stored in the summary as the cycling wheel diameter for activity type 1.
            wheelSize = userProfile.getWheelSize();

            // 初始化資料
            initActivity();

            // 系統元件
            alarmManager = (AlarmManager) getBaseContext().getSystemService(ALARM_SERVICE);
            Intent mAlarmIntent = new Intent();
            // Kept only so onDestroy can cancel it through alarmManager.
            mAlarmSender = PendingIntent.getBroadcast(getBaseContext(), 0, mAlarmIntent, 0);

            // Shared sensor manager that every tick reads for heart rate, machine data and
            // weight-training counters.
            deviceManager = SensorConnectionManager.getInstance();

            powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager != null) {
                // Created with the class name as tag; onDestroy releases it only if it is held.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, RecordService.class.getSimpleName());
            }

            // 計時器執行緒
            timeThread = new HandlerThread("TimeThread");
            // Each thread owns a looper for its handler and must be started before getLooper is
            // called.
            recordThread = new HandlerThread("RecordThread");
            timeThread.start();
            recordThread.start();
            timeHandler = new Handler(timeThread.getLooper());
            recordHandler = new Handler(recordThread.getLooper());
            // First tick after 200 ms; timerRunnable then moves itself onto whole-second
            // boundaries.
            timeHandler.postDelayed(timerRunnable, 200);

            dataFilter = new FilterBank();
            // Filter state smooths GPS speed on the Y channel and altitude on the X channel once
            // useDataFilter is set.
            dataFilter.reset();
            AlaLog.logInfo(getLogTag() + " onCreate userInfo ");
        } else {
            // 沒有資料時直接退出
            isProfileMissing = true;
            // Handlers, threads and deviceManager stay null on this path, and isProfileMissing
            // tells other code why the service stopped.
            stopSelf();
        }
    }

    /**
     * Only logs; recording is driven by binding and the timer started in onCreate, not by start
     * commands.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String.valueOf(startId);
        AlaLog.logInfo(getLogTag() + " onStartCommand " + flags + "、" + startId);
        // START_NOT_STICKY tells the system not to recreate the service with a null intent after
        // it is killed.
        return START_NOT_STICKY;
    }

    /**
     * Every bind, whatever its intent, gets the same RecordBinder instance.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        AlaLog.logInfo(getLogTag() + " onBind 服務建立");
        return binder;
    }

    /**
     * Runs when the last client unbinds; a foreground notification is raised only if
     * isKeepForeground was set.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        AlaLog.logInfo(getLogTag() + " onUnbind 進入背景");
        // Notification id 128; the tick refreshes the same notification through NotificationHelper
        // while isKeepForeground holds.
        if (isKeepForeground) startForeground(128, buildNotification());
        // Returning true makes the system call onRebind, and not onBind, when a client binds
        // again.
        return true;
    }

    /**
     * A returning client brings the screen back, so the foreground state is dropped.
     */
    @Override
    public void onRebind(Intent intent) {
        AlaLog.logInfo(getLogTag() + " onRebind 回到前景");
        // Passing true also removes the notification that onUnbind posted.
        stopForeground(true);
        super.onRebind(intent);
    }

    /**
     * Stops scheduling before quitting the loopers so no tick is posted to a dead thread.
     */
    @Override
    public void onDestroy() {
        AlaLog.logInfo(getLogTag() + " onDestroy 服務銷毀");
        // Any exception stops the remaining cleanup steps but is swallowed, so super.onDestroy
        // still runs.
        try {
            timeHandler.removeCallbacks(timerRunnable);
            recordHandler.removeCallbacks(recordRunnable);
            timeThread.quit();
            recordThread.quit();
            alarmManager.cancel(mAlarmSender);

            // Unregisters the accelerometer listener only when a motion sensor was attached.
            if (motionSensor != null) {
                AlaLog.logWarn("結束偵測步頻");
                motionSensor.sensorManager.unregisterListener(motionSensor.sensorListener, motionSensor.accelerometer);
            }
            // Stops the shared locator obtained through GpsLocator.getInstance.
            GpsLocator.getInstance(this).stop();
            if (wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returning null refuses media-browser connections.
     */
    @Override
    public BrowserRoot onGetRoot(@Nullable String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return null;
    }

    /**
     * Intentionally empty, since no browse root is ever handed out.
     */
    @Override
    public void onLoadChildren(@Nullable final String parentId, @Nullable final Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    /**
     * 初始化記錄格式
     */
    public final void initActivity() {
        // Needs userProfile to be non-null because it reads the body weight.
        activityFile = new AlaFile();

        activityInfo = new ActivityInfoLayer();
        activityInfo.setUserBodyWeight(userProfile.getBodyWeight());
        // A resolution of 3 seconds matches updatePointLayer, which starts a new point every third
        // recorded second.
        activityInfo.setResolutionSeconds(3);

        activityInfo.setStartTime(FormatUtils.getCurrentTime());

        // The file keeps references to the live lap and recent-point lists, so later changes
        // appear without setting them again.
        activityFile.setActivityInfoLayer(activityInfo);
        activityFile.setActivityLapLayer(lapLayers);
        activityFile.setActivityPointLayer(recentPointLayers);

        // Clears the set tree; the weight-training code expects setNodes to be filled before
        // startLap runs for type 6.
        setNodes = new ArrayList<>();
    }

    /**
     * 統一處理計時用
     */
    public Runnable timerRunnable = new Runnable() {
        // Runs on timeThread; it reschedules itself before queueing the work, so the next second
        // is booked even if a tick throws.
        @Override
        public void run() {
            // The next run lands on the following whole second of uptime; for example, 12345 ms
            // plus 1000 minus 345 gives 13000.
            long uptime = SystemClock.uptimeMillis();

            // 對齊下一個整秒，每秒交給 recordRunnable 處理
            timeHandler.postAtTime(this, uptime + 1000 - uptime % 1000);
            // Hands the tick to recordThread so the timing thread never waits on sensor reads or
            // layer updates.
            recordHandler.post(recordRunnable);
        }
    };

    /**
     * Adds one accelerometer sample to the static chart lists; t is the sample's share of a second
     * and moves chartTime forward.
     */
    public static void recordAccelSample(RecordService recordService, float x, float y, float z, float t) {
        // All-zero samples add no bar, but the trimming and the chartTime step still run.
        if (x != 0 || y != 0 || z != 0) {
            // A change in the device rep counter flags the next stored bar as the start of a rep.
            if (recordService.deviceManager.wtCode1 != lastChartRepCount) {
                isNewRep = true;
                lastChartRepCount = recordService.deviceManager.wtCode1;
            }
            // Divisor of 1.0, so the three components pass through unchanged.
            float measure = 1.0F;
            float smoothedX = x / measure;
            float smoothedY = y / measure;
            float smoothedZ = z / measure;
            // Vector length minus wtStatus parsed as a float; a non-numeric wtStatus throws
            // NumberFormatException, which the tick's catch block absorbs.
            float netForce = (float) (Math.sqrt((smoothedX * smoothedX) + (smoothedY * smoothedY) + (smoothedZ * smoothedZ)) / 1.0) - Float.parseFloat(recordService.deviceManager.wtStatus);
            // Values within 0.05 of the baseline are skipped, and the status list then gets no
            // entry either, so both lists stay index-aligned.
            if (Math.abs(netForce) >= 0.05) {
                // The net value is scaled by 9.8 before charting.
                sensorEntries.add(new BarEntry(chartTime, netForce * 9.8F));
                // The status bar is -3 on the first accepted sample after a rep change and 0
                // otherwise.
                if (isNewRep) {
                    statusEntries.add(new BarEntry(chartTime, -3));
                    isNewRep = false;
                } else {
                    statusEntries.add(new BarEntry(chartTime, 0));
                }
            }
        }
        // Once a list passes 200 entries, trimEntries is called with 200 and 0 to cap it.
        if (sensorEntries.size() > 200) {
            StringFormats.trimEntries(sensorEntries, 200, 0);
        }
        if (statusEntries.size() > 200) {
            StringFormats.trimEntries(statusEntries, 200, 0);
        }
        // Example: four history samples in one tick each add 0.25, so chartTime grows by about one
        // per second.
        chartTime += t;
    }

    /**
     * 由 timerRunnable 來呼叫
     */
    public Runnable recordRunnable = () -> {
        // Set when the GPS-derived speed is zero or above 150 km/h; such ticks add no GPS distance
        // and do not reset gpsUpdateCount.
        boolean invalidSpeed = false;
        // Every step of the tick sits in one try, so a failure skips the rest of that second,
        // including the broadcast, but not later ticks.
        try {
            // 取得心律資料
            currentHeartRate = deviceManager.getHeartRate();
            // 取得GPS資料
            if (activityType == 0 || activityType == 1) {
                // GPS speed and altitude are derived only after the first accepted fix; before
                // that these fields keep their last values.
                if (lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                    // Meters gathered over gpsUpdateCount ticks converted to km/h; for example, 10
                    // m over 2 ticks gives 10 × 3.6 / 2 = 18 km/h.
                    double calcSpeed = gpsDistance * 3.6 / gpsUpdateCount;
                    // A zero or implausible value falls back to 80% of the previous speed, so the
                    // shown speed decays instead of dropping at once.
                    double newSpeed = (calcSpeed != 0 && !(calcSpeed > 150)) ? calcSpeed : currentSpeed * 0.8;
                    invalidSpeed = calcSpeed == 0 || calcSpeed > 150;
                    // The fix's own speed is used when enabled and below 42 m/s; otherwise the
                    // distance-based value is used.
                    if (useGpsSpeed && lastLocation.hasSpeed() && lastLocation.getSpeed() < 42) {
                        double rawSpeed = lastLocation.getSpeed() * 3.6;
                        // Speed accuracy is available only from API 26 (O), so older devices take
                        // the simpler branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (lastLocation.hasSpeedAccuracy()) {
                                // A negative accuracy is treated as 0 before it is converted to
                                // km/h.
                                double gpsError = (lastLocation.getSpeedAccuracyMetersPerSecond() * 3.6 < 0) ? 0
                                        : lastLocation.getSpeedAccuracyMetersPerSecond() * 3.6;
                                // If the computed speed lies outside the system speed ± error, the
                                // nearer band edge is used, otherwise the system speed; with raw
                                // 10 and error 2, calc 15 gives 12, calc 5 gives 8, and calc 11
                                // gives 10.
                                if (calcSpeed > rawSpeed + gpsError) {
                                    currentSpeed = rawSpeed + gpsError;
                                } else if (calcSpeed < rawSpeed - gpsError) {
                                    currentSpeed = rawSpeed - gpsError;
                                } else {
                                    currentSpeed = rawSpeed; // 以系統計算
                                }
                            } else {
                                currentSpeed = rawSpeed; // 以系統計算
                            }
                        } else {
                            // On older APIs, a system speed of 0 falls back to the distance-based
                            // value.
                            if (rawSpeed == 0) {
                                currentSpeed = newSpeed;
                            } else {
                                currentSpeed = rawSpeed;
                            }
                        }
                    } else {
                        // Used when GPS speed is disabled, the fix carries no speed, or that speed
                        // is 42 m/s or more.
                        currentSpeed = newSpeed;
                    }
                    // The smoothed value from the filter's Y channel replaces the raw speed.
                    if (useDataFilter) {
                        dataFilter.filterY(new float[]{(float) currentSpeed});
                        currentSpeed = dataFilter.smoothedY[0];
                    }
                    // Speeds below 1 km/h are treated as standing still.
                    if (currentSpeed < 1) {
                        currentSpeed = 0;
                    }

                    // Once the count is past 1, the next speed averages gpsDistance over more
                    // ticks, so slow or invalid seconds are spread out.
                    if (!invalidSpeed && currentSpeed != 0)
                        gpsUpdateCount = 1;
                    else
                        gpsUpdateCount++;

                    // The first reading replaces the 99999 marker directly; later readings are
                    // blended.
                    if (altitude == 99999) {
                        altitude = lastLocation.getAltitude();
                    } else {
                        // A zero altitude reading is ignored; otherwise 75% old plus 25% new, so
                        // 100 with a reading of 108 gives 102.
                        altitude = (lastLocation.getAltitude() == 0) ? altitude : altitude * 0.75 + lastLocation.getAltitude() * 0.25;
                        if (useDataFilter) {
                            dataFilter.filterX(new float[]{(float) altitude});
                            altitude = dataFilter.smoothedX[0];
                        }
                    }
                    // Seeds the lap reference altitude once, so the first elevation comparison has
                    // a starting point.
                    if (lastLapAltitude == 99999)
                        lastLapAltitude = altitude;

                }
            }

            // Treadmill: speed, incline and heart rate come from the machine when both the device
            // and its data are present.
            if (activityType == 3) {
                if (deviceManager.getTreadmillDevice() != null && deviceManager.getTreadmillData() != null) {
                    FtmsTreadmillData treadmillData = deviceManager.getTreadmillData();
                    currentSpeed = treadmillData.getSpeedInstant();
                    // Incline is updated only while the belt moves, so a stopped belt keeps the
                    // last incline.
                    if (currentSpeed > 0)
                        currentIncline = treadmillData.getInclination();
                    // The machine's heart rate is used only when no separate heart-rate source
                    // gave a value.
                    if (currentHeartRate == 0)
                        currentHeartRate = treadmillData.getHeartRate();
                    // Climb per second from speed and incline percent; 10.8 km/h at 5% gives 3 m/s
                    // × 0.05 = 0.15 m.
                    altitudeDelta = (currentSpeed / 3.6 * currentIncline * 0.01);
                } else if (activityType == 3) {
                    currentSpeed = 0;
                    currentIncline = 0;
                    altitudeDelta = 0;
                }
            }

            // Running and treadmill cadence come from the Rsc data; without it, type 0 keeps its
            // last cadence while type 3 drops to 0.
            if (activityType == 0 || activityType == 3) {
                if (deviceManager.getRscData() != null) {
                    currentCadence = deviceManager.getRscData().getCadenceInstant();
                } else if (activityType == 3) {
                    currentCadence = 0;
                }
                // Stride is recalculated each tick from the speed and cadence just read.
                strideLength = FormatUtils.calcStrideLength(currentSpeed, currentCadence);
            }

            // Indoor bike: the spin-bike device is checked first, then the cascade device; both
            // supply FtmsBikeData.
            if (activityType == 2) {
                if (deviceManager.getSpinBikeDevice() != null && deviceManager.getBikeData() != null) {
                    FtmsBikeData bikeData = deviceManager.getBikeData();
                    currentSpeed = bikeData.getSpeedInstant();
                    if (currentSpeed > 0) {
                        currentCadence = (int) bikeData.getCadenceInstant();
                        // For bikes, the resistance level is stored in currentIncline, so incline
                        // totals and averages carry resistance for type 2.
                        currentIncline = bikeData.getResistanceLevel();
                        currentWatt = bikeData.getPowerInstant();
                    } else {
                        currentSpeed = 0;
                        currentCadence = 0;
                        currentIncline = 0;
                        currentWatt = 0;
                    }
                    if (currentHeartRate == 0)
                        currentHeartRate = bikeData.getHeartRate();
                } else if (deviceManager.getCascadeDevice() != null && deviceManager.getBikeData() != null) {
                    // Same handling as the spin bike: zero speed zeroes cadence, resistance and
                    // power.
                    FtmsBikeData bikeData = deviceManager.getBikeData();
                    currentSpeed = bikeData.getSpeedInstant();
                    if (currentSpeed > 0) {
                        currentCadence = (int) bikeData.getCadenceInstant();
                        currentIncline = bikeData.getResistanceLevel();
                        currentWatt = bikeData.getPowerInstant();

                    } else {
                        currentSpeed = 0;
                        currentCadence = 0;
                        currentIncline = 0;
                        currentWatt = 0;
                    }
                    if (currentHeartRate == 0)
                        currentHeartRate = bikeData.getHeartRate();
                } else {
                    currentSpeed = 0;
                    currentCadence = 0;
                    currentIncline = 0;
                    currentWatt = 0;
                }
            }

            // Rower: a stroke rate of 0 is treated as idle, and speed, power and resistance are
            // zeroed.
            if (activityType == 4) {
                if (deviceManager.getRowerDevice() != null && deviceManager.getRowerData() != null) {
                    FtmsRowerData rowerData = deviceManager.getRowerData();
                    currentCadence = (int) rowerData.getStrokeRate();
                    if (currentCadence > 0) {
                        int sCount = rowerData.getStrokeCount();
                        // Adds the rise in the device's stroke count since the last active
                        // reading; baseline 120 followed by 123 adds 3.
                        if (strokeBaseline != 0) {
                            totalStrokes += sCount - strokeBaseline;
                        }
                        // The baseline moves only on active readings, so the first active reading
                        // after start only sets it.
                        strokeBaseline = sCount;
                        currentSpeed = rowerData.getSpeedInstant();
                        currentWatt = rowerData.getPowerInstant();
                        currentResistance = rowerData.getResistanceLevel();
                    } else {
                        currentCadence = 0;
                        currentSpeed = 0;
                        currentWatt = 0;
                        currentResistance = 0;
                    }
                    if (currentHeartRate == 0)
                        currentHeartRate = rowerData.getHeartRate();
                } else {
                    currentCadence = 0;
                    currentSpeed = 0;
                    currentWatt = 0;
                    currentResistance = 0;

                }
            }


            // Speed and cadence are read from both CSC sources in turn; a value read later in the
            // tick replaces one read earlier.
            if (activityType == 1) {//CSC0 的資料覆蓋 CSC1
                if (deviceManager.getCsc1Device() != null) {
                    if (deviceManager.isHasWheelData2())
                        currentSpeed = deviceManager.getWheelValue2();
                    if (deviceManager.isHasCrankData2()) {
                        currentCadence = (int) deviceManager.getCrankValue2();
                        revolutionCount = deviceManager.getCrankCount2();
                    }
                }
                if (deviceManager.getCsc0Device() != null) {
                    if (deviceManager.isHasWheelData1())
                        currentSpeed = deviceManager.getWheelValue1();
                    if (deviceManager.isHasCrankData1()) {
                        currentCadence = (int) deviceManager.getCrankValue1();
                        revolutionCount = deviceManager.getCrankCount1();
                    }
                }
                // With neither CSC device, cadence and revolutions drop to 0, and speed drops to 0
                // only when there is no GPS fix to supply it.
                if (deviceManager.getCsc1Device() == null && deviceManager.getCsc0Device() == null) {
                    currentCadence = 0;
                    revolutionCount = 0;
                    if (lastLocation == null) currentSpeed = 0;
                }
            }

            // Totals and averages advance only while recording, but the layers, Cb300 write and
            // broadcast below run on every tick.
            if (isRecording) {
                totalSecond++;
                lapSecond++;

                // Each recorded second counts as either activity or rest time, based on the
                // current lap type.
                if (lapType.equals("0")) {//運動
                    activitySecond++;
                } else {//休息
                    restSecond++;
                }
                // Heart Rate
                heartRateTotal += currentHeartRate;
                // Integer average over all recorded seconds, including seconds with heart rate 0;
                // totalSecond is at least 1 here, so the division is defined.
                avgHeartRate = heartRateTotal / totalSecond;
                maxHeartRate = Math.max(currentHeartRate, maxHeartRate);

                lapHeartRateTotal += currentHeartRate;
                // lapSecond was just incremented, so it is at least 1 after startLap reset it to
                // 0.
                lapAvgHeartRate = lapHeartRateTotal / lapSecond;
                lapMaxHeartRate = Math.max(currentHeartRate, lapMaxHeartRate);

                // Below hrRegion[0] is zone 0 and each later threshold opens the next zone; a
                // value at or above hrRegion[4] counts as zone 5.
                if (currentHeartRate > 0) {
                    if (currentHeartRate < hrRegion[0]) {
                        hrZone0Second++;
                    } else if (currentHeartRate < hrRegion[1]) {
                        hrZone1Second++;
                    } else if (currentHeartRate < hrRegion[2]) {
                        hrZone2Second++;
                    } else if (currentHeartRate < hrRegion[3]) {
                        hrZone3Second++;
                    } else if (currentHeartRate < hrRegion[4]) {
                        hrZone4Second++;
                    } else {
                        hrZone5Second++;
                    }

                    // Heart-rate-based calories for this one second.
                    calories += calculateCalories(currentHeartRate);
                } else {
                    // With no heart rate, the second counts as zone 0 and calories come from a
                    // fixed MET value for the activity type.
                    hrZone0Second++;
                    double met;
                    // Types 0 and 3 use 12, 1 and 2 use 15, 4 uses 13, and 5, 6 or any other type
                    // use 10.
                    switch (activityType) {
                        case 0: // 跑步
                            met = 12D;
                            break;
                        case 1:
                        case 2: // 自行車或桌面健身車
                            met = 15D;
                            break;
                        case 3: // 跑步機
                            met = 12D;
                            break;
                        case 4: // 划船機
                            met = 13D;
                            break;
                        case 5:
                        case 6:
                        default:
                            met = 10D;
                            break;
                    }
                    // Scaled by body weight through calcMetCalories and added as this second's
                    // calories.
                    met = FormatUtils.calcMetCalories(met, userProfile.getBodyWeight());
                    calories += met;
                }
                // Non-GPS types compare with the newest recent point, but only once altitude has
                // left the 99999 marker.
                if (activityType != 0 && activityType != 1) {//與上一個資料點的高度差
                    if (altitude != 99999) {

                        // Parses the altitude text of the latest point after swapping a comma for
                        // a dot; an empty list or a missing or non-numeric value throws and ends
                        // the tick.
                        double altitudeDifference = altitude - Double.parseDouble(recentPointLayers.get(recentPointLayers.size() - 1).getAltitudeMeters().replace(",", "."));

                        // A positive difference counts as gain; zero or negative counts as loss,
                        // so a flat second increments elevLossSecond.
                        if (altitudeDifference > 0) {
                            altitudeDelta = altitudeDifference;
                            lapElevGain += altitudeDelta;
                            elevGain += altitudeDelta;
                            elevGainSecond++;
                            avgElevGainSpeed = FormatUtils.calcAvgSpeed(elevGain, elevGainSecond);
                            double elevGainSpeed = altitudeDelta * 3.6;
                            maxElevGainSpeed = Math.max(elevGainSpeed, maxElevGainSpeed);
                        } else {
                            altitudeDrop = Math.abs(altitudeDifference);
                            lapElevLoss += altitudeDrop;
                            elevLoss += altitudeDrop;
                            elevLossSecond++;
                            avgElevLossSpeed = FormatUtils.calcAvgSpeed(elevLoss, elevLossSecond);
                            double elevLossSpeed = altitudeDrop * 3.6;
                            maxElevLossSpeed = Math.max(elevLossSpeed, maxElevLossSpeed);
                        }
                        // Extremes are updated only on ticks that take an elevation sample.
                        maxElev = Math.max(maxElev, altitude);
                        minElev = Math.min(minElev, altitude);
                    }
                } else if (altitude != 99999 && lastLapAltitude != 99999 && (totalDistance - distanceMarker) > 100) {//跑步與自行車改用與上一次高低差
                    // GPS types sample elevation every 100+ m of distance; with marker 500 and
                    // total 620, the altitude is compared with lastLapAltitude and the marker
                    // moves to 620.
                    double altitudeDifference = altitude - lastLapAltitude;
                    if (altitudeDifference > 0) {
                        altitudeDelta = altitudeDifference;
                        lapElevGain += altitudeDelta;
                        elevGain += altitudeDelta;
                        elevGainSecond++;
                        // GPS types divide gain by totalSecond, whereas the branch above divides
                        // by the gain-second count.
                        avgElevGainSpeed = FormatUtils.calcAvgSpeed(elevGain, totalSecond);
                        double elevGainSpeed = altitudeDelta * 3.6;
                        maxElevGainSpeed = Math.max(elevGainSpeed, maxElevGainSpeed);
                    } else {
                        altitudeDrop = Math.abs(altitudeDifference);
                        lapElevLoss += altitudeDrop;
                        elevLoss += altitudeDrop;
                        elevLossSecond++;
                        avgElevLossSpeed = FormatUtils.calcAvgSpeed(elevLoss, totalSecond);
                        double elevLossSpeed = altitudeDrop * 3.6;
                        maxElevLossSpeed = Math.max(elevLossSpeed, maxElevLossSpeed);
                    }
                    maxElev = Math.max(maxElev, altitude);
                    minElev = Math.min(minElev, altitude);
                    // Moving the marker and the reference altitude together means the next sample
                    // measures the change over the next 100+ m.
                    distanceMarker = totalDistance;
                    lastLapAltitude = altitude;
                }

                // GPS types add the distance gathered since the last tick, but only when moving
                // above 2 km/h with a valid speed.
                if (activityType == 0 || activityType == 1) {
                    // Distance from a slow or invalid second is not added to the totals, because
                    // gpsDistance is cleared below either way.
                    if (currentSpeed > 2 && !invalidSpeed) {
                        totalDistance += gpsDistance;
                        lapDistance += gpsDistance;
                        movingSecondCount++;//移動時間
                    }
                } else {
                    // Machine types integrate speed instead: 9 km/h adds 9 / 3.6 = 2.5 m for this
                    // second.
                    if (currentSpeed > 2) {
                        double speedInDistance = currentSpeed / 3.6;
                        totalDistance += speedInDistance;
                        lapDistance += speedInDistance;
                        movingSecondCount++;
                    }
                }
                // Cleared on every recorded tick so each second starts its own GPS total.
                gpsDistance = 0;
                // avgSpeed covers all recorded seconds, while avgMoveSpeed covers only seconds
                // counted as moving.
                avgSpeed = FormatUtils.calcAvgSpeed(totalDistance, totalSecond);
                avgMoveSpeed = FormatUtils.calcAvgSpeed(totalDistance, movingSecondCount);
                lapAvgSpeed = FormatUtils.calcAvgSpeed(lapDistance, lapSecond);
                maxSpeed = Math.max(currentSpeed, maxSpeed);

                cadenceTotal += currentCadence;
                lapCadenceTotal += currentCadence;
                // Integer averages over all recorded seconds, rest included.
                avgCadence = cadenceTotal / totalSecond;
                lapAvgCadence = lapCadenceTotal / lapSecond;
                maxCadence = Math.max(currentCadence, maxCadence);

                // Revolutions from the CSC reading are added once and cleared, so a reading is not
                // counted twice.
                if (activityType == 1) {
                    totalRevolution += revolutionCount;
                    revolutionCount = 0;
                }

                inclineTotal += currentIncline;
                lapInclineTotal += currentIncline;
                avgIncline = inclineTotal / totalSecond;
                lapAvgIncline = lapInclineTotal / lapSecond;
                maxIncline = Math.max(currentIncline, maxIncline);

                // Treadmill climb adds this second's incline-derived altitudeDelta each recorded
                // second, including seconds where it is 0.
                if (activityType == 3) {
                    lapElevGain += altitudeDelta;
                    elevGain += altitudeDelta;
                    elevGainSecond++;
                    avgElevGainSpeed = FormatUtils.calcAvgSpeed(elevGain, elevGainSecond);
                    double elevGainSpeed = altitudeDelta * 3.6;
                    maxElevGainSpeed = Math.max(elevGainSpeed, maxElevGainSpeed);
                }

                // Totals, lap totals and averages follow the same per-second pattern for
                // resistance and for power below.
                resistanceTotal += currentResistance;
                lapResistanceTotal += currentResistance;
                avgResistance = resistanceTotal / totalSecond;
                lapAvgResistance = lapResistanceTotal / lapSecond;
                maxResistance = Math.max(currentResistance, maxResistance);

                wattTotal += currentWatt;
                lapWattTotal += currentWatt;
                avgWatt = wattTotal / totalSecond;
                lapAvgWatt = lapWattTotal / lapSecond;
                maxWatt = Math.max(currentWatt, maxWatt);

                // Only the lap total is kept; averages are not derived from it here.
                lapStrideTotal += strideLength;

                // Weight training (type 6) tracks the lap time on the current set node and
                // processes device reps.
                if (activityType == 6) {
                    // Reps per minute over the lap; 10 reps in 30 s gives 20.
                    repAvgCadence = setTotalReps * 60.0F / lapSecond;
                    // Rest laps pass the lap seconds to setWorstTime and add one rest second to
                    // the parent; activity laps use setBestTime and addTime.
                    if (!lapType.equals("0")) {//休息
                        currentSet.setWorstTime(lapSecond);
                        currentSet.getParentNode().addRestSecond(1);
                    } else {//運動
                        currentSet.setBestTime(lapSecond);
                        currentSet.getParentNode().addTime(1);
                        // Rep processing and chart sampling need a connected weight-training
                        // device.
                        if (deviceManager.isWtConnected()) {
                            // Reps since the lap started, less skipped counts; wtCode1 15,
                            // lapStartIndex 10 and restOffset 1 give index 4.
                            int deviceCount = getDeviceRepCount() - getLapStartIndex() - restOffset;
                            if (isDebugLog)
                                AlaLog.logInfo("重量訓練 更新 size：" + currentSet.getSubSets().size() + "   " + getDeviceRepCount() + "/" + getLapStartIndex() + "\nCount：" + deviceCount + "/" + currentSet.getSubSets().size() + "、PastSpeed：" + pastSpeed + "　→　newSpeed：" + deviceManager.wtExtraA + "、PastWatt：" + pastWatt + "　→　newWatt：" + deviceManager.wtExtraB + "\nGXList：" + deviceManager.getWtHistory2().size() + "、SPList：" + deviceManager.getWtHistory1().size());
                            // The index is used only while it is inside the subset list; otherwise
                            // the update methods still run so their state stays current.
                            if (deviceCount < currentSet.getSubSets().size()) {//防止counter>set
                                WtListFragment.SetNode subset = (WtListFragment.SetNode) currentSet.getChildAt(deviceCount);
                                subset.setCount(deviceCount);
                                subset.setSpeed(updateSpeed());
                                subset.setWatt(updateWatt());
                                subset.setPastSpeed(pastSpeed);
                                subset.setPastWatt(pastWatt);
                                subset.setAvgSpeed(getSpeedText());
                                subset.setAvgWatt(getWattText());
                                subset.setChecked(false);
                            } else {
                                // Called only for their side effects on rep state, currentSpeed
                                // and currentWatt.
                                updateSpeed();//更新變數
                                updateWatt();
                            }

                            // More than two samples are needed; each gets an equal share of the
                            // second, formatted with English symbols so parseFloat reads it, e.g.
                            // four samples give 0.25.
                            if (deviceManager.getWtHistory2().size() > 2) {
                                // 每筆取樣平分一秒
                                String time = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(1.0F / deviceManager.getWtHistory2().size());
                                // The history lists are read by index, so histories 3 and 4 must
                                // be at least as long as history 2.
                                for (int i = 0; i < deviceManager.getWtHistory2().size(); i++) {
                                    recordAccelSample(this, Float.parseFloat((String) deviceManager.getWtHistory2().get(i)), Float.parseFloat((String) deviceManager.getWtHistory3().get(i)), Float.parseFloat((String) deviceManager.getWtHistory4().get(i)), Float.parseFloat(time));
                                }
                            }

                            // 長時間沒有新的 rep 時進入休息
                            if (FormatUtils.getIdleDetectMode(getBaseContext()) == 1 && currentSet.getType() == 1 && lastRepTimeMillis != 0) {
                                // After 60 s with no rep, the current count is recorded as the
                                // last rep and phaseCode 2 asks for a rest.
                                if (System.currentTimeMillis() - lastRepTimeMillis > 60000) {
                                    if (isDebugLog)
                                        AlaLog.logError("重量訓練 閒置 ");
                                    // Also saves the current speed and power as the idle values.
                                    lastRepIndex = deviceManager.getWtCode1();
                                    idleSpeed = currentSpeed;
                                    idleWatt = currentWatt;
                                    phaseCode = 2;
                                } else if (System.currentTimeMillis() - lastRepTimeMillis > 49400 && System.currentTimeMillis() - lastRepTimeMillis < 50600) {
                                    if (isDebugLog)
                                        Toast.makeText(getBaseContext(), "長時間閒置，10秒後進入休息", Toast.LENGTH_LONG).show();
                                    // The 49.4 to 50.6 s window is about one tick wide, so the
                                    // warning normally fires once, about ten seconds before the 60
                                    // s idle limit.
                                    isIdleWarned = true;
                                }
                            }
                        }

                        // Device history is cleared on each activity tick, so the next tick charts
                        // only new samples.
                        deviceManager.clearHistory();
                    }
                }
            }
            // Layers are refreshed even when not recording, so live values still reach the screen.
            updatePointLayer();
            updateLapLayer();
            updateActivityInfo();

            // Cb300 每兩秒寫入一次
            if (deviceManager.getCb300Device() != null) {
                // Distance is sent in kilometers and altitude as an int; the 99999 marker is
                // passed through unchanged.
                if (isCb300Pending) {
                    deviceManager.getCb300Device().getCb300Manager().write(
                            currentHeartRate, currentSpeed, currentCadence, totalDistance / 1000,
                            calories, totalSecond, (int) altitude, 0
                    );
                }
                // The toggle runs even on ticks that skip the write, so writes fall on every other
                // tick.
                isCb300Pending = !isCb300Pending;
            }

            // Receivers get the recording flag and the whole AlaFile under fixed keys.
            Intent i = new Intent("ala.fitness.record.broadcast");
            Bundle b = new Bundle();
            b.putBoolean("IS_RECORDING", isRecording);
            // The file carries the live lap list and only the recent point list.
            b.putSerializable("AlaFile", activityFile);
            i.putExtras(b);
            LocalBroadcastManager.getInstance(RecordService.this).sendBroadcast(i);

            // The notification text is rebuilt each second with the elapsed time.
            if (isKeepForeground) {
                NotificationHelper.update(RecordService.this, buildNotification());
            }
        } catch (Exception e) {
            // 相同的錯誤只記錄一次
            if (!Objects.equals(e.getMessage(), lastErrorMessage)) {
                // Logs only when the message differs from the previous one, so a fault that
                // repeats every second is logged once.
                StringFormats.logException(e, new StringBuilder("service run: "));
            }
            // Updated after each failure, so two errors that alternate are both logged each time.
            lastErrorMessage = e.getMessage();
        }
    };

    /**
     * Maps a lap index to its LapNode: exercise lap 2k−1 and the rest lap 2k after it share set
     * k−1.
     */
    public final WtListFragment.LapNode getSetByIndex(int index) {
        // Integer division truncates toward zero: laps 1 and 2 give 0 and laps 3 and 4 give 1,
        // while index −1 gives −1, which fails and returns null.
        int i = (index - 1) / 2;
        try {
            AlaLog.logInfo("RecordReceiver getAllSet ");
            ArrayList set = new ArrayList<>();
            // Sets are counted in tree order across every MotionNode; other node types are
            // skipped.
            for (BaseNode node : setNodes) {
                if (node instanceof WtListFragment.MotionNode) {
                    set.addAll(((WtListFragment.MotionNode) node).getLaps());
                }
            }
            // An index past the end, or a null setNodes, throws inside the try and leads to null.
            return (WtListFragment.LapNode) set.get(i);
        } catch (Exception e) {
            // Callers receive null for any failure, including a bad cast.
            return null;
        }
    }

    /**
     * An empty wtExtraC yields an empty string; otherwise its absolute value also replaces
     * avgSpeed as a side effect.
     */
    public String getSpeedText() {
        if (deviceManager.wtExtraC.equals("")) {
            return "";
        } else {
            avgSpeed = Math.abs(Float.parseFloat(deviceManager.wtExtraC));
            // String.format without a locale follows the default locale, unlike formatNumber,
            // which uses English.
            return String.format("%.1f", avgSpeed);
        }
    }

    /**
     * An empty wtExtraD yields an empty string; otherwise the absolute product with the set's
     * distance also replaces avgWatt.
     */
    public String getWattText() {
        if (deviceManager.wtExtraD.equals("")) {
            return "";
        } else {
            // currentSet.distance holds the set weight, so 0.5 × 20 gives 10.
            avgWatt = (int) Math.abs(Double.parseDouble(deviceManager.wtExtraD) * currentSet.distance);
            return avgWatt + "";
        }
    }

    /**
     * Raw rep counter from the weight-training device.
     */
    public int getDeviceRepCount() {
        return deviceManager.wtCode1;
    }

    /**
     * Counter value at the start of the current activity lap.
     */
    public int getLapStartIndex() {
        return lapStartIndex;
    }

    /**
     * Returns the absolute wtExtraA speed with one decimal and, when the device counter has moved,
     * finalizes the rep it points to.
     */
    public String updateSpeed() {
        double speed = Math.abs(Float.parseFloat(deviceManager.wtExtraA));//速度顯示正數
        // Speed is shown as a positive value whether or not a new rep is handled.
        currentSpeed = speed;
        // An unchanged counter means no new rep, so nothing but the speed changes.
        if (lastRepIndex == deviceManager.wtCode1) {
            currentSpeed = speed;
        } else {
            // In auto-rest mode, reaching target plus offset asks for a rest; lapStart 10, target
            // 8, offset 0 and counter 18 give 8 ≥ 8.
            if (FormatUtils.getAutoRestMode(getBaseContext()) == 1 && (deviceManager.wtCode1 - lapStartIndex >= currentSet.targetCount + restOffset)) {
                AlaLog.logError("重量訓練 休息 " + lapStartIndex + "　→　" + deviceManager.wtCode1 + "、getRep：" + currentSet.targetCount);
                // The new count is still recorded as handled, so it is not processed twice.
                lastRepIndex = deviceManager.wtCode1;
                phaseCode = 2;
            } else {
                // Skipped counts are absorbed: last 12 and counter 14 add 1 to restOffset before a
                // subset is added.
                restOffset = restOffset + deviceManager.wtCode1 - lastRepIndex - 1;
                AlaLog.logError("重量訓練 加碼 " + lastRepIndex + "　→　" + deviceManager.wtCode1 + "、nowSpeed：" + currentSpeed + "、nowWatt：" + currentWatt);
                lastRepIndex = deviceManager.wtCode1;
                phaseCode = 1;
                // Adds a subset node to the current set.
                currentSet.addSubSet();
            }

            // Zero-based index of the rep just completed; counter 14, lapStart 10 and offset 1
            // give index 2.
            int constRep = deviceManager.wtCode1 - lapStartIndex - 1 - restOffset;
            AlaLog.logWarn("重量訓練 定型 size：" + currentSet.getSubSets().size() + "   " + deviceManager.wtCode1 + "/" + lapStartIndex + "\nCount：" + constRep + "/" + currentSet.getSubSets().size() + "、PastSpeed：" + pastSpeed + "　→　newSpeed：" + getSpeedText() + "、PastWatt：" + pastWatt + "　→　newWatt：" + getWattText());
            // Static flags let other screens see that a rep was finalized and which one.
            isRepCounted = true;
            lastRepCount = constRep;

            // Fills the subset only if the index is inside the list; getSpeedText and getWattText
            // run before pastSpeed and pastWatt are replaced.
            if (constRep < currentSet.getSubSets().size()) {
                WtListFragment.SetNode subset = (WtListFragment.SetNode) currentSet.getChildAt(constRep);
                subset.count = constRep;
                subset.avgSpeed = getSpeedText();
                subset.avgWatt = getWattText();
                subset.pastSpeed = pastSpeed;
                subset.pastWatt = pastWatt;
                subset.speed = getSpeedText();
                subset.watt = getWattText();
                subset.checked = true;
                // The values from this rep become the past values shown on the next rep.
                pastSpeed = String.format("%.1f", avgSpeed);
                pastWatt = avgWatt + "";
            }
            // Restarts the idle timer that the tick checks against 50 and 60 seconds.
            lastRepTimeMillis = System.currentTimeMillis();
        }
        // Returns the value read at the start, even when a rest was requested.
        return String.format("%.1f", speed);
    }

    /**
     * Absolute wtExtraB times the set weight becomes currentWatt; both branches return it as text.
     */
    public String updateWatt() {
        String temp;
        // A non-numeric wtExtraB or a null currentSet throws, and the caller's try catches it.
        currentWatt = (int) Math.abs(Double.parseDouble(deviceManager.wtExtraB) * currentSet.distance);
        if (lastRepIndex == deviceManager.wtCode1) {
            temp = currentWatt + "";
        } else {
            temp = currentWatt + "";
        }
        return temp;
    }

    /**
     * Opens the next lap: resets lap accumulators, appends a lap layer, and for weight training
     * resolves the set and its type; returns whether the new lap is an activity lap.
     */
    public boolean startLap() {
        // Lap indices start at 1, since the field starts at 0 and is incremented first.
        lapIndex++;
        lapSecond = 0;
        lapMaxHeartRate = 0;
        lapElevGain = 0;
        lapElevLoss = 0;
        lapDistance = 0;
        pendingHeartRateCount = 0;
        lapHeartRateTotal = 0;
        lapCadenceTotal = 0;
        lapWattTotal = 0;
        lapResistanceTotal = 0;
        lapInclineTotal = 0;
        pendingLapCount = 0;
        lapStrideTotal = 0;
        // Motion-sensor counts restart with each lap.
        if (motionSensor != null)
            motionSensor.reset();

        ActivityLapLayer layer = new ActivityLapLayer();//lapType一定寫入
        layer.setLapIndex(lapIndex);
        layer.setType(lapType);
        layer.setDispName("");//初始值
        // The start point comes from the summary, which the last tick filled with totalPoint.
        layer.setLapStartSecondPoint(activityInfo.getTotalPoint());

        // Appended before finishCurrentSet, which treats the last element as this new lap.
        lapLayers.add(layer);

        // For weight training, lapType is set by finishCurrentSet from lap parity; other types use
        // the lapType the caller set before startLap.
        if (activityType == 6) {
            if (deviceManager.isWtConnected()) {
                // Sends the parent exercise's count to the device; on success thresholds are
                // applied, and otherwise the device falls back to its default count.
                if (deviceManager.wtDevice.setWeightTrainingCSV(getSetByIndex(lapIndex).parent.count)) {
                    deviceManager.wtDevice.getWTManager().setThreshold();
                    AlaLog.logDebug("重量訓練 應用計數：" + getSetByIndex(lapIndex).parent.count);
                } else {
                    deviceManager.wtDevice.getWTManager().setDefaultCount();
                    AlaLog.logWarn("重量訓練 裝置計數 " + getSetByIndex(lapIndex).parent.count);
                }
            }
            // Sets currentSet, lapType and the layer type, so isActivity below reflects the parity
            // of the lap.
            finishCurrentSet();
            // Each activity lap counts toward its parent exercise.
            if (layer.isActivity()) currentSet.parent.lapCount++;
        }

        // Activity laps reset the rep baseline so subset indices restart from the current device
        // counter.
        if (layer.isActivity()) {
            activityLapCount++;
            restOffset = 0;
            // lapStartIndex and lastRepIndex are both set to the counter, so a rep is handled only
            // after the counter moves.
            lapStartIndex = lastRepIndex = deviceManager.wtCode1;
            avgWatt = 0;
            avgSpeed = 0;
            pastWatt = "0";
            pastSpeed = "0";
        } else {
            restLapCount++;
        }

        // Tells the caller whether it started an activity lap or a rest lap.
        return layer.isActivity();
    }

    /**
     * Resolves the set for lapIndex, computes its reps, total weight and estimated one-rep max,
     * writes them to the lap layers, then totals all activity layers.
     */
    public void finishCurrentSet() {
        // With no lap layers there is nothing to label.
        if (lapLayers.size() <= 0) return;
        ActivityLapLayer layer = lapLayers.get(lapLayers.size() - 1);
        // Must return a node; a null here throws on the next line.
        currentSet = getSetByIndex(lapIndex);
        WtListFragment.MotionNode parent = currentSet.parent;
        if (parent.muscleMain == null) parent.muscleMain = new ArrayList<>();
        mainMuscles = parent.muscleMain;
        if (parent.muscleVice == null) parent.muscleVice = new ArrayList<>();
        viceMuscles = parent.muscleVice;
        // The set node's distance field holds its weight.
        avgWeightCache = currentSet.distance;
        int reps;
        // With a device, the child count minus one is used unless it equals the target and
        // auto-rest mode 1 is on, in which case the full count is used.
        if (deviceManager.isWtConnected()) {
            if (currentSet.children.size() != currentSet.targetCount) {
                reps = currentSet.children.size() - 1;
            } else if (FormatUtils.getAutoRestMode(getBaseContext()) == 1) {
                reps = currentSet.children.size();
            } else
                reps = currentSet.children.size() - 1;
        } else {
            // Without a device, the planned count is taken as done.
            reps = currentSet.targetCount;
            setReps = reps;
        }
        // Total weight is reps × weight, e.g. 10 × 20 kg = 200 kg.
        setTotalReps = reps;
        // 1RM estimate with reps capped at 12: 60 kg × 10 reps gives 60 × 36 / 27 = 80.
        setTotalWeight = reps * avgWeightCache;
        // 由次數估算 1RM
        setOneRepMax = avgWeightCache * (36.0F / (37 - Math.min(reps, 12)));
        // Starts the idle timer from the moment the lap opens.
        lastRepTimeMillis = System.currentTimeMillis();
        int i = lapIndex;
        // Odd lap indices are exercise sets and even ones are rests.
        if (i % 2 == 1) {//odd set
            lapType = "0";
            layer.setDispName(parent.name);
            layer.setSetWorkOutMuscleMain(mainMuscles);
            layer.setSetWorkOutMuscleVice(viceMuscles);
            layer.setSetAvgWeightKg(formatNumber(avgWeightCache));
            layer.setSetTotalReps(String.valueOf(setReps));

            layer.setSetTotalWeightKg((formatNumber(setTotalWeight)));
            layer.setSetOneRepMax((formatNumber(setOneRepMax)));
            // Node type 1 marks the active set only while a foreground notification is kept.
            if (isKeepForeground) {
                currentSet.type = 1;
                parent.type = 1;
            }

            // The set two laps back is marked type 3, and so is its parent when it belongs to
            // another exercise; for lap 1 the lookup returns null.
            previousSet = getSetByIndex(lapIndex - 2);
            if (previousSet != null) {
                previousSet.type = 3;
                if (parent != previousSet.parent) {
                    previousSet.parent.type = 3;
                }
            }

        } else {
            // Rest laps take displayIndex as the rep count unless it is −1, in which case the
            // computed reps are used.
            setReps = (currentSet.displayIndex == -1) ? setTotalReps : currentSet.displayIndex;
            lapType = "1";
            layer.setDispName(getString(R.string.rest));
            // Type 2 marks the set and its exercise as resting; the computed weight and reps are
            // written back to the node.
            currentSet.type = 2;
            currentSet.parent.type = 2;
            currentSet.distance = avgWeightCache;
            currentSet.targetCount = setReps;

            // The layer before the rest is the exercise set it follows, so its figures are
            // overwritten with the final values.
            ActivityLapLayer prevLayer = lapLayers.get(lapLayers.size() - 2);//取上一個 set 更新資訊
            prevLayer.setSetAvgWeightKg((formatNumber(avgWeightCache)));
            prevLayer.setSetTotalReps(String.valueOf(setReps));
            prevLayer.setSetTotalWeightKg((formatNumber(setTotalWeight)));
            prevLayer.setSetOneRepMax((formatNumber(setOneRepMax)));
            AlaLog.logJson("AlaLog", new Gson().toJson(prevLayer));
        }
        // The parity-based lapType replaces whatever type startLap wrote.
        layer.setType(lapType);

        AlaLog.logJson("AlaLog", new Gson().toJson(layer));
        // Totals are rebuilt from every activity layer each time, so edited layers are reflected.
        totalWeight = 0;
        totalReps = 0;
        for (ActivityLapLayer lplayer : lapLayers) {
            if (lplayer.isActivity()) {//加總運動資料 -- 排除休息資訊。
                // Each activity layer needs numeric reps and weight text; a comma decimal is
                // swapped for a dot, and any other text throws.
                int rc = Integer.parseInt(lplayer.getSetTotalReps());
                totalReps += rc;
                totalWeight += (Double.parseDouble(lplayer.getSetAvgWeightKg().replace(",", ".")) * rc);//以資料内欄位計算
            }
        }
        // The summary totals are written only while recording.
        if (isRecording) {
            activityInfo.setTotalWeightKg(totalWeight);
            activityInfo.setTotalReps(totalReps);
        }
    }

    /**
     * Every third recorded second starts a new point; other ticks overwrite the newest point, e.g.
     * seconds 3, 6 and 9 create points while 4 and 5 update the point from 3.
     */
    public void updatePointLayer() {
        ActivityPointLayer point;
        // An empty list always gets a point, so the tick's later reads find at least one.
        if (recentPointLayers.size() == 0 || (isRecording && totalSecond % 3 == 0)) {
            point = new ActivityPointLayer();
            totalPoint++;
            pointCreated++;
            // When the list holds more than ten points it is emptied before adding, so it holds
            // between 1 and 11.
            if (recentPointLayers.size() > 10) {
                recentPointLayers.clear();
            }
            recentPointLayers.add(point);
            allPointLayers.add(point);
        } else {
            // Outside recording, the same newest point is rewritten each tick.
            point = recentPointLayers.get(recentPointLayers.size() - 1);
        }
        // Fields common to all types; the type checks below add the rest.
        point.setPointSecond(totalSecond);
        point.setHeartRateBpm(currentHeartRate);
        // Types 5 and 6 record no distance or speed.
        if (activityType != 5 && activityType != 6) {
            point.setDistanceMeters(formatNumber(totalDistance));
            point.setSpeed(formatNumber(currentSpeed));
        }

        if ((activityType == 0) || (activityType == 1)) {
            // An invalid position, including the initial 100/100, is written as empty strings.
            if (Gps.isCorrect(latitude, longitude)) {
                point.setLatitudeDegrees(latitude + "");
                point.setLongitudeDegrees(longitude + "");
            } else {
                point.setLatitudeDegrees("");
                point.setLongitudeDegrees("");
            }
            // Altitude is written only after a real reading has replaced the 99999 marker.
            if (altitude != 99999) {
                point.setAltitudeMeters(formatNumber(altitude));
            }
            point.setElevGainMeters(formatNumber(elevGain));
            point.setElevLossMeters(formatNumber(elevLoss));
        }

        if ((activityType == 0) || (activityType == 3)) {
            point.setRunCadence(String.valueOf(currentCadence));
            point.setStrideLength(String.valueOf(strideLength));
        }


        if (activityType == 3) {
            point.setEquipmentIncline(formatNumber(currentIncline));
            // The treadmill point stores this second's climb, not the running total.
            point.setElevGainMeters(formatNumber(altitudeDelta));
        }

        if ((activityType == 1) || (activityType == 2)) {
            point.setCycleCadence(String.valueOf(currentCadence));
            point.setCycleWatt(String.valueOf(currentWatt));
        }

        if (activityType == 2) {
            point.setEquipmentIncline(formatNumber(currentIncline));
        }
        if (activityType == 4) {
            point.setEquipmentResistanceWeightsKg(formatNumber(currentResistance));
            point.setRowingCadence(String.valueOf(currentCadence));
            point.setRowingWatt(String.valueOf(currentWatt));
        }

    }

    /**
     * Only the newest lap is refreshed; earlier laps keep the values written while they were open.
     */
    public void updateLapLayer() {
        if (lapLayers.size() != 0) {
            // Relies on startLap having appended the current lap.
            ActivityLapLayer layer = lapLayers.get(lapLayers.size() - 1);//只取最後一個 lap
            layer.setLapTotalSecond(lapSecond);
            layer.setLapAvgHeartRateBpm(lapAvgHeartRate);

            // As with points, types 5 and 6 have no distance or speed.
            if (activityType != 5 && activityType != 6) {
                layer.setLapTotalDistanceMeters(formatNumber(lapDistance));
                layer.setLapAvgSpeed(formatNumber(lapAvgSpeed));
            }

            if ((activityType == 0) || (activityType == 1)) {
                layer.setLapElevGain(formatNumber(lapElevGain));
                layer.setLapElevLoss(formatNumber(lapElevLoss));
            }

            if ((activityType == 0) || (activityType == 3)) {
                layer.setLapRunAvgCadence(String.valueOf(lapAvgCadence));
            }

            if (activityType == 3) {
                layer.setLapEquipmentAvgIncline(formatNumber(lapAvgIncline));
                layer.setLapElevGain(formatNumber(lapElevGain));
            }

            if ((activityType == 1) || (activityType == 2)) {
                layer.setLapCycleAvgCadence(String.valueOf(lapAvgCadence));
            }

            if (activityType == 2) {
                layer.setLapCycleAvgWatt(String.valueOf(lapAvgWatt));
                layer.setLapEquipmentAvgIncline(formatNumber(lapAvgIncline));
            }

            if (activityType == 4) {
                layer.setLapEquipmentAvgResistanceWeightsKg(formatNumber(lapAvgResistance));
                layer.setLapRowingAvgWatt(String.valueOf(lapAvgWatt));
                layer.setLapRowingAvgCadence(String.valueOf(lapAvgCadence));
            }
            // Only exercise-set laps store the reps-per-minute cadence.
            if (activityType == 6 && layer.getType().equals("0")) {//運動
                layer.setSetMoveRepetitionsAvgCadence(formatNumber(repAvgCadence));
            }
        }
    }

    /**
     * Copies session totals into activityInfo each tick, filling only the fields that apply to the
     * activity type.
     */
    public void updateActivityInfo() {
        // startLap reads this value back as the start point of a new lap.
        activityInfo.setTotalPoint(totalPoint);
        activityInfo.setTotalLapOrSet(lapLayers.size());
        activityInfo.setTotalActivityLapOrSet(activityLapCount);
        activityInfo.setTotalRestLapOrSet(restLapCount);

        activityInfo.setTotalSecond(totalSecond);
        activityInfo.setTotalActivitySecond(activitySecond);
        activityInfo.setTotalRestSecond(restSecond);
        activityInfo.setCalories(calories);
        activityInfo.setAvgHeartRateBpm(avgHeartRate);
        activityInfo.setMaxHeartRateBpm(maxHeartRate);
        activityInfo.setTotalHrZone0Second(hrZone0Second);
        activityInfo.setTotalHrZone1Second(hrZone1Second);
        activityInfo.setTotalHrZone2Second(hrZone2Second);
        activityInfo.setTotalHrZone3Second(hrZone3Second);
        activityInfo.setTotalHrZone4Second(hrZone4Second);
        activityInfo.setTotalHrZone5Second(hrZone5Second);


        // Distance and speed figures are left unset for types 5 and 6.
        if (activityType != 5 && activityType != 6) {
            activityInfo.setTotalDistanceMeters(totalDistance);
            activityInfo.setAvgSpeed(avgSpeed);
            activityInfo.setAvgMoveSpeed(avgMoveSpeed);
            activityInfo.setMaxSpeed(maxSpeed);
        }

        if ((activityType == 0) || (activityType == 1)) {
            activityInfo.setMaxElev(maxElev);
            // An untouched 99999 minimum is reported as 0.
            activityInfo.setMinElev((minElev < 99999) ? minElev : 0);
            activityInfo.setElevGain(elevGain);
            activityInfo.setElevLoss(elevLoss);
            activityInfo.setTotalElevGainSecond(elevGainSecond);
            activityInfo.setTotalElevLossSecond(elevLossSecond);
            activityInfo.setAvgElevGainSpeed(avgElevGainSpeed);
            activityInfo.setAvgElevLossSpeed(avgElevLossSpeed);
        }

        if ((activityType == 0) || (activityType == 3)) {
            activityInfo.setRunAvgCadence(avgCadence);
            activityInfo.setRunMaxCadence(maxCadence);
            activityInfo.setTotalStep(totalStep);
            // Average stride is written as 0.
            activityInfo.setAvgStrideLengthCentimeter(0);

        }

        if (activityType == 3) {
            activityInfo.setEquipmentAvgIncline(avgIncline);
            activityInfo.setEquipmentMaxIncline(maxIncline);
            activityInfo.setElevGain(elevGain);
            activityInfo.setTotalElevGainSecond(elevGainSecond);
            activityInfo.setAvgElevGainSpeed(avgElevGainSpeed);
        }

        if ((activityType == 1) || (activityType == 2)) {
            activityInfo.setCycleAvgCadence(avgCadence);
            activityInfo.setCycleMaxCadence(maxCadence);
        }

        if (activityType == 1) {
            activityInfo.setCycleWheelDiameter(wheelSize);
            activityInfo.setTotalRevolution(totalRevolution);
        }

        if (activityType == 2) {
            activityInfo.setCycleAvgWatt(avgWatt);
            activityInfo.setCycleMaxWatt(maxWatt);
            activityInfo.setEquipmentAvgIncline(avgIncline);
            activityInfo.setEquipmentMaxIncline(maxIncline);
        }

        if (activityType == 4) {
            activityInfo.setEquipmentAvgResistanceWeightsKg(avgResistance);
            activityInfo.setEquipmentMaxResistanceWeightsKg(maxResistance);
            activityInfo.setRowingAvgCadence(avgCadence);
            activityInfo.setRowingMaxCadence(maxCadence);

            activityInfo.setRowingAvgWatt(avgWatt);
            activityInfo.setRowingMaxWatt(maxWatt);
            activityInfo.setTotalPulls(totalStrokes);
        }

    }

    /**
     * Whole values print without a decimal (12.0 gives "12"); others get one decimal with English
     * symbols, so a dot is always the separator.
     */
    public final String formatNumber(double num) {
        // The remainder test uses the double value, so 12.96 takes the decimal branch and prints
        // "13.0".
        if (num % 1 == 0) {
            return String.valueOf((int) num);
        } else {
            // English symbols keep the text parseable where the code replaces commas and parses it
            // back.
            String number = String.format(Locale.ENGLISH, "%.1f", num);
            return number;
        }
    }

    /**
     * Calories for one second: a heart-rate model using a step picked from the zone thresholds, or
     * a resting formula when heart rate is not positive.
     */
    public double calculateCalories(int currentHeartRate) {
        double heightCm = userProfile.getBodyHeight();
        double weightKg = userProfile.getBodyWeight();
        double burnAmount;

        if (currentHeartRate > 0) {
            int[] hrRegion = userProfile.getHrRegion();
            int step;
            // Strict > comparisons mean a heart rate equal to a threshold takes the lower step;
            // steps are 10, 8, 5, 3 or 1.
            if (currentHeartRate > hrRegion[4]) {
                step = 10;
            } else if (currentHeartRate > hrRegion[3]) {
                step = 8;
            } else if (currentHeartRate > hrRegion[2]) {
                step = 5;
            } else if (currentHeartRate > hrRegion[1]) {
                step = 3;
            } else {
                step = 1;
            }

            // The step is passed to calcVo2Max, and the result feeds calcHeartRateCalories as its
            // met argument.
            double met = FormatUtils.calcVo2Max(userProfile.isMale(), heightCm, weightKg, userProfile.getHeartRateResting(), step);
            burnAmount = FormatUtils.calcHeartRateCalories(currentHeartRate, userProfile.isMale(), userProfile.getBodyAge(), heightCm, weightKg, met);
        } else {
            // 無心率時的公式
            burnAmount = FormatUtils.calcRestingCalories(userProfile.isMale(), heightCm, weightKg, userProfile.getBodyAge());
        }

        return burnAmount;
    }

    /**
     * Lets a bound client get the service instance and read or call its public members directly.
     */
    public class RecordBinder extends Binder {
        public RecordService getService() {
            return RecordService.this;
        }
    }

    /**
     * Title is the sport's display name followed by the formatted elapsed time; sports must be
     * non-null here.
     */
    public Notification buildNotification() {
        String content = FormatUtils.formatDuration(totalSecond);
        return NotificationHelper.build(MyApplication.appContext, sports.getDispName() + content, "");
    }

    /**
     * The hash in hex tells apart log lines from different service instances.
     */
    public String getLogTag() {
        return "RecordService@" + Integer.toHexString(hashCode());
    }
}
