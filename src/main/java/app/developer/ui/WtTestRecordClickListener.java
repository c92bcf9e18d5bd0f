/*
 * Toggles accelerometer sampling on the wt test screen through isSampling. Starting registers
 * sensorListener for accelSensor at UI rate and records lastSampleTime. Stopping unregisters it
 * and, if logBuffer holds anything, writes that text to a new timestamped CSV in logDir and then
 * calls writeLogHeader. If saving throws, writeLogHeader still runs and a warning dialog is shown.
 */
package app.developer.ui;

import android.hardware.SensorManager;
import android.view.View;

import com.caltedex.alaui.dialog.AlaDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.wtTestActivity;

/** 開始或停止取樣，停止時儲存檔案 */
public class WtTestRecordClickListener implements View.OnClickListener {
    public final wtTestActivity activity;
    public WtTestRecordClickListener(wtTestActivity a) { activity = a; }
    
    @Override public void onClick(View v){

        if (activity.isSampling) {
            // 停止取樣
            activity.isSampling = false;

            activity.btnMark.setText(activity.getString(R.string.startMeasure));
            activity.btnMark.setBackgroundResource(R.drawable.que2);

            // With an empty buffer no file is made and loading is never shown; the listener is
            // still unregistered below.
            if (activity.logBuffer.toString().length() > 0) {
                activity.showLoading(true);
                try {
                    // The pattern gives names of the form wtFile_yyyy-MMdd-HHmmss.csv, precise to
                    // the second. Locale.US keeps the digits ASCII.
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MMdd-HHmmss", Locale.US);
                    String date = fmt.format(Calendar.getInstance().getTime());
                    String fileName =  "wtFile_" + date + ".csv";
                    activity.logFile = new File(activity.logDir, fileName);
                    if (!activity.logFile.exists()) activity.logFile.createNewFile();

                    // FileWriter without append replaces any content already in the file.
                    activity.logWriter = new BufferedWriter(new FileWriter(activity.logFile));
                    // finally closes the writer even if write or flush throws; that exception then
                    // reaches the outer catch.
                    try {
                        activity.logWriter.write(activity.logBuffer.toString());
                        activity.logWriter.flush();
                    } finally {
                        activity.logWriter.close();
                    }

                    activity.writeLogHeader();
                    activity.showLoading(false);

                } catch (Exception e) {
                    // writeLogHeader runs on the failure path too, just as after a successful
                    // save; showLoading(false) is not called here.
                    activity.writeLogHeader();
                    AlaDialog dialog = new AlaDialog(activity.context);
                    dialog.addTitle(activity.getString(R.string.warning));
                    dialog.items.add(new AlaDialog.DialogItem("存檔失敗"));
                    dialog.addButton(101, activity.getString(R.string.wtMsgOk), new DismissAndResetListener(activity));
                    dialog.show();
                }

            }
            // Runs on every stop, whether or not a file was written or saving failed.
            activity.sensorManager.unregisterListener(activity.sensorListener);

        } else {
            // 開始取樣
            activity.isSampling = true;

            activity.btnMark.setText(activity.getString(R.string.stopMeasure));
            activity.btnMark.setBackgroundResource(R.drawable.que1);

            long timeNow = System.currentTimeMillis();
            // Multiplying by 1 leaves the millisecond timestamp unchanged.
            activity.lastSampleTime = timeNow * 1;
            activity.sensorManager.registerListener(activity.sensorListener, activity.accelSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }
}
