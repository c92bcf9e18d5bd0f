/*
 * Lists, for the sport given by SPORT_ID, one row per UuidModel the sport uses, each paired with
 * the device SensorConnectionManager currently has connected for that model. While the screen
 * exists it is the manager's disconnect listener and refreshes the rows on each disconnect;
 * onDestroy unregisters it only if no other listener has replaced it. Sports 0, 1 and 7 ask for
 * location permission on creation, and their start button requires location to be on before it
 * opens ExerciseActivity. connectDevice checks Bluetooth, permission and location before opening a
 * scan dialog. Leaving the screen disconnects every BLE device when it was opened from home.
 */
package pack.caltedex.fitness.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fitness.device.DeviceUuidHolder;
import app.fitness.callback.DeviceSelectItemClickListener;
import app.device.SensorConnectionManager;
import app.device.SportsCatalog;
import app.ble.ui.BleScanDialog;
import app.util.AlaLog;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.widget.IconView;

import java.util.ArrayList;
import java.util.List;

import pack.caltedex.fitness.MyApplication;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.exercise.ExerciseActivity;
import pack.caltedex.fitness.adapter.DeviceSelectAdapterOld;
import pack.caltedex.fitness.model.AlaSports;
import pack.caltedex.fitness.model.UuidModel;

public class DeviceSelectActivity extends MyBaseActivity {

    public Button startButton;
    public RecyclerView deviceList;
    public DeviceSelectAdapterOld adapter;

    // 傳進來的
    public int sportId = 0;
    public boolean fromHome = false;

    /**
     * One holder per UuidModel, in the sport's order; the adapter wraps this list, so
     * refreshDevices updates the holders in place.
     */
    public List<DeviceUuidHolder> devices;
    public AlaSports sport;
    public SensorConnectionManager bleManager;

    public TextView titleView2;
    public IconView backIcon;

    public BleScanDialog connectDialog;

    /**
     * Kept in a field so onDestroy can tell whether the manager still holds this exact listener.
     */
    private SensorConnectionManager.DeviceDisconnectListener disconnectListener;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_exerciseinfo;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.select_device_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //findview
        startButton = findViewById(R.id.GoTrainingButton);
        deviceList = findViewById(R.id.devicesList);

