/*
 * Developer screen that scans for named Bluetooth LE devices, lists up to three of them, and polls
 * the shared SensorConnectionManager once a second to show its counters, text fields and per-axis
 * values. While isScanning and isSampling are set, each poll either replays a buffered batch of
 * device samples into charts capped at 200 points, or feeds one smoothed reading into charts
 * capped at 60 points. While sampling without a device, the phone's linear-acceleration listener
 * fills the same series instead, capped at 100 points. handleSample subtracts the calibrated
 * magnitude, adds line and bar entries, and stores a new calibratedG when a pending retry meets
 * stillness. Click listeners get this activity and work on its public fields.
 */
package pack.caltedex.fitness.activity.developer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.item.ActionItem;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.util.AlaLog;
import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleScanCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.chart.AlaWtBarChart;
import com.caltedex.alaui.widget.IconView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.io.BufferedWriter;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.developer.ui.CalibrationNoOpListener;
import app.developer.ui.TestNoOpListener;
import app.developer.ui.WtTestNoOpClickListener;
import app.developer.ui.WtTestPlaceholderClickListener;
import app.developer.ui.WtTestStartClickListener;
import app.developer.ui.WtTestRecordClickListener;
import app.developer.ui.WtTestViewAlphaClickListener;
import app.developer.ui.WtTestSecondViewAlphaClickListener;
import app.developer.ui.WtTestThirdViewAlphaClickListener;
import app.developer.ui.WtTestFourthViewAlphaClickListener;
import app.developer.ui.WtTestAxisToggleClickListener;
import app.developer.ui.WtTestDisconnectListener;
import app.developer.ui.ToggleViewsClickListener;
import app.developer.ui.ConnectStateListener;
import app.developer.ui.ExitClickListener;
import app.developer.ui.ToggleTextClickListener;
import app.developer.ui.RescanClickListener;
import app.developer.ui.CalibrationClickListener;
import app.developer.ui.ResetFieldClickListener;
import app.developer.ui.WtTestPlaceholderClickListener2;
import app.developer.ui.WtTestStubClickListener;
import app.filter.FilterBank;
import app.device.SensorConnectionManager;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MyBaseActivity;

/**
 * Implements DialogInterface.OnCancelListener so that cancelling the loading dialog stops the BLE
 * scan (see onCancel).
 */
public class wtTestActivity extends MyBaseActivity implements DialogInterface.OnCancelListener {
    /**
     * Shared singleton. pollRunnable reads its wtCode*, wtText* and wtHistory* fields and drains
     * the histories with clearHistory().
     */
    public SensorConnectionManager deviceModel;
    public RecyclerView deviceList;
    public IconView btnBack, btnRefresh, btnSave;
    public TextView btnStart, btnStop, btnClear, btnMark, btnZero, btnCopy, btnPause, btnResume, btnSettings, hintText;
    public TextView countText, sequenceText, nameText, accelXText, accelYText, accelZText, statusText;
    public LineChart lineChart;
    public AlaWtBarChart barChart;

    /**
     * X coordinate for every chart entry. It advances by 1 per low-rate sample, by 1/n per sample
     * of an n-sample batch, and by real elapsed seconds on the phone-sensor path.
     */
    public float elapsedTime = 0f;
    /**
     * Value of elapsedTime when the connection priority was last lowered. The low-rate path
     * compares it with a gap of 10.
     */
    public float lastSyncTime = 0f;
    /**
     * String resource ids, set in onCreate and copied into each ActionItem added to the device
     * list.
     */
    public int idleLabelRes = 0, readyLabelRes = 0, errorLabelRes = 0, warnLabelRes = 0;

    /**
     * Kept in step with listItems: each item is added to both lists, so updateDeviceItem's index
     * into deviceItems matches the adapter position.
     */
    public List<ActionItem> deviceItems;
    public List<Object> listItems;
    public AlaAdapter deviceAdapter;
    /**
     * Per-tick copies of the manager's string histories. Index i in every list belongs to the same
     * sample, and the strings are parsed with Float.parseFloat, so they must be numeric. All of
     * them are cleared at the start of each sampling tick.
     */
    public List<String> xRaw = new ArrayList<>(), yRaw = new ArrayList<>(), zRaw = new ArrayList<>(), vRaw = new ArrayList<>(), gRaw = new ArrayList<>(), maxRaw = new ArrayList<>(), minRaw = new ArrayList<>();
    public List<String> dxRaw = new ArrayList<>(), dyRaw = new ArrayList<>(), dzRaw = new ArrayList<>();
    public List<String> rxRaw = new ArrayList<>(), ryRaw = new ArrayList<>();
    /**
     * Line series sharing elapsedTime as x. entriesE holds only zeros and draws a baseline.
     */
    public List<Entry> entriesX = new ArrayList<>(), entriesY = new ArrayList<>(), entriesZ = new ArrayList<>(), entriesV = new ArrayList<>(), entriesE = new ArrayList<>();
    /**
     * barEntriesV holds signed magnitudes. barEntriesColor is handed with it to setBarValues and
     * is filled at the same points as barEntriesV.
     */
    public List<BarEntry> barEntriesV = new ArrayList<>(), barEntriesColor = new ArrayList<>();

    public AlaBle bleManager;
    public BleDevice connectedDevice;
    public Handler uiHandler;
    public BufferedWriter logWriter;

