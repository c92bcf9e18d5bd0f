/*
 * Developer screen that sends a firmware file from the device's Download folder to a treadmill
 * over BLE and shows how far the update has got. onCreate binds the views, takes the shared AlaBle
 * instance and hands this activity to separate click-listener classes, which can reach its public
 * fields. updateState and setStepIndicator switch between the selection panel, the result panel
 * and the progress views, and move the three-step indicator along. startOta needs otaFileName and
 * treadmillManager to be set first, because onCreate assigns neither. appendLog keeps a rolling
 * text log of numbered entries.
 */
package pack.caltedex.fitness.activity.developer;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.manager.btm.BtmTreadmillManager;
import com.caltedex.alaui.dialog.AlaDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.developer.ui.OtaAutoReadDialogClickListener;
import app.developer.ui.OtaDeviceLogClickListener;
import app.developer.ui.OtaDisconnectClickListener;
import app.developer.ui.OtaFirmwarePickerClickListener;
import app.developer.ui.OtaLogOptionsClickListener;
import app.developer.ui.OtaNoOpClickListener;
import app.developer.ui.OtaProgressListener;
import app.developer.ui.OtaStartClickListener;
import app.fitness.device.DeviceUuidHolder;
import app.device.SensorConnectionManager;
import app.util.AlaLog;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MyBaseActivity;
import pack.caltedex.fitness.model.AlaSports;

public class OtaActivity extends MyBaseActivity {

    public String[] fileName;
    public File otaFile;
    public String otaFileName;

    /* AlaLab SDK */
    public AlaBle bleManager;
    public BleDevice bleDevice;
    public BtmTreadmillManager treadmillManager;

    public SensorConnectionManager logger;
    public List<DeviceUuidHolder> logEntries;
    public String otaPath;
    public AlaSports sports;

    /* View */
    public Button btn_ota;
    public TextView tv_Download;
    public TextView btn_retry;
    public TextView btn_copy;
    public TextView tv_Select;
    public TextView tv_ota;
    public TextView tv_sub_title;
    public ImageView iv_file;
    public ConstraintLayout cl_toSelect;
    public TextView tv_updating_title;
    public ConstraintLayout cl_updated;
    public TextView tv_result_msg;
    public ProgressBar pb_ota;
    public TextView tv_progress;

    /* Variables */
    public int ota_state;

    /**
     * Sequence number written into each log entry; it keeps rising after old entries are trimmed,
     * so the numbers stay unique.
     */
    public int logIndex = 0;
    public ArrayList<String> logList = new ArrayList<>();
    /**
     * Always equals all logList entries joined in order, which is what lets appendLog trim from
     * the front by length.
     */
    public String logString = "";

    /**
     * Only the codes 100, 200, 300 and 400 change the screen; any other value does nothing. For
     * example, 300 shows the progress bar and its text and puts the indicator on step 2.
     */
    public void updateState(int state) {
        switch (state) {
            case 100:
                cl_toSelect.setVisibility(View.VISIBLE);
                cl_updated.setVisibility(View.GONE);
                break;
            case 200:
                cl_toSelect.setVisibility(View.GONE);
                cl_updated.setVisibility(View.VISIBLE);
                btn_retry.setVisibility(View.VISIBLE);
                String result = getString(R.string.permission_need_tips);
                tv_result_msg.setText(result);
                setStepIndicator(1);
                break;
            case 300:
                pb_ota.setVisibility(View.VISIBLE);
                tv_progress.setVisibility(View.VISIBLE);
                setStepIndicator(2);
                break;
            case 400:
                setStepIndicator(3);
                break;
        }
    }

    /**
     * Static, so listener classes can start the update from the activity they hold; the file is
     * built from otaPath plus otaFileName, such as Download/fw.bin.
     */
    public static void startOta(OtaActivity activity) {
        File fileThis = new File(activity.otaPath, activity.otaFileName);
        AlaLog.logDebug("「V2 OTA」 OTA 開始 " + activity.otaFileName);
        activity.treadmillManager.setOTAV2(true); //true為OTA V2使用
        activity.treadmillManager.startOta(fileThis, new OtaProgressListener(activity));
    }

    public TextView item_step1, item_step2, item_step3;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The trailing slash lets otaPath also be joined with a name by plain concatenation.
        otaPath = Environment.getExternalStorageDirectory().getPath() + "/Download/";

