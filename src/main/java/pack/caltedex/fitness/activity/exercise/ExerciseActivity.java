/*
 * Runs the live workout screen for one sport, chosen by the exercise type stored in PrefsStore.
 * onCreate builds the top and bottom pager pages from the sport's setup file. onStart binds
 * RecordService, and the connection callback sets the service up for that sport: GPS for types 0
 * and 1, a cadence detector for type 0, and the weight-training list and chart. The service then
 * sends local broadcasts to FileReceiver. A broadcast with a file name ends the session; any other
 * broadcast carries an AlaFile snapshot that refreshView uses to update the maps, the visible
 * pages and the weight-training lap flow (finishLapOrShowDialog, delayedAddLap, addLap).
 */
package pack.caltedex.fitness.activity.exercise;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.components.XAxis;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.utils.BleCsv;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.exchange.screen.DataFieldBean;
import com.caltedex.alalib.bean.file.exchange.screen.PointDataScreenBean;
import com.caltedex.alalib.bean.user_1000.v2.api_1011_edit_user_profile.EditUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.ToolbarActivity;
import com.caltedex.alaui.dialog.AlaDialog;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

import base.app.api.Api_app;

import java.util.ArrayList;
import java.util.List;

import app.ble.ui.AutoDismissDialog;
import app.ble.ui.ElapsedTimeDialog;
import app.ble.ui.ExerciseFinishDialog;
import app.device.CadenceDetector;
import app.device.GpsLocator;
import app.device.PrefsStore;
import app.device.SensorConnectionManager;
import app.device.SportsCatalog;
import app.filter.FilterBank;
import app.fitness.exercise.listener.ExerciseCountdownAnimationListener;
import app.fitness.exercise.listener.ExerciseExitDialogListener;
import app.fitness.exercise.listener.ExerciseFinishListener;
import app.fitness.exercise.listener.ExerciseListFragmentListener;
import app.fitness.exercise.listener.ExercisePagerAdapter;
import app.fitness.exercise.listener.ExerciseSaveCallback;
import app.fitness.exercise.listener.ExerciseSecondaryPagerAdapter;
import app.geo.GeoUtils;
import app.record.RecordListener;
import app.util.AlaLog;
import app.util.UserCache;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.DetailActivity;
import pack.caltedex.fitness.activity.DeviceSelectActivity;
import pack.caltedex.fitness.activity.exercise.bottom.BottomStatusFragment;
import pack.caltedex.fitness.activity.exercise.top.MapBaiduFragment;
import pack.caltedex.fitness.activity.exercise.top.MapFragment;
import pack.caltedex.fitness.activity.exercise.top.TopStatusFragment;
import pack.caltedex.fitness.fragment.record.HrBoardFragment;
import pack.caltedex.fitness.fragment.record.WtCharFragment;
import pack.caltedex.fitness.fragment.record.WtListFragment;
import pack.caltedex.fitness.model.AlaSports;
import pack.caltedex.fitness.model.Gps;
import pack.caltedex.fitness.service.RecordService;
import pack.caltedex.fitness.widget.ExerciseBtn;
import pack.caltedex.fitness.widget.custom.HrDashboard;

public class ExerciseActivity extends ToolbarActivity {
    /**
     * Catalog entry for sportType, looked up in onCreate; it supplies the title, the setup file
     * that shapes the pages, and the activity type.
     */
    public AlaSports sports;

    public ExerciseBtn exerciseBtn;
    /**
     * Read from PrefsStore in onCreate. Values 0 and 1 turn on GPS tracking in the service
     * callback, 0 also starts step cadence detection, and 6 sends the receiver and refreshView
     * down their weight-training paths.
     */
    public int sportType = 0;

    /**
     * Set to true in onResume and false in onPause. refreshView writes to page views only while
     * this is true; map updates do not check it.
     */
    public boolean resumed = true;
    public TextView titleView3;
    public Handler handler;
    public ViewPager mainPager;
    public ViewPagerIndicator mainIndicator;
    public ViewPager bottomPager;
    public ViewPagerIndicator bottomIndicator;
    /**
     * Filled in onCreate in setup-file order and read by the pager adapters; topPage indexes into
     * it, so its order must match the pager's pages.
     */
    public List<Fragment> topFragments;
    public List<Fragment> bottomFragments;
    /**
     * Which of the two map fragments exists depends on the map_mode setting; refreshView
     * null-checks each one separately.
     */
    public MapFragment mapFragment;
    public MapBaiduFragment mapBaiduFragment;
    public HrBoardFragment hrBoardFragment;
    /**
     * Created only when the setup file has a weight-training page; its chart partner
     * wtCharFragment is created in the same step.
     */
    public WtListFragment wtListFragment;
    public WtCharFragment wtCharFragment;
    /**
     * Created lazily by finishLapOrShowDialog and reused on later laps; the delayedAddLap polling
     * keeps going only while this is non-null.
     */
    public ElapsedTimeDialog lapDialog;