    /**
     * Log text: writeLogHeader resets it to the header, and appendLogRow and the high-rate loop
     * append one row per sample while isLogging is set.
     */
    public StringBuffer logBuffer;
    /**
     * True when more than 10 history samples arrived between two polls. It selects the batch path
     * and the longer stillness window in handleSample.
     */
    public boolean hasEnoughSamples = false;
    /**
     * currentCount is the latest wtCode1. lastCount lets handleSample detect a change in it.
     * baseCount is subtracted before currentCount is displayed.
     */
    public int currentCount = 0, lastCount = 0, baseCount = 0;
    /**
     * calibratedG is the resting magnitude subtracted from each sample and starts at 1.0.
     * offsetX/Y/Z are added per axis in parseAxisValue. maxG and minG track the extremes of
     * currentG and are reset on recalibration and by resetSamples.
     */
    public float currentG = 0f, calibratedG = 1.0f, offsetX = 0f, offsetY = 0f, offsetZ = 0f, maxG = 0f, minG = 0f;
    public SensorManager sensorManager;
    public Sensor accelSensor;
    public FilterBank gravityFilter;
    public FilterBank accelFilter;
    /**
     * pendingRetry is a calibration request that handleSample consumes. directionFlip is true only
     * for the sample on which the count changed. The show* flags choose each line's color.
     */
    public boolean pendingRetry = false, isSampling = false, showX = true, showY = true, showZ = true, showV = true, directionFlip = false, isLogging = false, isSaveEnabled = true;
    /**
     * resultState is set by handleSample: 0 means no motion, 1 means motion, 2 means calibratedG
     * was just replaced.
     */
    public int resultState = 0, sensorMode = 2;
    public File logDir, logFile;
    public int selectedIndex = -1;
    public int pendingIndex = -1;
    public boolean isScanning = false;
    /**
     * Every named device seen while scanning. Unlike the on-screen list, it is not capped at
     * three.
     */
    public List<BleDevice> devices = new ArrayList<>();
    /**
     * Orders devices by descending RSSI. For example, with RSSI -40 as o1 and -70 as o2, it
     * returns -70 - (-40) = -30, so the stronger device sorts first.
     */
    public Comparator deviceComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return ((BleDevice) o2).getRssi() - ((BleDevice) o1).getRssi();
        }
    };

    public BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onFinish() {
            // Sorts only devices. listItems keep their discovery order, and each
            // ConnectStateListener keeps the index it was given.
            Collections.sort(devices, deviceComparator);
            showLoading(false);
            deviceAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
            // The marker stays empty unless the device is already known, in which case it is set
            // to a non-empty value.
            String mask = "";
            // Advertisers without a name are ignored entirely.
            if (TextUtils.isEmpty(device.getName()))
                return;

            // A match by equals refreshes the stored RSSI instead of adding a duplicate entry.
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).equals(device)) {
                    devices.get(i).setRssi(rssi);
                    mask = "&&";
                }
            }

            if (mask.equals("")) {
                BleDevice bleDevice = new BleDevice(device, rssi, scanRecord);
                bleDevice.setRssi(rssi);
                devices.add(bleDevice);
                // The size is read before the add, so it equals the new item's position and is
                // passed to ConnectStateListener as its index.
                int size = listItems.size();
                // 清單最多顯示 3 個裝置
                if (size < 3) {
                    ActionItem info = new ActionItem(getString(2131756041));
                    info.title = bleDevice.getName();
                    info.secondaryResId = readyLabelRes;
                    info.primaryResId = idleLabelRes;
                    info.statusResId = errorLabelRes;
                    info.altStatusResId = warnLabelRes;
                    info.highlighted = false;
                    info.alternate = false;
                    info.listener3 = new ConnectStateListener(wtTestActivity.this, size, bleDevice);
                    deviceItems.add(info);
                    listItems.add(info);
                }
            }
        }

        @Override
        public void onStart(boolean isCacheStart) {
            if (isCacheStart)
                showLoading(true);
        }
    };

    /**
     * Empties every chart series and resets the extremes and both time markers, so the next sample
     * plots at x = 0. calibratedG, the offsets and logBuffer are left unchanged.
     */
    public static void resetSamples(wtTestActivity context) {
        context.entriesX.clear();
        context.entriesY.clear();
        context.entriesZ.clear();
        context.entriesV.clear();
        context.entriesE.clear();
        context.barEntriesV.clear(); // 清空 Bar Entries
        context.barEntriesColor.clear();
        context.minG = 0;
        context.maxG = 0;
        context.lastSyncTime = 0;
        context.elapsedTime = 0f;
    }

    public static void updateChartVisibility(wtTestActivity context) {
        // The line chart is hidden only when all four series toggles are off.
        context.lineChart.setVisibility((context.showX || context.showY || context.showZ || context.showV) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConstraintLayout rootLayout = findViewById(R.id.rootLayout);
        deviceList = findViewById(R.id.deviceList);
        btnBack = findViewById(R.id.developer_top_backIconView);
        btnRefresh = findViewById(R.id.wt_refrash);
        btnSave = findViewById(R.id.developer_top_downloadIconView);
        btnStart = findViewById(R.id.wt_main_statr);
        btnStop = findViewById(R.id.wt_main_stop);
        btnClear = findViewById(R.id.wt_main_calab);
        countText = findViewById(R.id.wt_main_count);
        sequenceText = findViewById(R.id.wt_main_grade);
        nameText = findViewById(R.id.wt_main_niid);
        accelXText = findViewById(R.id.wt_main_x);
        accelYText = findViewById(R.id.wt_main_y);
        accelZText = findViewById(R.id.wt_main_z);
        btnMark = findViewById(R.id.wt_main_mark);
        btnZero = findViewById(R.id.wt_main_zero);
        btnCopy = findViewById(R.id.wt_main_copy);
        btnPause = findViewById(R.id.wt_main_pause);
        btnResume = findViewById(R.id.wt_main_hide);
        btnSettings = findViewById(R.id.wt_main_settings);
        statusText = findViewById(R.id.ctime);
        lineChart = findViewById(R.id.lineChart);
        barChart = findViewById(R.id.barChart);
        hintText = findViewById(R.id.wt_main_des);

        // listItems is the adapter's backing list. scanCallback adds to it and notifies the
        // adapter in onFinish.
        deviceItems = new ArrayList<>();
        listItems = new ArrayList<>();
        deviceAdapter = new AlaAdapter(listItems);
        deviceList.setLayoutManager(new LinearLayoutManager(context));
        deviceList.setAdapter(deviceAdapter);

        bleManager = AlaBle.getInstance();
        deviceModel = SensorConnectionManager.getInstance();
        // Registers this screen for disconnect events. onDestroy removes it only if it is still
        // this activity's listener.
        deviceModel.disconnectListener = new WtTestDisconnectListener(this); // 註冊斷開回調

        idleLabelRes = 2131755165;
        readyLabelRes = 2131755166;
        errorLabelRes = 2131755188;
        warnLabelRes = 2131755187;

        // Each listener receives the activity and acts on its public state, for example
        // pendingRetry, isSampling or the show* flags.
        btnBack.setOnClickListener(new ExitClickListener(this));
        btnRefresh.setOnClickListener(new ToggleTextClickListener(this));
        btnStart.setOnClickListener(new RescanClickListener(this));
        btnStop.setOnClickListener(new CalibrationClickListener(this));
        btnClear.setOnClickListener(new ResetFieldClickListener(this));
        countText.setOnClickListener(new WtTestPlaceholderClickListener2(this));
        sequenceText.setOnClickListener(new WtTestStubClickListener(this));
        nameText.setOnClickListener(new CalibrationNoOpListener(this));
        accelXText.setOnClickListener(new TestNoOpListener(this));
        accelYText.setOnClickListener(new WtTestNoOpClickListener(this));
        accelZText.setOnClickListener(new WtTestPlaceholderClickListener(this));
        btnZero.setOnClickListener(new WtTestStartClickListener(this));
        btnMark.setOnClickListener(new WtTestRecordClickListener(this));
        btnCopy.setOnClickListener(new WtTestViewAlphaClickListener(this));
        btnPause.setOnClickListener(new WtTestSecondViewAlphaClickListener(this));
        btnResume.setOnClickListener(new WtTestThirdViewAlphaClickListener(this));
        btnSettings.setOnClickListener(new WtTestFourthViewAlphaClickListener(this));
        hintText.setOnClickListener(new WtTestAxisToggleClickListener(this));
        btnSave.setOnClickListener(new ToggleViewsClickListener(this));

        // Both charts get the same setup: no description, legend or right axis, x labels at the
        // bottom, three left-axis labels, and all zooming disabled.
        lineChart.setDescription(null);
        lineChart.setScaleXEnabled(false);    // 禁用 X 軸縮放
        lineChart.setScaleYEnabled(false);    // 禁用 Y 軸縮放
        lineChart.getLegend().setEnabled(false);
        lineChart.getXAxis().setTextColor(ContextCompat.getColor(context, 2131034224));
        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getAxisLeft().setTextColor(ContextCompat.getColor(context, 2131034224));
        lineChart.getAxisLeft().setLabelCount(3);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setScaleEnabled(false);            // 禁用所有縮放
        lineChart.setDoubleTapToZoomEnabled(false);  // 禁用雙擊縮放

        barChart.setDescription(null);
        barChart.setScaleXEnabled(false);    // 禁用 X 軸縮放
        barChart.setScaleYEnabled(false);    // 禁用 Y 軸縮放
        barChart.getAxisRight().setEnabled(false); // 隱藏右側 Y 軸
        barChart.getXAxis().setTextColor(ContextCompat.getColor(context, 2131034224));
        barChart.getXAxis().setDrawAxisLine(false);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getAxisLeft().setTextColor(ContextCompat.getColor(context, 2131034224));
        barChart.getAxisLeft().setLabelCount(3);
        barChart.getAxisRight().setEnabled(false);
        barChart.setScaleEnabled(false);            // 禁用所有縮放
        barChart.setDoubleTapToZoomEnabled(false);  // 禁用雙擊縮放
        barChart.getLegend().setEnabled(false);

        // Smooths the device's x, y, z triple in pollRunnable. It is reset before first use.
        gravityFilter = new FilterBank();
        gravityFilter.reset();

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Only the linear-acceleration sensor is kept. Android reports it with gravity removed, in
        // m/s².
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        accelFilter = new FilterBank();
        accelFilter.reset();
        // Log directory under external storage. mkdirs runs only when the directory is missing.
        logDir = new File(Environment.getExternalStorageDirectory().getPath() + "/ala_fitness/wt" + "/");
        if (!logDir.exists())
            logDir.mkdirs();
        logBuffer = new StringBuffer();

        uiHandler = new Handler();
        // The first poll runs after one second. pollRunnable reposts itself at the end of every
        // run.
        uiHandler.postDelayed(pollRunnable, 1000);
    }

    @Override
    public int getLayoutId2() {
        return 2131427383;
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(sensorListener);
        uiHandler.removeCallbacks(pollRunnable);
        if (deviceModel.disconnectListener instanceof WtTestDisconnectListener
                && ((WtTestDisconnectListener) deviceModel.disconnectListener).activity == this) {
            deviceModel.disconnectListener = null;
        }
    }

    /**
     * Copies isScanning into highlighted and hasEnoughSamples into alternate, then redraws that
     * row. A negative index or an empty list does nothing; an index at or past the list size
     * throws.
     */
    public static void updateDeviceItem(wtTestActivity context, int index) {
        if (index >= 0 && context.deviceItems.size() > 0) {
            ActionItem item = context.deviceItems.get(index);
            item.highlighted = context.isScanning;
            item.alternate = context.hasEnoughSamples;
            context.deviceAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Runs on the UI thread every second. Its branches decide between display only, batch replay,
     * single-sample processing and history draining.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // When isScanning is false, the fields show placeholders.
            if (isScanning) {
                if (deviceModel != null) {
                    currentCount = deviceModel.wtCode1;
                    // Shows the count relative to baseCount, with -1 shown as "--". For example,
                    // wtCode1 = 25 and baseCount = 20 show 5.
                    countText.setText((currentCount == -1) ? "--" : currentCount - baseCount + "");
                    sequenceText.setText((deviceModel.wtCode2 == -1) ? "--" : deviceModel.wtCode2 + "");
                    nameText.setText(deviceModel.wtText1.equals("") ? "--" : deviceModel.wtText1);
                    // Displayed axis values include the user offsets and are rounded to three
                    // decimals by parseAxisValue.
                    accelXText.setText(deviceModel.wtText2.equals("") ? "--" : parseAxisValue(wtTestActivity.this, deviceModel.wtText2, "x") + "");
                    accelYText.setText(deviceModel.wtText3.equals("") ? "--" : parseAxisValue(wtTestActivity.this, deviceModel.wtText3, "y") + "");
                    accelZText.setText(deviceModel.wtText4.equals("") ? "--" : parseAxisValue(wtTestActivity.this, deviceModel.wtText4, "z") + "");

                    // Cleared every tick, so each batch holds only the samples drained since the
                    // previous tick.
                    xRaw.clear();
                    yRaw.clear();
                    zRaw.clear();
                    vRaw.clear();
                    gRaw.clear();
                    maxRaw.clear();
                    minRaw.clear();

                    dxRaw.clear();
                    dyRaw.clear();
                    dzRaw.clear();

                    rxRaw.clear();
                    ryRaw.clear();

                    if (isSampling) {
                        // Builds the triple from the raw texts without offsets and smooths it.
                        // While sampling, wtText2 to wtText4 must be numeric, otherwise parseFloat
                        // throws NumberFormatException.
                        gravityFilter.smoothedX = new float[]{Float.parseFloat(deviceModel.wtText2), Float.parseFloat(deviceModel.wtText3), Float.parseFloat(deviceModel.wtText4)};
                        gravityFilter.smoothedX = gravityFilter.filter.filter(gravityFilter.smoothedX);
                        if (hasEnoughSamples) {
                            xRaw.addAll(deviceModel.wtHistory2);
                            yRaw.addAll(deviceModel.wtHistory3);
                            zRaw.addAll(deviceModel.wtHistory4);

                            vRaw.addAll(deviceModel.wtHistory5);
                            gRaw.addAll(deviceModel.wtHistory6);
                            maxRaw.addAll(deviceModel.wtHistory7);
                            minRaw.addAll(deviceModel.wtHistory8);

                            dxRaw.addAll(deviceModel.wtHistory9);
                            dyRaw.addAll(deviceModel.wtHistory10);
                            dzRaw.addAll(deviceModel.wtHistory11);

                            rxRaw.addAll(deviceModel.wtHistory12);
                            ryRaw.addAll(deviceModel.wtHistory13);
                            // History is cleared right after copying, so the next tick sees only
                            // new samples.
                            deviceModel.clearHistory();

                            // More than two samples are treated as a batch spanning one time unit.
                            // The variable holds seconds per sample despite its name: with 20
                            // samples it is "0.05".
                            if (xRaw.size() > 2) { // 高頻資料
                                String timeDiffMs = new DecimalFormat("#.###").format(1f / xRaw.size());
                                for (int i = 0; i < xRaw.size(); i++) {
                                    if (isLogging) {
                                        float x = Float.parseFloat(xRaw.get(i));
                                        float y = Float.parseFloat(yRaw.get(i));
                                        float z = Float.parseFloat(zRaw.get(i));

                                        // Millisecond offset of sample i within the batch. With 20
                                        // samples, i = 3 gives 0.05 × 3 × 1000 = 150.
                                        String format = new DecimalFormat("#.###").format(Float.parseFloat(timeDiffMs) * i * 1000f);
                                        // One row per batch sample in header column order. Here x,
                                        // y and z are raw values without offsets, whereas the
                                        // low-rate rows use parseAxisValue.
                                        logBuffer.append("\n" + new SimpleDateFormat("HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()) + ","
                                                + format + "," + currentCount + "," + x + "," + y + "," + z + ","
                                                + calibratedG + "," + currentG + "," + maxG + "," + minG + ","
                                                + vRaw.get(i) + "," + gRaw.get(i) + "," + maxRaw.get(i) + "," + minRaw.get(i) + ","
                                                + dxRaw.get(i) + "," + dyRaw.get(i) + "," + dzRaw.get(i) + ","
                                                + rxRaw.get(i) + "," + ryRaw.get(i));
                                    }
                                    // Each sample goes through handleSample. Then every series is
                                    // trimmed back to 200 points by dropping its oldest entry,
                                    // which is enough because one call adds at most one entry per
                                    // list.
                                    handleSample(Float.parseFloat(xRaw.get(i)), Float.parseFloat(yRaw.get(i)), Float.parseFloat(zRaw.get(i)));
                                    if (entriesX.size() > 200) entriesX.remove(0);
                                    if (entriesY.size() > 200) entriesY.remove(0);
                                    if (entriesZ.size() > 200) entriesZ.remove(0);
                                    if (entriesV.size() > 200) entriesV.remove(0);
                                    if (entriesE.size() > 200) entriesE.remove(0);
                                    if (barEntriesV.size() > 200) barEntriesV.remove(0); // 確保和 entriesV 保持一致
                                    if (barEntriesColor.size() > 200) barEntriesColor.remove(0);
                                    // Adds 1/n per sample, so a full batch moves the time axis by
                                    // about one unit. The parsed value is used, so the rounding to
                                    // three decimals carries into the sum.
                                    elapsedTime += Float.parseFloat(timeDiffMs);
                                }
                                // Charts are redrawn once per batch rather than once per sample.
                                updateCharts(true);
                            } else {
                                // One or two samples: the current text values are logged as a
                                // single row, and the smoothed triple is processed at low rate.
                                if (isLogging) {
                                    float x = parseAxisValue(wtTestActivity.this, deviceModel.wtText2, "x");
                                    float y = parseAxisValue(wtTestActivity.this, deviceModel.wtText3, "y");
                                    float z = parseAxisValue(wtTestActivity.this, deviceModel.wtText4, "z");
                                    appendLogRow(wtTestActivity.this, x, y, z, calibratedG, currentG, maxG, minG, currentCount,
                                            deviceModel.wtText5, deviceModel.wtText6, deviceModel.wtText7,
                                            deviceModel.wtText8, deviceModel.wtText9, deviceModel.wtText10,
                                            deviceModel.wtText11, deviceModel.wtText12, deviceModel.wtText13);
                                }
                                // Uses the triple smoothed at the start of this tick, which
                                // contains no offsets.
                                float[] values = gravityFilter.smoothedX;
                                processSample(wtTestActivity.this, values[0], values[1], values[2]);

                                // processSample adds 1 per tick, so with only this path running it
                                // fires at elapsedTime 11, 22, and so on. Each time it asks for
                                // the low-power connection priority and shows a toast.
                                if (Math.abs(elapsedTime - lastSyncTime) > 10) { // 如果距離上次調整已經超過 10
                                    lastSyncTime = elapsedTime; // 更新時間基準
                                    bleManager.getBluetoothGatt(connectedDevice).requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER);
                                    Toast.makeText(wtTestActivity.this, "降速補傳", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Not yet at batch rate: this tick's history size decides the mode for
                            // the next tick. For example, 11 samples switch to batch mode. This
                            // tick still handles one smoothed value.
                            hasEnoughSamples = (deviceModel.wtHistory2.size() > 10);
                            deviceModel.clearHistory();
                            if (isLogging) {
                                float x = parseAxisValue(wtTestActivity.this, deviceModel.wtText2, "x");
                                float y = parseAxisValue(wtTestActivity.this, deviceModel.wtText3, "y");
                                float z = parseAxisValue(wtTestActivity.this, deviceModel.wtText4, "z");
                                appendLogRow(wtTestActivity.this, x, y, z, calibratedG, currentG, maxG, minG, currentCount,
                                        deviceModel.wtText5, deviceModel.wtText6, deviceModel.wtText7,
                                        deviceModel.wtText8, deviceModel.wtText9, deviceModel.wtText10,
                                        deviceModel.wtText11, deviceModel.wtText12, deviceModel.wtText13);
                            }
                            float[] values = gravityFilter.smoothedX;
                            processSample(wtTestActivity.this, values[0], values[1], values[2]);
                        }
                    } else {
                        // Even when not sampling, the rate is measured and the history drained, so
                        // the lists do not grow between ticks.
                        hasEnoughSamples = (deviceModel.wtHistory2.size() > 10);
                        deviceModel.clearHistory();
                    }
                }
            } else {
                // 未連線時顯示空值
                countText.setText("--");
                sequenceText.setText("--");
                nameText.setText("--");
                accelXText.setText("--");
                accelYText.setText("--");
                accelZText.setText("--");
            }
            // Reposts in every branch, so polling continues until onDestroy removes the callback.
            uiHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Zero means no earlier sensor event, which makes the first time step zero.
     */
    public long lastSampleTime = 0;

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Acts only while sampling without a device, so the phone sensor and the device stream
            // never both append to the series in the same event.
            if (isSampling && !isScanning) {
                long currentTime = Long.valueOf(System.currentTimeMillis() * 1);
                long deltaTimeMs = lastSampleTime == 0 ? 0 : currentTime - lastSampleTime;

                // Smoothed through accelFilter. The three values are also written to the axis text
                // views, replacing the device values shown there.
                accelFilter.smoothedX = event.values;
                accelFilter.smoothedX = accelFilter.filter.filter(event.values);
                accelXText.setText(new DecimalFormat("#.###").format(accelFilter.smoothedX[0]));
                accelYText.setText(new DecimalFormat("#.###").format(accelFilter.smoothedX[1]));
                accelZText.setText(new DecimalFormat("#.###").format(accelFilter.smoothedX[2]));

                float[] values = accelFilter.smoothedX;
                float x = values[0];
                float y = values[1];
                float z = values[2];
                // Time since the previous event, in seconds. It is added to elapsedTime after the
                // entries, so each entry carries the time before this step.
                float actualDeltaTime = Float.valueOf(deltaTimeMs) / 1000f;
                // 換算為 G
                float nx = x / 9.8f;
                float ny = y / 9.8f;
                float nz = z / 9.8f;
                // Magnitude in g, never negative. No calibratedG is subtracted here, because
                // linear acceleration already excludes gravity.
                float v = (float) Math.sqrt(nz * nz + (ny * ny + nx * nx)) - 0f;

                entriesX.add(new Entry(elapsedTime, nx));
                entriesY.add(new Entry(elapsedTime, ny));
                entriesZ.add(new Entry(elapsedTime, nz));
                entriesV.add(new Entry(elapsedTime, v));
                entriesE.add(new Entry(elapsedTime, 0f));

                // Bars are added only above 0.005 g, so the bar lists can be shorter than the line
                // lists.
                if (Math.abs(v) > 0.005f) {
                    // 依絕對值最大的軸決定正負方向
                    float maxAccel = Math.max(Math.abs(nx), Math.max(Math.abs(ny), Math.abs(nz)));
                    boolean negative;
                    if (maxAccel == Math.abs(nx)) negative = nx < 0f;
                    else if (maxAccel == Math.abs(ny)) negative = ny < 0f;
                    else negative = maxAccel == Math.abs(nz) && nz < 0f;
                    float barEntryV = negative ? v * -1.0f : v;
                    barEntriesV.add(new BarEntry(elapsedTime, barEntryV));
                    float time = elapsedTime;
                    barEntriesColor.add(new BarEntry(time, time - (int) time < 0f ? (int) (Math.random() * 4.0) : 0));
                }
                // The phone path keeps 100 points, compared with 60 at low rate and 200 in
                // batches.
                if (entriesX.size() > 100) entriesX.remove(0);
                if (entriesY.size() > 100) entriesY.remove(0);
                if (entriesZ.size() > 100) entriesZ.remove(0);
                if (entriesV.size() > 100) entriesV.remove(0);
                if (entriesE.size() > 100) entriesE.remove(0);
                if (barEntriesV.size() > 100) barEntriesV.remove(0); // 確保和 entriesV 保持一致
                if (barEntriesColor.size() > 100) barEntriesColor.remove(0); // 確保和 entriesV 保持一致

                elapsedTime += actualDeltaTime; // 更新累計時間

                statusText.setText("偵測手機感測器");

                // A series toggled off keeps its data but is drawn in the shared fallback color
                // instead of being removed.
                LineDataSet lineDataSetJx = createLineDataSet(entriesX, "EntryX", showX ? 2131034244 : 2131034518);
                LineDataSet lineDataSetJy = createLineDataSet(entriesY, "EntryY", showY ? 2131034245 : 2131034518);
                LineDataSet lineDataSetJz = createLineDataSet(entriesZ, "EntryZ", showZ ? 2131034246 : 2131034518);
                LineDataSet lineDataSetNv = createLineDataSet(entriesV, "EntryV", showV ? 2131034168 : 2131034518);
                LineDataSet lineDataSetSh = createLineDataSet(entriesE, "EntryE", 2131034224);

                LineData lineData = new LineData(lineDataSetJx, lineDataSetJy, lineDataSetJz, lineDataSetNv, lineDataSetSh);
                // The phone path uses a ±4 range on the line chart, while updateCharts uses ±3.
                lineChart.getAxisLeft().setAxisMaximum(4f);
                lineChart.getAxisLeft().setAxisMinimum(-4f);
                lineChart.setData(lineData);
                lineChart.invalidate();

                BarDataSet barDataSet = createBarDataSet(barEntriesV, "EntryVB");
                BarData barData = new BarData(barDataSet);
                barChart.getAxisLeft().setAxisMaximum(4f);
                barChart.getAxisLeft().setAxisMinimum(-4f);
                barChart.setBarValues(barData, barEntriesV, barEntriesColor);
                // Taken after all the work, so the next delta includes the time spent drawing.
                lastSampleTime = Long.valueOf(System.currentTimeMillis() * 1);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 不需要處理
        }
    };

    /**
     * Adds the offset for "x", "y" or "z" and rounds to three decimals. US symbols keep a dot
     * decimal so the string parses back. For example, "0.5" with offsetX 0.25 gives 0.75. Empty
     * text or any other axis name yields 0.
     */
    public static float parseAxisValue(wtTestActivity context, String rawValue, String axis) {
        float value = 0f;
        if (!rawValue.equals("")) {
            if (axis.equals("x")) {
                value = Float.parseFloat(rawValue) + context.offsetX;
            } else if (axis.equals("y")) {
                value = Float.parseFloat(rawValue) + context.offsetY;
            } else if (axis.equals("z")) {
                value = Float.parseFloat(rawValue) + context.offsetZ;
            }
        }
        return Float.parseFloat(new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US)).format(value));
    }

    /**
     * The "HH:mm:ss,SSS" timestamp fills the header's time and SSS columns. The nine strings are
     * appended exactly as received.
     */
    public static void appendLogRow(wtTestActivity context, float x, float y, float z, float calibratedG, float currentG,
                                    float maxG, float minG, int count, String daX, String daY, String daZ,
                                    String rX, String rY, String rZ, String drX, String drY, String drZ) {
        context.logBuffer.append("\n" + new SimpleDateFormat("HH:mm:ss,SSS", Locale.US).format(Calendar.getInstance().getTime()) + ","
                + count + "," + x + "," + y + "," + z + ","
                + calibratedG + "," + currentG + "," + maxG + "," + minG + ","
                + daX + "," + daY + "," + daZ + ","
                + rX + "," + rY + "," + rZ + ","
                + drX + "," + drY + "," + drZ);
    }

    /**
     * Low-rate path: one sample per tick, series trimmed to 60 points, elapsedTime advanced by
     * exactly 1, and the charts redrawn with the low-rate status text.
     */
    public static void processSample(wtTestActivity context, float x, float y, float z) {
        // 呼叫 handleSample 來處理資料
        context.handleSample(x, y, z);

        // 保持圖表資料點控制在一定數量（最多保留 60 個點）

        if (context.entriesX.size() > 60) context.entriesX.remove(0);
        if (context.entriesY.size() > 60) context.entriesY.remove(0);
        if (context.entriesZ.size() > 60) context.entriesZ.remove(0);
        if (context.entriesV.size() > 60) context.entriesV.remove(0);
        if (context.entriesE.size() > 60) context.entriesE.remove(0);

        // Bars are trimmed separately because they are added only for motion, so they can lag the
        // line series.
        if (context.barEntriesV.size() > 60) context.barEntriesV.remove(0); // 確保和 entriesV 保持一致
        if (context.barEntriesColor.size() > 60) context.barEntriesColor.remove(0); // 確保和 entriesV 保持一致

        // 設定時間步長
        context.elapsedTime += 1f;

        // 更新圖表（傳 false 代表低頻率）
        context.updateCharts(false);
    }

    /**
     * 計算扣除校正 G 值後的加速度並記錄到圖表，靜止時更新校正 G 值。
     */
    public final void handleSample(float x, float y, float z) {
        // An all-zero triple counts as no reading: nothing is plotted, and resultState and
        // pendingRetry keep their values.
        if (x == 0 && y == 0 && z == 0) return;

        // Marks only the first sample after the count changes. A bar added on that sample gets a
        // -4 entry in barEntriesColor.
        if (currentCount != lastCount) {
            directionFlip = true;
            lastCount = currentCount;
        } else {
            directionFlip = false;
        }
        float ax = x / 1.0F;
        float ay = y / 1.0F;
        float az = z / 1.0F;
        // Squared magnitude, also used later for logging and for the new calibratedG.
        double i = (double) (ax * ax + ay * ay + az * az);

        float itemV = (float) (Math.sqrt(i) / 1.0f);
        // Deviation from the calibrated rest magnitude. For example, (0, 0, 1.2) with calibratedG
        // 1.0 gives 0.2.
        float deltaNormV = itemV - calibratedG;
        entriesX.add(new Entry(elapsedTime, ax));
        entriesY.add(new Entry(elapsedTime, ay));
        entriesZ.add(new Entry(elapsedTime, az));
        entriesV.add(new Entry(elapsedTime, deltaNormV));
        entriesE.add(new Entry(elapsedTime, 0f));
        // 判斷是否有動作發生
        final float deltaThreshold = 0.005f;
        if (Math.abs(deltaNormV) > deltaThreshold) {
            int stat;
            // Converts the deviation to m/s²: 0.2 becomes 1.96. This value is what the bars and
            // extremes use.
            currentG = deltaNormV * 9.8f;
            // With at least two bars, a new bar is added only if it differs from the last bar by
            // more than 0.01. For example, 1.965 after 1.96 adds no bar and is logged at info
            // level.
            if (barEntriesV.size() > 1) {
                float barCheck = barEntriesV.get(barEntriesV.size() - 1).getY();
                double offset = 0.01;
                if (Math.abs(currentG - barCheck) > offset) {
                    maxG = Math.max(maxG, currentG);
                    minG = Math.min(minG, currentG);
                    StringBuilder string = new StringBuilder();
                    string.append("原G：" + String.format("%.3f", (float) (Math.sqrt(i) / 1.0f)));
                    string.append("、校正G：" + calibratedG);
                    string.append("、純G值：" + deltaNormV);
                    string.append("、純V值：" + currentG);
                    string.append("、最大值：" + maxG + "、最小值：" + minG);
                    AlaLog.logWarn(string.toString());
                    barEntriesV.add(new BarEntry(elapsedTime, currentG));
                    barEntriesColor.add(new BarEntry(elapsedTime, (directionFlip ? -4f : 0f)));
                } else {
                    StringBuilder string = new StringBuilder();
                    string.append("原G：" + String.format("%.3f", (float) (Math.sqrt(i) / 1.0f)));
                    string.append("、校正G：" + calibratedG);
                    string.append("、純G值：" + deltaNormV);
                    string.append("、純V值：" + currentG);
                    AlaLog.logInfo(string.toString());
                }
                stat = 1;
            } else {
                // With fewer than two bars, every motion sample adds a bar and updates the
                // extremes.
                maxG = Math.max(maxG, currentG);
                minG = Math.min(minG, currentG);
                barEntriesV.add(new BarEntry(elapsedTime, currentG));
                barEntriesColor.add(new BarEntry(elapsedTime, (directionFlip ? -4f : 0f)));
                stat = 1;
                StringBuilder string = new StringBuilder();
                string.append("原G：" + String.format("%.3f", (float) (Math.sqrt(i) / 1.0f)));
                string.append("、校正G：" + calibratedG);
                string.append("、純G值：" + deltaNormV);
                string.append("、純V值：" + currentG);
                string.append("、最大值：" + maxG + "、最小值：" + minG);
                AlaLog.logError(string.toString());
            }
            // With a calibration pending, recent deviations are checked for stillness. A maximum
            // at or below 0.005 moves to state 2; otherwise a toast asks the user to hold still.
            if (stat == 1) {
                if (hasEnoughSamples) {
                    // At batch rate, more than 101 points are needed. The loop steps by 50 and so
                    // checks two points, at size-100 and size-50. For example, size 150 checks
                    // indexes 50 and 100. pendingRetry is cleared whatever the outcome.
                    if (entriesV.size() > 101 && pendingRetry) {
                        showLoading(false);
                        pendingRetry = false;
                        for (int ik = entriesV.size() - 100; ik < entriesV.size(); ik += 50) {
                            AlaLog.logInfo("maxV " + deltaNormV + " vs " + entriesV.get(ik).getY());
                            deltaNormV = Math.max(Math.abs(deltaNormV), Math.abs(entriesV.get(ik).getY()));
                        }
                        float maxV = deltaNormV;
                        if (maxV <= 0.005f) stat = 2;
                        else
                            Toast.makeText(wtTestActivity.this, "至少靜止 3 秒後嘗試 ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // At low rate, more than three points are needed, and the last three are
                    // checked one by one. If too few points exist, pendingRetry stays set for a
                    // later sample.
                    if (entriesV.size() > 3 && pendingRetry) {
                        showLoading(false);
                        pendingRetry = false;
                        for (int ik = entriesV.size() - 3; ik < entriesV.size(); ik++) {
                            AlaLog.logInfo("maxV " + deltaNormV + " vs " + entriesV.get(ik).getY());
                            deltaNormV = Math.max(Math.abs(deltaNormV), Math.abs(entriesV.get(ik).getY()));
                        }
                        float maxV = deltaNormV;
                        if (maxV <= 0.005f) stat = 2;
                        else
                            Toast.makeText(wtTestActivity.this, "至少靜止 3 秒後嘗試 ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            resultState = stat;
        } else {
            // With no motion, a pending calibration is accepted at once.
            resultState = 0;
            if (pendingRetry) {
                showLoading(false);
                pendingRetry = false;
                resultState = 2;
            }
        }

        // Recalibration: the current raw magnitude becomes the new rest value and the extremes
        // restart at zero. For example, 1.02 becomes calibratedG, so the next 1.02 sample has zero
        // deviation.
        if (resultState == 2) {
            AlaLog.logWarn("FixFloat " + calibratedG + "、itemV " + String.format("%.3f", Math.sqrt(i)));
            calibratedG = (float) (Math.sqrt(i) / 1.0f);
            maxG = 0f;
            minG = 0f;

            Toast.makeText(wtTestActivity.this, "靜止修正 " + String.format("%.3f", calibratedG) + " G", Toast.LENGTH_SHORT).show();
        }

        // currentG is nonzero only while a motion sample is being handled. Between samples it
        // reads 0.
        currentG = 0f;
    }

    /**
     * Rebuilds every dataset from the current lists on each call. isHighRate only changes the
     * status text. The line range is ±3 and the bar range ±4.
     */
    public final void updateCharts(boolean isHighRate) {
        // 更新狀態文字
        statusText.setText(getString(2131756557) + (isHighRate ? "(高頻率)10-20 " : "(低頻率)60 ") + getString(2131757362));
        // 建立折線資料集
        LineDataSet lineDataSetX = createLineDataSet(entriesX, "EntryX", (showX ? 2131034244 : 2131034518));
        LineDataSet lineDataSetY = createLineDataSet(entriesY, "EntryY", (showY ? 2131034245 : 2131034518));
        LineDataSet lineDataSetZ = createLineDataSet(entriesZ, "EntryZ", (showZ ? 2131034246 : 2131034518));
        LineDataSet lineDataSetV = createLineDataSet(entriesV, "EntryV", (showV ? 2131034168 : 2131034518));
        LineDataSet lineDataSetE = createLineDataSet(entriesE, "EntryE", 2131034224);
        LineData lineData = new LineData(lineDataSetX, lineDataSetY, lineDataSetZ, lineDataSetV, lineDataSetE);
        lineChart.getAxisLeft().setAxisMaximum(3f);
        lineChart.getAxisLeft().setAxisMinimum(-3f);
        lineChart.setData(lineData);
        lineChart.invalidate();

        // 建立長條圖資料
        BarDataSet barDataSet = createBarDataSet(barEntriesV, "EntryVB");
        BarData barData = new BarData(barDataSet);
        barChart.getAxisLeft().setAxisMaximum(4f);
        barChart.getAxisLeft().setAxisMinimum(-4f);
        barChart.setBarValues(barData, barEntriesV, barEntriesColor);
    }


    // 使用封裝的方法建立 LineDataSet
    public final LineDataSet createLineDataSet(List<Entry> entries, String label, int color) {
        // The color argument is a color resource id resolved through ContextCompat, not a color
        // value. Lines are smoothed with cubic Bézier curves and drawn without circles or values.
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setColor(ContextCompat.getColor(context, color));
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setLineWidth(3f);
        return lineDataSet;
    }

    // 使用封裝的方法建立 BarDataSet
    public final BarDataSet createBarDataSet(List<BarEntry> entries, String label) {
        // Copies the entries with x replaced by their position 0..n-1, so bars sit evenly spaced
        // whatever their elapsedTime. colors gets one color per bar in the same order.
        BarDataSet barDataSet = new BarDataSet(new ArrayList<BarEntry>(), label);

        barDataSet.setDrawValues(false); // 禁用柱狀圖數值顯示
        ArrayList<Integer> colors = new ArrayList<>();

        for (int i = 0; i < entries.size(); i++) {
            BarEntry barEntry = entries.get(i);
            float value = barEntry.getY(); // 取得當前值
            barDataSet.addEntry(new BarEntry(i, value)); // 添加資料到 BarDataSet

            // 根據 label 和 value 設定顏色
            int color;
            // The label "EntryVC" gives every bar one fixed color, ignoring its value.
            if (label.equals("EntryVC")) {
                color = ContextCompat.getColor(context, 2131034518);
            } else {
                // 其他依數值大小決定顏色
                float absValue = Math.abs(value);
                if (absValue >= 2.0f) {
                    color = ContextCompat.getColor(context, 2131034243);
                } else if (absValue >= 1.3f) {
                    color = ContextCompat.getColor(context, 2131034242);
                } else if (absValue >= 1.0f) {
                    color = ContextCompat.getColor(context, 2131034241);
                } else if (absValue >= 0.75f) {
                    color = ContextCompat.getColor(context, 2131034240);
                } else if (absValue >= 0.5f) {
                    color = ContextCompat.getColor(context, 2131034239);
                } else if (absValue >= 0.1f) {
                    color = ContextCompat.getColor(context, 2131034238);
                } else if (absValue >= 0.05f) {
                    color = ContextCompat.getColor(context, 2131034237);
                } else {
                    color = ContextCompat.getColor(context, 2131034518);
                }
            }
            colors.add(color);
        }

        barDataSet.setColors(colors);
        barDataSet.setBarBorderWidth(0f);
        barDataSet.setFormSize(0.1f);

        return barDataSet;
    }

    /**
     * Starts a log by clearing logBuffer and writing the header.
     */
    public static void startLog(wtTestActivity context) {
        context.writeLogHeader();
    }

    // 清空並寫入日誌的標頭
    public final void writeLogHeader() {
        // Drops every earlier row before the header is appended. The header itself begins with a
        // newline.
        logBuffer.delete(0, logBuffer.length());
        // 先寫入標頭資訊
        logBuffer.append("\ntime,SSS,count,-aX-,-aY-,-aZ-,-G-,-V-,Max,min,-DaX-,-DaY-,-DaZ-,-rX-,-rY-,-rZ-,-DrX-,-DrY-,-DrZ-");
    }

    @Override
    public void onBackPressed() {
        bleManager.disconnectAll();
        if (connectedDevice != null) {
            connectedDevice = null;
        }
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        bleManager.stopScan();
        showLoading(false);
    }
}
