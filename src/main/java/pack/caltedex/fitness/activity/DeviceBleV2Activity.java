/*
 * Sets up a firmware-update screen that scans for a Bluetooth device whose address matches one
 * saved in SharedPreferences. onCreate prepares a two-column list and opens the ALA_DEVICE_FITNESS
 * preferences. The scan callback compares each named device it finds with the address stored under
 * saveName plus "-DEVICEADDRESS". showLoading builds a transparent, non-cancelable loading dialog
 * the first time and shows or hides it on the UI thread, and onDestroy dismisses it. saveName is
 * not set in this class; the OTA subclass fills it from its intent.
 */
package pack.caltedex.fitness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AlaLog;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleScanCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alaui.activity.ToolbarActivity;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.ArrayList;
import java.util.List;

import app.fitness.callback.DeviceBleDismissDialogListener;
import app.fitness.callback.DeviceBleScanDialogListener;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.model.UuidModel;

public class DeviceBleV2Activity extends ToolbarActivity {
    public List<Object> devices;
    public RecyclerView deviceList;
    public AlaAdapter deviceAdapter;
    public AlaBle bleClient;
    public Dialog loadingDialog;
    public UuidModel uuidModel;
    public BleDevice foundDevice = null;
    public SharedPreferences prefs;
    public String saveName;

    /**
     * These are key suffixes. The scan callback reads the address under saveName + "-" +
     * addressKey, so a saveName of "watch" gives the key "watch-DEVICEADDRESS".
     */
    public String addressKey = "DEVICEADDRESS";
    public String snKey = "DEVICESN";
    public String mcuKey = "MCU";
    public String rfKey = "RF";
    public String syncKey = "SYNCHRONIZE";

    public String updateDescription = null;

    public int lastState = -1;
    public int lastError = -1;
    public int lastResult = -1;

    /**
     * Created during construction on the main thread, so it posts to the main looper.
     */
    Handler handler = new Handler();

    @Override
    public int getLayoutId2() {
        return R.layout.activity_device_ble;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.firmware_update);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devices = new ArrayList<>();
        deviceList = findViewById(R.id.deviceList);
        // Uses a two-column grid. deviceAdapter wraps the same devices list object.
        deviceList.setLayoutManager(new GridLayoutManager(this, 2));
        deviceAdapter = new AlaAdapter(devices);


        prefs = getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Can be called from any thread, because all the work is posted through runOnUiThread. The
     * dialog is built once and reused, and it is shown or dismissed only when its state differs,
     * so repeated calls with the same flag do nothing.
     */
    public void showLoading(boolean isShow) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null) {
                        loadingDialog = new Dialog(context);
                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        loadingDialog.setCancelable(false);
                        loadingDialog.setContentView(R.layout.da_loading);
                    }
                    boolean mIsShow = loadingDialog.isShowing();

                    if (isShow && !mIsShow) {
                        // The dialog is not shown while the activity is finishing. context is cast
                        // to Activity, so it must be one.
                        if (!((Activity) DeviceBleV2Activity.this.context).isFinishing()) {
                            loadingDialog.show();
                        }
                    } else if (!isShow && mIsShow) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            AlaLog.logError("showLoading error: " + e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        throw new NullPointerException();
    }

    /**
     * Matches each scan result against the saved address. A device with no name is ignored even
     * when its address matches.
     */
    public BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onStart(boolean isStart) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, ScanRecord scanRecord) {
            if (bluetoothDevice != null &&
                !TextUtils.isEmpty(bluetoothDevice.getName()) &&
                bluetoothDevice.getAddress().equals(prefs.getString(saveName + "-" + addressKey, ""))
            ) {
                // Wraps the match together with its signal strength and scan record, and keeps it
                // in foundDevice.
                BleDevice device = new BleDevice(bluetoothDevice, rssi, scanRecord);
                foundDevice = device;
                if (foundDevice != null) {
                    showLoading(true);
                    throw new NullPointerException();
                } else {
                    showLoading(false);

                    AlaDialog dialog = new AlaDialog(DeviceBleV2Activity.this);
                    dialog.addTitle(getString(R.string.device_ble_scan_fail));
                    dialog.addMessage(getString(R.string.device_ble_scan_fail_msg));
                    dialog.addButton(101, getString(R.string.doScan), new DeviceBleScanDialogListener(DeviceBleV2Activity.this));
                    dialog.addButton(100, getString(R.string.cancel), new DeviceBleDismissDialogListener(DeviceBleV2Activity.this));
                    dialog.show();
                }
            }
        }
    };
}