    /**
     * onStart binds on every start, so this callback runs again after each return to the
     * foreground and has to tolerate being repeated.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The static flag is cleared before the rebuild, so only one connection rebuilds the
            // service's profile-dependent state, threads and filter. If no profile is cached, none
            // of that state is set and the flag stays cleared.
            if (RecordService.isProfileMissing){
                RecordService.isProfileMissing = false;
                RecordService service = ((RecordService.RecordBinder) binder).getService();
                UserProfile profile = UserCache.loadUserProfile(service);
                service.userProfile = profile;
                if (profile != null) {
                    service.hrRegion = profile.getHrRegion();
                    service.wheelSize = service.userProfile.getWheelSize();
                    service.initActivity();
                    service.alarmManager = (AlarmManager) service.getBaseContext().getSystemService(Context.ALARM_SERVICE);
                    service.mAlarmSender = PendingIntent.getBroadcast(service.getBaseContext(), 0, new Intent(), 0);
                    service.deviceManager = SensorConnectionManager.getInstance();
                    PowerManager powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
                    service.powerManager = powerManager;
                    if (powerManager != null) {
                        service.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, RecordService.class.getSimpleName());
                    }
                    // Both HandlerThreads are started before their loopers are requested, because
                    // getLooper on an unstarted thread has no looper to return.
                    service.timeThread = new HandlerThread("TimeThread");
                    service.recordThread = new HandlerThread("RecordThread");
                    service.timeThread.start();
                    service.recordThread.start();
                    service.timeHandler = new Handler(service.timeThread.getLooper());
                    service.recordHandler = new Handler(service.recordThread.getLooper());
                    // The service's timer loop starts 200 ms later on the time thread, not on the
                    // main thread.
                    service.timeHandler.postDelayed(service.timerRunnable, 200L);
                    service.dataFilter = new FilterBank();
                    service.dataFilter.reset();
                    AlaLog.logInfo(service.getLogTag() + " onCreate reSetuserInfo ");
                }
            }
            // Assigned on every connection. refreshView, addLap and onBackPressed all dereference
            // this field, and onStop uses it to decide whether to unbind.
            recordService = ((RecordService.RecordBinder) binder).getService();
            recordService.activityType = sportType;
            if (sportType == 0 || sportType == 1) {
                // The GPS status is the sport type as text, for example "0" for sport type 0.
                recordService.activityInfo.setGpsSensorStatus("" + sportType);
                // The service's listener is attached before the started check. A later bind with
                // GPS already running still routes location updates to the current service.
                GpsLocator.getInstance(recordService).callback = recordService.locationListener;
                GpsLocator gpsLocator = GpsLocator.getInstance(recordService);
                // The locator's started flag stops a second registration, since onStart rebinds and
                // this callback runs again on every bind. When permission is denied the flag stays
                // false, so the next connection tries again.
                if (!gpsLocator.started) {
                    if (Build.VERSION.SDK_INT >= 23
                            && ContextCompat.checkSelfPermission(gpsLocator.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(gpsLocator.context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        AlaLog.logWarn("GPS \u6b0a\u9650\u4e0d\u8db3");
                    } else {
                        AlaLog.logDebug("Gps \u958b\u59cb\u5b9a\u4f4d");
                        // Asks the fused provider for updates every 1000 ms with no minimum
                        // distance, so even a standing user produces fixes.
                        gpsLocator.locationManager.requestLocationUpdates("fused", 1000L, 0.0F, gpsLocator.listener);
                        gpsLocator.started = true;
                    }
                }
            }
            // The catalog lookup is repeated here so the service has its own sport entry; its
            // activity type is copied into the service's activity info.
            recordService.sports = SportsCatalog.getInstance().findById(sportType);
            recordService.activityInfo.setType(recordService.sports.getActivityType());
            // Only sport type 0 gets a cadence detector, and only when the service has none yet,
            // so repeated binds reuse the running detector.
            if (recordService.activityType == 0 && recordService.motionSensor == null) {
                CadenceDetector cadenceDetector = new CadenceDetector((SensorManager) recordService.getSystemService(Context.SENSOR_SERVICE));
                recordService.motionSensor = cadenceDetector;
                AlaLog.logDebug("\u958b\u59cb\u5075\u6e2c\u6b65\u983b");
                cadenceDetector.sensorManager.registerListener(cadenceDetector.sensorListener, cadenceDetector.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                cadenceDetector.startTime = System.currentTimeMillis();
                recordService.motionSensor.listener = new RecordListener(recordService);
            }
            AlaLog.logInfo(recordService.getLogTag() + " onStartService \u958b\u59cb\u670d\u52d9");
            // The service is also started, not just bound. It keeps running after onStop unbinds
            // and ends through stopSelf in the back-press dialog.
            recordService.startService(new Intent(recordService.getApplicationContext(), RecordService.class));
            RecordService.isRunning = true;
            // This branch runs only for weight training. Lap nodes held in the service's static
            // list replace the fragment's nodes when that list is non-empty, so the list survives
            // leaving and re-entering the screen.
            if (wtListFragment != null) {
                AlaLog.logWarn(" ExerciseActivity onServiceConnected " + RecordService.setNodes.size());
                List<BaseNode> list = RecordService.setNodes;
                if (list.size() != 0) {
                    wtListFragment.nodes = list;
                }
                wtListFragment.refreshList();
                // Chart appearance of the weight training page
                WtCharFragment charFragment = wtCharFragment;
                charFragment.chart.setDescription(null);
                charFragment.chart.setScaleXEnabled(false);
                charFragment.chart.setScaleYEnabled(false);
                charFragment.chart.getAxisRight().setEnabled(false);
                charFragment.chart.getXAxis().setTextColor(ContextCompat.getColor(charFragment.context, 2131034224));
                charFragment.chart.getXAxis().setDrawAxisLine(false);
                charFragment.chart.getXAxis().setDrawGridLines(false);
                charFragment.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                charFragment.chart.getAxisLeft().setTextColor(ContextCompat.getColor(charFragment.context, 2131034224));
                charFragment.chart.getAxisLeft().setLabelCount(3);
                charFragment.chart.getAxisRight().setEnabled(false);
                charFragment.chart.setScaleEnabled(false);
                charFragment.chart.setDoubleTapToZoomEnabled(false);
                charFragment.chart.getLegend().setEnabled(false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes onStop skip unbinding and marks the service as
            // unavailable to later calls.
            recordService = null;

            AlaLog.logError("ExerciseActivity onServiceDisconnected: "+ name);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu map SDK is initialised with BD09LL coordinates before any map fragment can be
        // built below. refreshView converts GPS points to this system for the Baidu map.
        SDKInitializer.initialize(context.getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);

        sportType = PrefsStore.getInstance().getExerciseType();
        sports = SportsCatalog.getInstance().findById(sportType);
        AlaLog.logWarn("ExerciseActivity onCreate "+sportType + "\u3001"+sports);
        PrefsStore.getInstance();
        // The keep-screen-on setting defaults to true when it has never been saved.
        if (PrefsStore.settingsPrefs.getBoolean("SETTING_KEEP_SCREEN_ON", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        supportInvalidateOptionsMenu();
        // The toolbar back button is hidden; leaving goes through onBackPressed and its
        // confirmation dialog.
        backButton.setVisibility(View.GONE);
        titleView.setText(sports.getTitle());
        mainPager = findViewById(R.id.main_pager);
        mainIndicator = findViewById(R.id.main_indicator);
        bottomPager = findViewById(R.id.bottom_pager);
        bottomIndicator = findViewById(R.id.bottom_indicator);
        exerciseBtn = findViewById(R.id.btn_exercise);
        titleView3 = findViewById(R.id.txt_title3);
        exerciseBtn.setEnabled(true);
        /* 動態建立與設定頁面及指示器 */
        try {
            topFragments = new ArrayList<>();
            bottomFragments = new ArrayList<>();
            AlaFile setupFile = sports.getSetupFile();
            List<PointDataScreenBean> list = setupFile.getExchangeSetupActivityScreen().getPointDataScreen();
            Fragment statusFragment;
            for (PointDataScreenBean bean : list) {
                // Entries whose display value is "0" produce no page at all.
                if (bean.getDisplay().equals("0")) {
                    continue;
                }
                // Entries with an index up to 10 become top pages and the rest become bottom
                // pages; for example, index 11 goes to the bottom pager.
                if (bean.getIndex() <= 10) {
                    //top layout
                    if (bean.getLayout().equals("1")) {
                        int dataFormat = ((DataFieldBean) bean.getDataField().get(0)).getDataFormat();
                        switch (dataFormat) {
                            case 3812: //map
                                // A map_mode of 0, which is also the default, picks the Google map
                                // fragment; any other value picks the Baidu one.
                                int map_mode= getSharedPreferences("ala_setting", Context.MODE_PRIVATE)
                                        .getInt("map_mode",0);
                                switch (map_mode){
                                    case 0:
                                        statusFragment = mapFragment= new MapFragment();
                                        break;
                                    default:
                                        statusFragment = mapBaiduFragment= new MapBaiduFragment();
                                        break;
                                }
                                break;
                            case 3841: //hr
                                statusFragment = hrBoardFragment = new HrBoardFragment();
                                break;
                            case 3846: //wt
                                // The weight-training format adds two pages in a row: the list
                                // page is added here and the chart page after the switch.
                                statusFragment = wtListFragment = new WtListFragment();
                                wtListFragment.callback = new ExerciseListFragmentListener(this);
                                topFragments.add(statusFragment);
                                statusFragment = wtCharFragment = new WtCharFragment();
                                break;
                            default:
                                // An unknown format skips the add below, so that entry gets no
                                // page.
                                continue;
                        }
                    } else {
                        statusFragment = TopStatusFragment.newInstance(bean.getDataField());
                    }
                    topFragments.add(statusFragment);
                } else { //bottom
                    statusFragment = BottomStatusFragment.newInstance(bean.getDataField());
                    bottomFragments.add(statusFragment);
                }
            }

            // The adapters read the fragment lists from this activity, so the lists must be
            // complete before the adapters are set.
            mainPager.setAdapter(new ExercisePagerAdapter(this, getSupportFragmentManager()));
            bottomPager.setAdapter(new ExerciseSecondaryPagerAdapter(this, getSupportFragmentManager()));
            // The offscreen limit equals the page count, so every page stays alive. refreshView
            // can then write into whichever page is selected without it being rebuilt.
            mainPager.setOffscreenPageLimit(topFragments.size());
            bottomPager.setOffscreenPageLimit(bottomFragments.size());
            mainIndicator.setViewPager(mainPager);
            bottomIndicator.setViewPager(bottomPager);
            exerciseBtn.setAutoLock(setupFile.getExchangeSetupActivityOther().isTouchLock());
        } catch (Exception ex) {
            showErrorDialog("Sport setup error",new ExerciseExitDialogListener(this));
            AlaLog.logError(new StringBuilder().append("setup error: ").append(ex.getMessage()).toString());
        }
        showLoading(true);
        // Two seconds after the loading dialog appears, it is hidden and the countdown animation
        // is built. The animation fades from opaque to clear while scaling from 5 to 50 around its
        // centre over 800 ms, and its listener handles what follows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoading(false);

                AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
                alpha.setDuration(800);
                ScaleAnimation scale = new ScaleAnimation(5, 50, 5, 50, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(800);
                animationSet.addAnimation(alpha);
                animationSet.addAnimation(scale);
                animationSet.setFillAfter(true);
                animationSet.setAnimationListener(new ExerciseCountdownAnimationListener(ExerciseActivity.this));
            }
        }, 2000);
        /* 接收紀錄檔案路徑 */
        if (fileReceiver == null) {
            fileReceiver = new FileReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("ala.fitness.record.broadcast");
        LocalBroadcastManager.getInstance(context).registerReceiver(fileReceiver, intentFilter);

        /* 上鎖 */
        if (PrefsStore.getInstance().isExercising()) {
            locked = true;
            exerciseBtn.resetLock();
        }
        /* 設定各種監聽事件 */
        exerciseBtn.setExerciseBtnListener(new ExerciseActivityCallback(this));
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // topPage and bottomPage follow the selected pages, so refreshView updates only
                // the page on screen.
                topPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        bottomPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                bottomPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy so no dialog window outlives the
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();

        AlaLog.logWarn("ExerciseActivity onDestroy");
        RecordService.isRunning  = false;
        // Pending lap polls are dropped so no delayed addLap runs after the activity is gone.
        lapPollHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fileReceiver);
        SensorConnectionManager.getInstance().disconnectListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on every resume and cleared only in onDestroy, so disconnect alerts also fire
        // while paused.
        SensorConnectionManager.getInstance().disconnectListener = disconnectListener;
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    public SensorConnectionManager.DeviceDisconnectListener disconnectListener = new SensorConnectionManager.DeviceDisconnectListener() {
        @Override
        public void onDeviceDisconnect(BleDevice device) {
            // A device disconnect gives a 500 ms vibration.
            Api_app.vibrator(500L);
        }
    };





    @Override
    public void onStart() {
        super.onStart();
        AlaLog.logDebug("ExerciseActivity onStart");
        // Binding here pairs with the conditional unbind in onStop. Each bind runs the connection
        // callback again.
        bindService(new Intent(context, RecordService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }    @Override    public int getLayoutId2() {return R.layout.activity_exercise;}

    @Override
    public void onStop() {
        super.onStop();
        AlaLog.logDebug("ExerciseActivity onStop");
        // Unbinding only when a service reference exists skips the unbind when the connection
        // never arrived or was lost.
        if (recordService != null) {
            unbindService(serviceConnection);
        }
    }

    /**
     * Handles two kinds of broadcast, told apart by whether FILE_NAME is present: end of session
     * with a record file, or a live update with a recording flag and an AlaFile.
     */
    public class FileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String fileName = intent.getStringExtra("FILE_NAME");
                // A non-empty file name ends the session. Weight training first uploads its
                // configuration through saveData, whose callback gets the file name; every other
                // sport opens the detail screen directly.
                if (!TextUtils.isEmpty(fileName)) {
                    if (sportType == 6) { //重量訓練
                        saveData(fileName);
                    } else {
                        openDetail(fileName);
                    }
                } else {
                    // A live update must carry extras. The recording flag and the file are kept in
                    // fields before the views are refreshed.
                    Bundle extras = intent.getExtras();
                    recordingFlag = extras.getBoolean("IS_RECORDING", false);
                    alaFile = (AlaFile) extras.getSerializable("AlaFile");
                        try {
                            // refreshView errors are caught here so the button state below is
                            // still updated on the same broadcast.
                            refreshView(ExerciseActivity.this, recordingFlag, alaFile);
                        }
                        catch (Exception e) {
                            AlaLog.logError("updateViewError: " + e.getMessage());
                        }

                    if (sportType == 6) { //重量訓練

                        // Start stays disabled until more than one lap node exists. The lap button
                        // shows for a free plan (lapType "0") or while a lap is unfinished.
                        if (RecordService.setNodes.size()<=1) {
                            exerciseBtn.setBtnStartEnable(false);
                        }
                        else {
                            exerciseBtn.setBtnStartEnable(true);
                            if ((recordService.lapType).equals("0")
                                    ||wtListFragment.adapter.hasUnfinishedLap()){
                                exerciseBtn.setLapBtnVisibility(true);
                            }
                            else {
                                exerciseBtn.setLapBtnVisibility(false);
                            }
                        }
                        // isIdleWarned is a one-shot flag. Any open finish dialog is closed, the
                        // auto-dismiss dialog is shown, and the flag is cleared.
                        if(RecordService.isIdleWarned) {
                            if(wtListFragment.finishDialog != null && wtListFragment.finishDialog.isShowing()){
                                wtListFragment.finishDialog.dismiss();
                            }
                            new AutoDismissDialog(ExerciseActivity.this.context).show();
                            RecordService.isIdleWarned = false;
                        }
                    }
                    else {
                        // For every sport except weight training, each live update enables the
                        // start button.
                        exerciseBtn.setBtnStartEnable(true);
                    }
                }
            } catch (Exception ex) {
                AlaLog.logError(new StringBuilder().append("onReceive: ").append(ex.getMessage()).toString());
            }
        }
    }
    /**
     * For weight training, an active lap whose type is 2 with the weight sensor connected first
     * calibrates the sensor and shows the elapsed-time dialog, then adds the lap once
     * delayedAddLap sees the sensor ready. Every other case adds the lap at once. With no active
     * lap nothing happens, and an already showing dialog stops a second polling chain from
     * starting.
     */
    public void finishLapOrShowDialog() {
        try {
            if (sportType == 6) {
                WtListFragment.LapNode lapNode = wtListFragment.adapter.findActiveLap();
                if (lapNode == null) {
                    return;
                }
                if (lapNode.type == 2 && SensorConnectionManager.getInstance().isWtConnected()) {
                    if (lapDialog == null) {
                        SensorConnectionManager.getInstance().calibrateWt(true);
                        lapDialog = new ElapsedTimeDialog(context);
                    }
                    else {
                        if (lapDialog.isShowing()){
                            return;
                        }
                        SensorConnectionManager.getInstance().calibrateWt(true);
                    }
                    lapDialog.show();
                    delayedAddLap();
                    return;
                }
            }
            addLap();
        } catch (Exception ex) {
        }
    }

    /**
     * Main-thread handler used only for lap polling, so addLap runs on the UI thread and onDestroy
     * can cancel it in one call.
     */
    private final Handler lapPollHandler = new Handler();

    // Polls the weight sensor state until it reports 1, then adds the lap
    public void delayedAddLap() {
        Handler handler = lapPollHandler;
        // Pending polls are removed first, so each call leaves exactly one poll chain. For
        // example, counter readings of 0, 0 and then 1 add the lap on the third tick, about 1.5 s
        // after the first call.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lapDialog != null) {
                    lapDialog.mode = recordService.deviceManager.wtCounter;
                    if (lapDialog.mode != 1) {
                        delayedAddLap();
                    } else {
                        addLap();
                    }
                }
            }
        }, 500);
    }

    public void addLap() {
        try {
            // startLap always runs first. For sports other than weight training its result is not
            // used and nothing else happens.
            boolean proceed = recordService.startLap();
            if (sportType != 6) {
                return;
            }
            AlaLog.logWarn("btnExercise onExerciseLapAdd");
            // A true result starts a new lap, so the static chart buffers and rep tracking are
            // reset for it.
            if (proceed) {
                RecordService.sensorEntries.clear();
                RecordService.statusEntries.clear();
                RecordService.isNewRep = false;
                RecordService.lastChartRepCount = 0;
                RecordService.chartTime = 0.0F;
                return;
            }
            WtListFragment.LapNode lapNode = wtListFragment.adapter.findActiveLap();
            if (lapNode == null) {
                return;
            }
            // The dialog is stored on the list fragment so the receiver and the auto-start path
            // can dismiss it later.
            ExerciseFinishDialog finishDialog = wtListFragment.finishDialog = new ExerciseFinishDialog(context);
            finishDialog.value = lapNode.parent.targetDistance;
            finishDialog.count = lapNode.targetCount;
            // The count ends up as displayIndex, or as targetCount when displayIndex is -1. For
            // example, a displayIndex of -1 with a target of 12 gives 12.
            finishDialog.count = lapNode.displayIndex == -1 ? lapNode.targetCount : lapNode.displayIndex;
            // The reps counted by the sensor are wtCode1 minus lapStartIndex minus restOffset, used
            // only when positive. For example, 120 - 30 - 10 = 80 becomes the dialog's count, the
            // motion's repCount, and the shown reps (displayIndex) of every lap not yet done.
            if ( recordService.deviceManager.wtCode1 - recordService.lapStartIndex - recordService.restOffset > 0) {
            finishDialog.count = lapDuration = recordService.deviceManager.wtCode1 - recordService.lapStartIndex - recordService.restOffset;
            lapNode.parent.repCount    =    recordService.deviceManager.wtCode1 - recordService.lapStartIndex - recordService.restOffset;
            List<WtListFragment.LapNode> lapParents = lapNode.parent.getLaps();
            for (WtListFragment.LapNode lap : lapParents) {
                if (lap.type != 3) {
                    lap.displayIndex = lapDuration;
                }
            }
        }
        // The finish listener is bound to the active lap's parent, so the user's answer applies to
        // that whole set.
        finishDialog.listener = new ExerciseFinishListener(this, lapNode.parent);
        finishDialog.show();
    } catch(Exception ex){
    }
}

    /**
     * Static, so every piece of state comes through act. The newest point is the last entry of the
     * point layer; an empty layer throws, and the receiver catches and logs it.
     */
    public static void refreshView(ExerciseActivity act, boolean isRecording, AlaFile file) {
        ActivityPointLayer lastPoint = (ActivityPointLayer) file.getActivityPointLayer()
                .get(file.getActivityPointLayer().size() - 1);
        // Map updates happen only for coordinates that Gps.isCorrect accepts.
        if (Gps.isCorrect(lastPoint.getLat(), lastPoint.getLng())) {
            MapFragment googleFragment = act.mapFragment;
            if (googleFragment != null) {
                double lat = lastPoint.getLat();
                double lng = lastPoint.getLng();
                LatLng lastLatLng = googleFragment.currentLocation;
                // The Google map changes only when the position differs from the stored one, so
                // repeated identical fixes add no path points.
                if (lastLatLng == null || lastLatLng.latitude != lat || lastLatLng.longitude != lng) {
                    LatLng latLng = googleFragment.currentLocation = new LatLng(lat, lng);
                    if (googleFragment.isFollowing) {
                        GoogleMap googleMap = googleFragment.googleMap;
                        if (googleMap != null) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        }
                    }
                    // While recording, each new position extends the polyline options and adds the
                    // line to the map again.
                    if (isRecording && googleFragment.googleMap != null) {
                        googleFragment.polylineOptions.add(googleFragment.currentLocation);
                        googleFragment.googleMap.addPolyline(googleFragment.polylineOptions);
                    }
                }
            }
            MapBaiduFragment baiduFragment = act.mapBaiduFragment;
            if (baiduFragment != null) {
                double lat = lastPoint.getLat();
                double lng = lastPoint.getLng();
                // The point is converted to Baidu coordinates before the comparison, so both the
                // stored and the new position are in the converted system.
                Gps gps = GeoUtils.toBaidu(lat, lng);
                com.baidu.mapapi.model.LatLng lastLatLng = baiduFragment.currentLocation;
                if (lastLatLng == null || lastLatLng.latitude != gps.lat || lastLatLng.longitude != gps.lng) {
                    baiduFragment.currentLocation = new com.baidu.mapapi.model.LatLng(gps.lat, gps.lng);
                    AlaLog.logWarn("addLatLng  " + lat + " \u3001 " + lng);
                    if (baiduFragment.baiduMap != null) {
                        // The marker is created once, with the end icon, the first time the Baidu
                        // map is ready.
                        if (baiduFragment.marker == null) {
                            new MarkerOptions().position(baiduFragment.currentLocation).icon(baiduFragment.startMarkerIcon);
                            MarkerOptions markerOptions = (MarkerOptions) (baiduFragment.overlayOptions = new MarkerOptions()
                                    .position(baiduFragment.currentLocation).icon(baiduFragment.endMarkerIcon));
                            baiduFragment.marker = (Marker) baiduFragment.baiduMap.addOverlay(markerOptions);
                        }
                        Marker marker = baiduFragment.marker;
                        // While recording, the marker takes the start icon and the point is added
                        // to the path. The path is drawn only after more than two points, so the
                        // third recorded point is the first one drawn.
                        if (isRecording) {
                            marker.setIcon(baiduFragment.startMarkerIcon);
                            baiduFragment.marker.setPosition(baiduFragment.currentLocation);
                            baiduFragment.latLngs.add(baiduFragment.currentLocation);
                            if (baiduFragment.latLngs.size() > 2) {
                                baiduFragment.polylineOptions.points(baiduFragment.latLngs);
                                baiduFragment.baiduMap.addOverlay(baiduFragment.polylineOptions);
                            }
                        } else {
                            marker.setIcon(baiduFragment.endMarkerIcon);
                            baiduFragment.marker.setPosition(baiduFragment.currentLocation);
                        }
                        if (baiduFragment.isFollowing) {
                            MapStatus.Builder builder = new MapStatus.Builder();
                            // Follow mode centres on the new position at zoom 18.
                            builder.target(baiduFragment.currentLocation).zoom(18.0F);
                            baiduFragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        }
                    }
                }
            }
        }

        if (act.resumed) {
            // Only the selected top page is updated, found by its type. The service and its user
            // profile must be present for the unit lookup below.
            Fragment fragment = act.topFragments.get(act.topPage);
            if (fragment instanceof TopStatusFragment) {
                TopStatusFragment topStatusFragment = (TopStatusFragment) fragment;
                int unit = act.recordService.userProfile.getUnit();
                List<DataFieldBean> displayList = topStatusFragment.dataFields;
                for (int i = 0; i < displayList.size(); i++) {
                    int dataFormat = displayList.get(i).getDataFormat();
                    String[] valueAndUnit = file.getValueAndUnit(topStatusFragment.getContext(), dataFormat, unit);
                    // The unit is shown in parentheses, for example "km" becomes "(km)"; an empty
                    // unit shows nothing.
                    String unitText = TextUtils.isEmpty(valueAndUnit[1]) ? "" : "(" + valueAndUnit[1] + ")";
                    // Field indices 1 to 3 fill value slots one to three and their units go to
                    // slots four to six. Slots whose views are not yet created are skipped, and
                    // other indices are ignored.
                    switch (displayList.get(i).getIndex()) {
                        case 1:
                            if (topStatusFragment.valueOne == null) {
                                continue;
                            }
                            topStatusFragment.valueOne.setText(valueAndUnit[0]);
                            topStatusFragment.valueFour.setText(unitText);
                            break;
                        case 2:
                            if (topStatusFragment.valueTwo == null) {
                                continue;
                            }
                            topStatusFragment.valueTwo.setText(valueAndUnit[0]);
                            topStatusFragment.valueFive.setText(unitText);
                            break;
                        case 3:
                            if (topStatusFragment.valueThree == null) {
                                continue;
                            }
                            topStatusFragment.valueThree.setText(valueAndUnit[0]);
                            topStatusFragment.valueSix.setText(unitText);
                            break;
                    }
                }
            } else if (fragment instanceof HrBoardFragment && act.hrBoardFragment != null) {
                HrBoardFragment hrBoardFragment = act.hrBoardFragment;
                int heartRate = lastPoint.getHeartRateBpm();
                HrDashboard dashboard = hrBoardFragment.hrDashboard;
                // Any running animation is cancelled first. A changed reading animates from the
                // shown hr to the new value, with negative values clamped to 0; for example, 80 to
                // 95 animates through the values in between.
                dashboard.animator.cancel();
                if (heartRate != dashboard.hr) {
                    if (heartRate < 0) {
                        heartRate = 0;
                    }
                    dashboard.bpm = heartRate;
                    dashboard.animator.setIntValues(dashboard.hr, heartRate);
                    dashboard.animator.start();
                }
            } else if (fragment instanceof WtListFragment && act.wtListFragment != null) {
                WtListFragment wtListFragment1 = act.wtListFragment;
                // Load states 0 and 1 both redraw the list, and state 1 is reset to 0. Any other
                // state leaves the list as it is.
                int refreshState = wtListFragment1.loadState;
                if (refreshState == 0) {
                    wtListFragment1.adapter.notifyDataSetChanged();
                } else if (refreshState == 1) {
                    wtListFragment1.loadState = 0;
                    wtListFragment1.adapter.notifyDataSetChanged();
                }
            }
            else if (fragment instanceof WtCharFragment) {
                WtCharFragment wtCharFragment1 = act.wtCharFragment;
                List<BarEntry> entries = RecordService.sensorEntries;
                List<BarEntry> extraEntries = RecordService.statusEntries;
                Boolean hideContainer=false;
                // The chart container is hidden only when the weight sensor is connected and the
                // active lap's parent is selected.
                if (SensorConnectionManager.getInstance().isWtConnected()) {
                    WtListFragment.LapNode item = act.wtListFragment.adapter.findActiveLap();
                    hideContainer = item.parent.selected;
                }

                BarDataSet dataSet = new BarDataSet(new ArrayList<>(), "EntryVB");
                dataSet.setDrawValues(false);
                ArrayList<Integer> colors = new ArrayList<>();
                // Bars are numbered again by position 0 to n-1. The colour depends on the value's
                // magnitude against descending thresholds; for example, -1.5 has a magnitude of
                // 1.5, which fails the 2.0 test and passes the 1.3 test.
                for (int i = 0; i < entries.size(); i++) {
                    float value = entries.get(i).getY();
                    dataSet.addEntry(new BarEntry(i, value));
                    // Bar colour depends on the magnitude of the value
                    float abs = Math.abs(value);
                    int colorRes;
                    if (abs >= 2.0F) {
                        colorRes = 2131034243;
                    } else if (abs >= 1.3F) {
                        colorRes = 2131034242;
                    } else if (abs >= 1.0F) {
                        colorRes = 2131034241;
                    } else if (abs >= 0.75F) {
                        colorRes = 2131034240;
                    } else if (abs >= 0.5F) {
                        colorRes = 2131034239;
                    } else if (abs >= 0.1F) {
                        colorRes = 2131034238;
                    } else if (abs >= 0.05F) {
                        colorRes = 2131034237;
                    } else {
                        colorRes = 2131034518;
                    }
                    colors.add(Integer.valueOf(ContextCompat.getColor(wtCharFragment1.context, colorRes)));
                }
                dataSet.setColors(colors);
                dataSet.setBarBorderWidth(0.0F);
                dataSet.setFormSize(0.1F);
                BarData barData = new BarData(dataSet);
                // The y axis is fixed from -4 to 4 whatever the values are.
                wtCharFragment1.chart.getAxisLeft().setAxisMaximum(4.0F);
                wtCharFragment1.chart.getAxisLeft().setAxisMinimum(-4.0F);
                wtCharFragment1.chart.setBarValues(barData, entries, extraEntries);
                wtCharFragment1.container.setVisibility(hideContainer.booleanValue() ? View.GONE : View.VISIBLE);
            }
            if (act.sportType == 6) {
                // Phase code 2 finishes the current lap. The code is reset to 0 after each update,
                // so one event acts only once.
                int wtEvent = act.recordService.phaseCode;
                if (wtEvent != 1 && wtEvent == 2) {
                    act.finishLapOrShowDialog();
                }
                act.recordService.phaseCode = 0;
                WtListFragment listFragment = act.wtListFragment;
                // After a counted rep, the list scrolls to the active lap's header, or past it by
                // the rep count when the lap is expanded. For example, header 4 with 3 reps
                // scrolls to 7. The rep flags are reset even when no active lap is found.
                if (RecordService.isRepCounted) {
                    WtListFragment.WtAdapter adapter = listFragment.adapter;
                    if (adapter.findActiveLap() != null) {
                    listFragment.listState = adapter.getItemPosition(adapter.findActiveLap());
                    if (RecordService.isDebugLog) {
                        AlaLog.logError(new StringBuilder("\u91cd\u91cf\u8a13\u7df4 \u5237\u65b0 \u6a19\u982d\uff1a").append(listFragment.listState)
                                .append("\u3001\u6b21\u6578\uff1a").append(RecordService.lastRepCount)
                                .append("\u3001\u5c55\u958b\uff1a").append(listFragment.adapter.findActiveLap().isExpanded())
                                .append("\u3001\u72c0\u614b\uff1a").append(listFragment.adapter.findActiveLap().type).toString());
                    }
                    if (listFragment.adapter.findActiveLap().type == 1 && listFragment.listState != -1) {
                        int position = listFragment.adapter.findActiveLap().isExpanded()
                                ? listFragment.listState + RecordService.lastRepCount
                                : listFragment.listState;
                        listFragment.refreshList();
                        listFragment.recyclerView.scrollToPosition(position);
                    }
                    }
                    RecordService.isRepCounted = false;
                    RecordService.lastRepCount = 0;
                }
                WtListFragment.LapNode item = act.wtListFragment.adapter.findActiveLap();
                // Auto-start needs all of these: the active lap has status 2, wtStar_Auto is 1
                // (default 1), the lap's rest seconds (worstTime) exactly equal Rest_Countdown
                // (default 30), and the plan is free (lapType "0") or still has an unfinished
                // lap. Because of the exact equality, it fires only on the update where the rest
                // counter hits that value.
                if (item != null && item.type == 2 &&
                        act.getBaseContext().getSharedPreferences("ala_setting", MODE_PRIVATE).getInt("wtStar_Auto", 1) == 1 &&
                        item.worstTime == act.getBaseContext().getSharedPreferences("ala_setting", MODE_PRIVATE).getInt("Rest_Countdown", 30) &&
                        ((act.recordService.lapType).equals("0") ||
                        act.wtListFragment.adapter.hasUnfinishedLap())) //自動開始
                {
                    // An open finish dialog is closed before the next lap starts automatically.
                    if (act.wtListFragment.finishDialog!=null&&act.wtListFragment.finishDialog.isShowing())  {
                        act.wtListFragment.finishDialog.dismiss();
                    }
                    act.finishLapOrShowDialog();
                }
            }

            // The bottom list holds only BottomStatusFragment pages, so the cast holds. All four
            // status slots are refreshed with the user's unit.
            BottomStatusFragment bottomFragment = (BottomStatusFragment)act.bottomFragments.get(act.bottomPage);
            int unit = act.recordService.userProfile.getUnit();
            bottomFragment.setData(bottomFragment.firstStatus, file, unit);
            bottomFragment.setData(bottomFragment.secondStatus, file, unit);
            bottomFragment.setData(bottomFragment.thirdStatus, file, unit);
            bottomFragment.setData(bottomFragment.fourthStatus, file, unit);
        }
    }


    /**
     * Writes the BleCsv base values into the cached profile's weight-training configuration and
     * sends an edit-profile request with the stored sign-in token. The file name goes to the
     * callback, which handles the request's result.
     */
    private void saveData(String fileName) {
        UserProfile profile = UserCache.loadUserProfile(context);
        profile.setweightTrainingConfigure(BleCsv.getBaseGiveback());
        EditUserProfileRequest request = new EditUserProfileRequest();
        request.setToken(UserCache.loadSignIn(context).getToken());
        request.setUserProfile(profile);
        sendRequest(21011, request, new ExerciseSaveCallback(this,fileName));
    }


    /**
     * The exiting flag makes repeated file broadcasts open the detail screen only once. Opening it
     * also disconnects all BLE devices and finishes this screen.
     */
    public void openDetail(String fileName) {
        Bundle bundle = new Bundle();
        bundle.putString("FILE_PATH", UserCache.getRecordFilePath(ExerciseActivity.this));
        bundle.putString("FILE_NAME", fileName);
        if (!exiting) {
            exiting = true;
            Intent intent = new Intent(ExerciseActivity.this, DetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(bundle);
            startActivity(intent);
            AlaBle.getInstance().disconnectAll();
            finish();
        }
    }

    /**
     * Posted to the UI thread so it can be called from any thread. The dialog is created once,
     * transparent and not cancelable, and is shown or dismissed only when its state actually
     * changes, so repeated calls do nothing.
     */
    public void showLoading(final boolean loading) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null) {
                        loadingDialog = new Dialog(context);
                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Window window = loadingDialog.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        loadingDialog.setCancelable(false);
                        loadingDialog.setContentView(R.layout.app_progress_dialog);
                    }
                    boolean showing = loadingDialog.isShowing();
                    if (loading && !showing) {
                        if (!((Activity) context).isFinishing()) {
                            loadingDialog.show();
                        }
                    } else if (!loading && showing) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception err) {
            AlaLog.logError(new StringBuilder().append("showLoading error: ").append(err.getMessage()).toString());
        }
    }


    @Override
    public String getPageTitle() {
        return sports.getTitle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exercise, menu);
        return true;
    }

    /**
     * The send item opens device selection for the current sport; every item still goes on to the
     * superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btn_send) {
            startActivity(DeviceSelectActivity.createIntent(context, sportType, false, false));
        }
        return super.onOptionsItemSelected(item);
    }

    public FileReceiver fileReceiver;
    public int topPage = 0;
    public int bottomPage =  0;
    /**
     * Null until the service connects and again after a disconnect.
     */
    public RecordService recordService = null;
    /**
     * Set in onCreate for a session already marked as exercising. While true, the back button is
     * swallowed.
     */
    public boolean locked = false;
    public Dialog loadingDialog;
    public boolean exiting = false;
    public boolean recordingFlag = false;
    /**
     * Holds the last sensor-derived rep count computed in addLap.
     */
    public int lapDuration=0;
    public int lapCount=3;
    /**
     * Filled with the fade and scale animations by the delayed runnable in onCreate.
     */
    public AnimationSet animationSet = new AnimationSet(true);
    public AlaFile alaFile;
    /**
     * When unlocked, a confirmation dialog appears. Finishing disconnects BLE devices, stops
     * recording, clears the exercising mark, cancels vibration, stops the bound service and closes
     * the screen. When locked, the press is ignored and the superclass handler is never called.
     */
    @Override
    public void onBackPressed() {
        if (!locked) {
            final AlaDialog dialog = new AlaDialog(this);
            dialog.addTitle(new StringBuilder("「").append(getString(R.string.dialog_title_deny)).append("」 ").append(getString(R.string.dialog_message_deny_sf)).toString());
            dialog.addMessage(getString(R.string.dialog_html_deny));
            dialog.addButton(100, getString(R.string.dialog_button_finish), new AlaDialog.ClickListener() {
                @Override
                public void onClick(AlaDialog dialog) {
                    dialog.dismiss();
                    overridePendingTransition(R.anim.ani_in, R.anim.ani_out);
                    AlaBle.getInstance().disconnectAll();
                    RecordService service = recordService;
                    AlaLog.logInfo(service.getLogTag() + " onFinish \u4e2d\u65b7\u9304\u88fd");
                    service.isRecording = false;
                    PrefsStore.getInstance().setExercising(false);
                    Api_app.cancelVibrator();
                    service.stopSelf();
                    finish();
                }
            });
            dialog.addButton(101, getString(R.string.dialog_button_cancel), new AlaDialog.ClickListener() {
                @Override
                public void onClick(AlaDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * Listener of the exercise button: the button reaches the activity through it.
     */
    public static class ExerciseActivityCallback implements ExerciseBtn.ExerciseListener {
        public final ExerciseActivity activity;

        public ExerciseActivityCallback(ExerciseActivity activity) {
            this.activity = activity;
        }
    }
}
