/*
 * Developer test screen for a weight-training device handled through LibManager. uiHandler runs
 * timerTask once a second; each run refreshes the connection status, the device name and battery,
 * the elapsed time and the repetition count. The count is the device's current count minus the
 * count captured when recording began. countdownTask counts down and then sets recording, which
 * timerTask reads on its next run. The counters, baseCaptured and recording are shared by both
 * runnables and resetState, and all of them run on the main thread through uiHandler.
 */
package pack.caltedex.fitness.activity.developer;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.item.ActionItem;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.manager.LibManager;
import com.caltedex.alable.utils.BleCsv;
import com.caltedex.alaui.widget.IconView;

import java.util.ArrayList;
import java.util.List;

import app.developer.ui.CalibrationToggleListener;
import app.developer.ui.CalibrationSaveListener;
import app.developer.ui.CopyBase64Listener;
import app.developer.ui.WtTestLibImportClickListener;
import app.developer.ui.CsvInputClickListener;
import app.developer.ui.LibDisconnectCallback;
import app.developer.ui.LibExitClickListener;
import app.developer.ui.ConnectedDeviceClickListener;
import app.developer.ui.ScanToggleClickListener;
import app.developer.ui.DeviceBatteryClickListener;
import app.developer.ui.WeightTrainingPickerClickListener;

import pack.caltedex.fitness.R;

public class wtLibTestActivity extends AppCompatActivity {

    /* Alalab SDK */
    public AlaBle bleManager;
    public BleDevice bleDevice;
    public LibManager libManager;

    /* View */
    public IconView backButton;
    public TextView titleText;

    //Connect status
    public TextView connectStatusText;
    public TextView connectButtonText;
    public TextView deviceNameText;

    public TextView startButton;
    public TextView countdownText;
    public TextView elapsedText;
    public TextView countText;
    public TextView actionButtonOne;
    public TextView actionButtonTwo;
    public TextView actionButtonThree;
    public TextView statusText;
    public TextView actionButtonFour;
    public TextView resetButton;
    public EditText inputField;

    /* Handler */
    public Handler uiHandler;
    public Handler timerHandler;

    /* Record file */
    public final String dataDirectory = Environment.getExternalStorageDirectory().getPath() + "/ala_fitness/wt/";

    public List<ActionItem> records;

    public Context context;

    public boolean recording = false;
    public boolean finished = false;