        // These lookups return null unless the content view has already been set by the time
        // super.onCreate returns.
        btn_ota = findViewById(R.id.backBtn);
        btn_retry = findViewById(R.id.btn_retry);
        btn_copy = findViewById(R.id.btn_copy);
        tv_Download = findViewById(R.id.tv_Download);
        tv_Select = findViewById(R.id.tv_Select);
        tv_ota = findViewById(R.id.tv_ota);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        cl_toSelect = findViewById(R.id.cl_toSelect);
        iv_file = findViewById(R.id.iv_file);
        ConstraintLayout cl_updating = findViewById(R.id.cl_updating);
        tv_updating_title = findViewById(R.id.tv_updating_title);
        cl_updated = findViewById(R.id.cl_updated);
        tv_result_msg = findViewById(R.id.tv_result_msg);
        pb_ota = findViewById(R.id.pb_ota);
        tv_progress = findViewById(R.id.tv_progress);
        item_step1 = findViewById(R.id.item_step1);
        item_step2 = findViewById(R.id.item_step2);
        item_step3 = findViewById(R.id.item_step3);

        this.bleManager = AlaBle.getInstance();

        // Each listener keeps this activity so it can read and change the public fields and views
        // above.
        tv_Select.setOnClickListener(new OtaStartClickListener(this));
        btn_ota.setOnClickListener(new OtaDisconnectClickListener(this));
        tv_result_msg.setOnClickListener(new OtaFirmwarePickerClickListener(this));
        iv_file.setOnClickListener(new OtaNoOpClickListener(this));
        btn_retry.setOnClickListener(new OtaDeviceLogClickListener(this));
        btn_copy.setOnClickListener(new OtaLogOptionsClickListener(this));
        tv_sub_title.setOnClickListener(new OtaAutoReadDialogClickListener(this));

        // Set initial ui status
        tv_Select.setText(getString(R.string.scan_start));
        tv_Download.setText("");
        tv_ota.setText("");
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public int getLayoutId2() {
        return R.layout.a_ota;
    }

    /**
     * Steps 1 and 2 leave the switch through break and also mark step 3 done; step 3 returns early
     * so its own doing icon stays. For example, step 2 gives done, doing, done. Other values
     * return with nothing changed.
     */
    public final void setStepIndicator(int step) {
        switch (step) {
            case 1:
                item_step1.setBackgroundResource(R.drawable.ic_step_doing);
                item_step2.setBackgroundResource(R.drawable.ic_step_done);
                break;
            case 2:
                item_step1.setBackgroundResource(R.drawable.ic_step_done);
                item_step2.setBackgroundResource(R.drawable.ic_step_doing);
                break;
            case 3:
                item_step1.setBackgroundResource(R.drawable.ic_step_done);
                item_step2.setBackgroundResource(R.drawable.ic_step_done);
                item_step3.setBackgroundResource(R.drawable.ic_step_doing);
                return;
            default:
                return;
        }
        item_step3.setBackgroundResource(R.drawable.ic_step_done);
    }

    /**
     * isSuccess is unboxed, so passing null throws a NullPointerException.
     */
    public void showExitDialog(Boolean isSuccess) {
        AlaDialog dialog = new AlaDialog(context);
        // Not cancelable, so the button below is the only way to close the dialog and leave the
        // screen.
        dialog.setCancelable(false);
        String msg;
        if (isSuccess) {
            msg = getString(R.string.permission_reboot_tips);
        }else{
            msg = getString(R.string.permission_failed_try_again);
        }
        dialog.addMessage(msg);
        dialog.addButton(101, getString(R.string.ota_Complete), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog alaDialog) {
                // Disconnects the current device and clears the reference before the activity
                // finishes.
                bleManager.disconnect(bleDevice);
                bleDevice = null;
                finish();
            }
        });
        dialog.show();
    }

    /* Log recorder */
    public String appendLog(String message) {
        String allLog;
        // Trimming runs before the add, so the list grows to 251 entries and then stays there: at
        // 251, one entry is removed, leaving 250, and the new one brings it back to 251.
        if (logList.size() > 250) {
            String removed = logList.remove(0);
            // The removed entry is always the prefix of logString, so cutting off its length keeps
            // the two in step.
            logString = logString.substring(removed.length());
        }

        // An entry is the index in corner brackets, then the message and a newline, for example
        // 「7」connected followed by a newline.
        String entry = "「" + logIndex + "」" + message + "\n";
        logList.add(entry);
        allLog = logString + logList.get(logList.size() - 1);

        logString = allLog;
        logIndex++;
        return allLog;
    }
}