        //bundle
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sportId = getIntent().getIntExtra("SPORT_ID", 0);
            fromHome = extras.getBoolean("IS_FROM_HOME");
        }

        // The start button is only visible when the screen was opened from home.
        if (!fromHome) {
            startButton.setVisibility(View.GONE);
        }

        sport = SportsCatalog.getInstance().findById(sportId);

        // 連結管理者
        bleManager = SensorConnectionManager.getInstance();
        // The manager holds a single disconnectListener field, so this replaces any listener
        // registered before.
        disconnectListener = new SensorConnectionManager
                .DeviceDisconnectListener() {
            @Override
            public void onDeviceDisconnect(BleDevice device) {
                refreshDevices(DeviceSelectActivity.this);
            }
        };
        bleManager.disconnectListener = disconnectListener;

        titleView2 = findViewById(R.id.TitleView2);
        titleView2.setText(getString(R.string.select_device_title));

        backIcon = findViewById(R.id.iconBack);

        // Same steps as onBackPressed: disconnect everything if opened from home, then close with
        // the right-push animation.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromHome) {
                    AlaBle alaBle = AlaBle.getInstance();
                    alaBle.disconnectAll();
                }

                DeviceSelectActivity.this.finish();
                DeviceSelectActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });


        // 初始化裝置清單，把sport要讀取的清單轉換顯示到adapter同時連動
        devices = new ArrayList<>();
        for (UuidModel uuidModel : sport.getUuidModelList()) {
            // 取得該型號目前連線的裝置
            DeviceUuidHolder device = new DeviceUuidHolder(uuidModel);
            // Each holder starts with the device already connected for its model, so the list
            // shows the current connection state at once.
            device.device = bleManager.getDeviceByModel(uuidModel);
            devices.add(device);
        }

        adapter = new DeviceSelectAdapterOld(devices);
        adapter.setOnItemClickListener(new DeviceSelectItemClickListener(this));
        deviceList.setLayoutManager(new LinearLayoutManager(context));
        deviceList.setAdapter(adapter);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sports 0, 1 and 7 need location on; other sports go straight to
                // ExerciseActivity with this screen's extras.
                if (!isLocationEnabled() && (sportId == 0 || sportId == 1 || sportId == 7))  // 還沒開啟 gps 開啟 gps
                {

                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    DeviceSelectActivity.this.startActivity(intent);
                } else {
                    startTargetActivity(ExerciseActivity.class, extras, false,true);
                }
            }
        });

        // For the location sports, permission is requested on creation; on failure a dialog lets
        // the user ask again with OK, which only shows a toast if that fails too, or give up with
        // Cancel and a toast.
        if (sportId == 0 || sportId == 1 || sportId == 7) {
            app.callback.ResultCallback callback = new app.callback.ResultCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                    AlaDialog dialog = new AlaDialog(DeviceSelectActivity.this);
                    dialog.addTitle(getString(R.string.connect_failure));
                    dialog.addMessage(getString(R.string.connect_failure));
                    dialog.addButton(100, getString(R.string.alert_btn_ok), new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            dialog.dismiss();

                            app.callback.ResultCallback callback = new app.callback.ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    //已拿到權限
                                }

                                @Override
                                public void onFailure() {
                                    Toast.makeText(MyApplication.appContext, R.string.connect_failure, Toast.LENGTH_SHORT).show();
                                }
                            };
                            checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, callback);
                        }
                    });
                    dialog.addButton(101, getString(R.string.alert_btn_cancel), new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            Toast.makeText(MyApplication.appContext, R.string.connect_failure, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            };
            checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, callback);
        }

    }

    @Override
    public void onDestroy() {
        // Clears the listener only if it is still this screen's, so a listener registered by a
        // later screen stays in place.
        if (bleManager != null && bleManager.disconnectListener == disconnectListener) {
            bleManager.disconnectListener = null;
        }
        super.onDestroy();
    }

    public static Intent createIntent(Context ctx, int sportId,
                                      boolean showStart, boolean fromHome) {
        Intent intent = new Intent(ctx, DeviceSelectActivity.class);
        intent.putExtra("SPORT_ID", sportId);
        intent.putExtra("SHOW_START", showStart);
        intent.putExtra("IS_FROM_HOME", fromHome);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button takes the same path as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from home, going back drops every BLE connection before the screen closes.
        if (fromHome) {
            AlaBle alaBle = AlaBle.getInstance();
            alaBle.disconnectAll();
        }

        DeviceSelectActivity.this.finish();
        DeviceSelectActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    // 刷新設備連線狀態
    public static void refreshDevices(DeviceSelectActivity context) {
        // Asks the manager again for each holder's connected device, then redraws the whole list;
        // called from the disconnect listener.
        for (DeviceUuidHolder uuidHolder : context.devices) {
            uuidHolder.device = context.bleManager.getDeviceByModel(uuidHolder.uuidModel);
        }

        RecyclerView.Adapter adapter = context.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Below Android 6.0 (M) location is treated as on; from M on, the GPS or the network provider
     * must be enabled.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        boolean checkGPS = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) this
                    .context.getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            checkGPS = isGpsProviderEnabled || isNetworkProviderEnabled;
        }

        return checkGPS;
    }

    /**
     * Applies the same checks as DeviceProductV2Activity.startScanning, but as an instance method
     * with the caller's listener. A missing permission opens a dialog that can request it, instead
     * of only showing a toast.
     */
    public void connectDevice(UuidModel model, BleScanDialog.OnDeviceSelectListener deviceListener) {
        // 詢問 Ble 是否可用
        try {
            AlaBle alaBle = AlaBle.getInstance();
            if (!alaBle.isSupportBle()) {
                showError(getString(R.string.ble_sdk_not_support));
            } else if (!alaBle.isBleEnable()) {// 檢查 Ble 是否已開啟

                // 未開啟
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // This only asks the user to turn Bluetooth on; the scan has to be started again
                // afterwards.
                startActivity(enableBtIntent);

            } else {
                // 檢查 Bluetooth 權限
                boolean checkBlePermission = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkBlePermission = this
                            .checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                            .PERMISSION_GRANTED;
                }
                if (checkBlePermission) {
                    // 檢查是否有開啟GPS
                    if (isLocationEnabled()) {
                        // Ble 啟動時，要換成 ble 掃描的dialog，和交還 deviceItem 的方式
                        connectDialog = new BleScanDialog(this.context);
                        connectDialog.setUuidModel(model);
                        connectDialog.deviceListener = deviceListener;
                        connectDialog.show();
                    } else {
                        // 強制開啟GPS
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                } else {
                    // OK dismisses and requests coarse and fine location, with a toast if that
                    // fails; Cancel shows the same failure toast and dismisses.
                    final AlaDialog dialog = new AlaDialog(this);
                    dialog.addTitle(getString(R.string.connect_failure));
                    dialog.addMessage(getString(R.string.connect_failure));
                    dialog.addButton(100, getString(R.string.alert_btn_ok), new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            dialog.dismiss();

                            app.callback.ResultCallback callback = new app.callback.ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    //已拿到權限
                                }

                                @Override
                                public void onFailure() {
                                    Toast.makeText(MyApplication.appContext, R.string.connect_failure, Toast.LENGTH_SHORT).show();
                                }
                            };
                            checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, callback);
                        }
                    });
                    dialog.addButton(101, getString(R.string.alert_btn_cancel), new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            Toast.makeText(MyApplication.appContext, R.string.connect_failure, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        } catch (Exception e) {
            // Any exception in the checks or while building the dialog is logged and shown to the
            // user rather than thrown.
            AlaLog.logError(e.getMessage());
            showError(e.getMessage());
        }
    }
}