    public int elapsedSeconds = 0;
    public int startCount = 0;
    public int baseCount = 0;
    /**
     * Cleared whenever recording stops, the device disconnects or resetState runs, so the next
     * recording takes a fresh base count.
     */
    private boolean baseCaptured = false;
    public int lastCount = 0;
    public int pauseCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_wt_lib);

        // Kept so the anonymous runnables can load strings and colors.
        context = wtLibTestActivity.this;
        backButton = findViewById(R.id.backBtn);
        titleText = findViewById(R.id.connectBtn2);
        connectStatusText = findViewById(R.id.tv_status);
        connectButtonText = findViewById(R.id.connectBtn);
        deviceNameText = findViewById(R.id.tv_device);

        TextView tv_timeTitle = findViewById(R.id.label2);
        startButton = findViewById(R.id.question_confirm);
        countdownText = findViewById(R.id.tv_title);
        elapsedText = findViewById(R.id.label);
        TextView tv_countTitle = findViewById(R.id.label3);
        TextView tv_calCurr = findViewById(R.id.label1);
        countText = findViewById(R.id.calorie_value);
        actionButtonOne = findViewById(R.id.client);
        actionButtonTwo = findViewById(R.id.card_address1);
        actionButtonThree = findViewById(R.id.card_address2);
        statusText = findViewById(R.id.tv_device_status);
        actionButtonFour = findViewById(R.id.question);
        resetButton = findViewById(R.id.apartment);
        inputField = findViewById(R.id.card_no);

        this.records = new ArrayList<>();

        bleManager = AlaBle.getInstance();
        libManager = LibManager.getInstance();
        // LibManager is a singleton, so this callback replaces any callback set earlier.
        libManager.setDisconnectCallback(new LibDisconnectCallback(this));

        backButton.setOnClickListener(new LibExitClickListener(this));
        titleText.setOnClickListener(new ConnectedDeviceClickListener(this));
        connectStatusText.setOnClickListener(new ScanToggleClickListener(this));
        connectButtonText.setOnClickListener(new DeviceBatteryClickListener(this));
        resetButton.setOnClickListener(new WeightTrainingPickerClickListener(this));
        startButton.setOnClickListener(new CalibrationToggleListener(this));
        actionButtonOne.setOnClickListener(new CalibrationSaveListener(this));
        actionButtonTwo.setOnClickListener(new CopyBase64Listener(this));
        actionButtonThree.setOnClickListener(new WtTestLibImportClickListener(this));
        actionButtonFour.setOnClickListener(new CsvInputClickListener(this));

        // Points BleCsv at wtBase64.txt inside dataDirectory.
        BleCsv.setFileInfo(dataDirectory, "wtBase64.txt");

        uiHandler = new Handler();
        timerHandler = new Handler();

        // The first tick comes one second after creation; each tick then schedules the next.
        uiHandler.postDelayed(timerTask,1000);
    }

    public int lastSecond = -1;

    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Shows the name with the battery percentage on a second line, or "- -" when no device
            // is held.
            deviceNameText.setText(bleDevice != null ? bleDevice.getName() + "\n" + bleDevice.getBattery() + "%" : "- -");
            if (libManager.getwtConnect()) {
                connectStatusText.setText(context.getString(R.string.scan_stop));
                connectStatusText.setBackgroundResource(R.color.move_key_white);
                deviceNameText.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
                if (libManager != null) {
                    if (recording) {
                        // The keyboard is hidden again on every tick while recording, and the
                        // input field is locked below, so the field cannot be edited
                        // mid-recording.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // The device count on the first run of a recording becomes the base,
                        // even when it is 0.
                        if (!baseCaptured) {
                            baseCount = libManager.getwtCount();
                            baseCaptured = true;
                        }
                        // Refreshed every tick while recording; after recording stops, the
                        // not-recording branch clears it on the next tick.
                        startCount = libManager.getwtCount();
                        ++elapsedSeconds;
                        inputField.setEnabled(false);
                    } else {
                        baseCount = startCount = elapsedSeconds = 0;
                        baseCaptured = false;
                        inputField.setEnabled(true);
                    }
                    elapsedText.setText((elapsedSeconds < 3600 ? "" : (elapsedSeconds / 3660) + ":") + elapsedSeconds / 60 + ":" + elapsedSeconds % 60);
                }
            } else {
                // A disconnect wipes every counter and the base flag, so a reconnect starts from
                // zero.
                startCount = baseCount = elapsedSeconds = lastCount = pauseCount = 0;
                baseCaptured = false;
                // Shows the connected label while a device object is still held and the library
                // reports no link; otherwise it shows the scan label.
                connectStatusText.setText(bleDevice != null ? context.getString(R.string.connected) : context.getString(R.string.scan_start));
                connectStatusText.setBackgroundResource(R.color.connect_btn_shape);
                deviceNameText.setTextColor(ContextCompat.getColor(context, R.color.move_key_white));
            }
            // The text switches to hours past 3600 seconds. For example, 3725 gives 01:02:05 and
            // 125 gives 02:05.
            elapsedText.setText(elapsedSeconds >= 3600 ? String.format("%02d:%02d:%02d", elapsedSeconds / 3600, elapsedSeconds % 3600 / 60, elapsedSeconds % 60) : String.format("%02d:%02d", elapsedSeconds % 3600 / 60, elapsedSeconds % 60));
            // Abs keeps the shown count positive even if the device count falls below the base.
            // For example, a base of 12 and a current count of 20 shows 8.
            countText.setText(Math.abs(startCount - baseCount) + "");
            // Reposts itself, so the loop runs until onDestroy removes it.
            uiHandler.postDelayed(timerTask, 1000);
        }
    };

    /**
     * Returns the screen to idle: the start label, no recording and zeroed counters. The next
     * timer tick then sees recording as false.
     */
    public void resetState() {
        startButton.setText(context.getString(R.string.start));
        startButton.setBackgroundResource(R.color.md_white_1000);
        countdownText.setText("- -");
        recording = false;
        baseCount = startCount = elapsedSeconds = lastCount = pauseCount = 0;
        baseCaptured = false;
        actionButtonTwo.setText("");
        statusText.setText("");
        statusText.setBackgroundResource(R.color.f_success);
    }

    public int countdown = 5;
    /**
     * Once posted, each run while connected shows countdown, lowers it and reposts after a second.
     * Starting from 5, it shows 5 down to 1, and the run after that sets recording. If the link
     * drops, it stops without reposting and countdown keeps its current value.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (libManager.getwtConnect()){
                // At zero it does not repost, which ends the countdown loop.
                if (countdown == 0) {
                    countdownText.setText("- -");
                    recording = true;
                } else {
                    countdownText.setText(countdown + "");
                    countdown--;
                    uiHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Disconnects every BLE device, not only bleDevice, before leaving.
        bleManager.disconnectAll();
        if (bleDevice != null)
            bleDevice = null;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the once-a-second loop so it no longer touches views after the activity is
        // destroyed.
        uiHandler.removeCallbacks(timerTask);
    }
}
