/*
 * Shows a saved fitness device's stored details and runs its firmware update, backup-firmware
 * restore, equipment-log upload and clear-setting actions from one recycler list. onCreate builds
 * the list from SharedPreferences values keyed by the saved name, picks the device slot and UUID
 * model from that name, and scans for the saved address; the scan callback connects through the
 * shared SensorConnectionManager. The firmware flow runs checkEquipment (or older request paths
 * when directUpdate is false), then loadNewFw or loadBackFw, downloadFirmware and startOta.
 * showUpdateInfo, loadNewFw, loadBackFw, showErrorMessage and showMessage each clear and rebuild
 * the shared items list as a new page. disconnectAndExit closes every connection before finishing,
 * and restarts the app if an OTA was started.
 */
package pack.caltedex.fitness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fitness.callback.DeviceConnectCallback;
import app.fitness.callback.DeviceInfoCheckFirmwareCallback;
import app.fitness.callback.DeviceInfoDismissDialogListener;
import app.fitness.callback.DeviceInfoScanDialogListener;
import app.fitness.callback.DeviceInfoUploadCallback;
import app.fitness.callback.DeviceOtaListener;
import app.fitness.feature.callback.DeviceUpdateClickListener;
import app.fitness.callback.DeviceUpdateErrorCallback;
import app.fitness.callback.DeviceUpdateInfoCallback;
import app.device.SensorConnectionManager;

import app.download.FileDownloader;
import app.util.AlaLog;
import app.util.UserCache;
import app.ui.item.BaseItem;
import app.ui.item.CenteredMessageItem;
import app.ui.item.DeviceInfoItem2;
import app.ui.item.IconItem;
import app.ui.item.LoadingBarItem;
import app.ui.item.LogItem;
import app.ui.item.MessageItem;
import app.ui.item.OtaIconItem;
import app.ui.item.TitleValueItem;
import app.ui.item.WarningItem;
import app.keyboard.ItemClickListener;
import app.util.FormatUtils;
import app.text.StringFormats;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.callback.BleScanCallback;
import com.caltedex.alable.constant.AlaModelId;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.devicelog.EquipmentLog;
import com.caltedex.alable.manager.btm.BtmTreadmillManager;
import com.caltedex.alalib.bean.app_info_7000.api_7001_get_update_file.GetUpdateFileRequest;
import com.caltedex.alalib.bean.app_info_7000.api_7004_check_FW_version.CheckFwRequest;
import com.caltedex.alalib.bean.app_info_7000.api_7009_upload_device_log.UploadLogRequest;
import com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA.CheckEquipmentRequest;
import com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA.CheckEquipmentResponse;
import com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA.CheckEquipment_Result;
import com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA.CheckEquipment_Result_BackFw;
import com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA.CheckEquipment_Result_NewFw;
import com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA.CheckEquipment_Result_NewFw_Description;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.ToolbarActivity;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.dialog.AlaDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.jessyan.progressmanager.body.ProgressInfo;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.model.UuidModel;

public class DeviceInfoV2Activity extends ToolbarActivity {

    /**
     * Chooses the firmware path: true sends the equipment check request and downloads from the
     * returned URL as is; false sends the firmware-check request and the update-file request
     * instead, and builds the download URL from fwUrl plus fwTitle.
     */
    public boolean directUpdate = true;

    public AlaBle alaBle;
    public SensorConnectionManager sensorManager;
    public SensorConnectionManager.DeviceDisconnectListener disconnectListener;
    /**
     * Starts as the manager's stored device for the model, then is replaced by a fresh BleDevice
     * when the scan sees the saved address; disconnectAndExit sets it back to null.
     */
    public BleDevice bleDevice = null;
    /**
     * Supplies the service UUID that filters every scan, so it must be set before onCellClick can
     * scan again.
     */
    public UuidModel uuidModel;
    public BtmTreadmillManager treadmillManager;

    public SharedPreferences prefs;
    /**
     * showMessage replaces this with a new Handler, and pollRunnable always posts through
     * whichever instance the field holds at that moment.
     */
    public Handler handler = new Handler();

    public RecyclerView recyclerView;
    public AlaAdapter adapter;
    /**
     * Shared by the adapter, so each page is built by clearing this list, adding items and
     * notifying the adapter.
     */
    public List<Object> items;

    /**
     * Position of the device summary cell; it is always 0 after buildItems, because the list is
     * cleared first.
     */
    public int deviceInfoIndex = -1;

    /**
     * Set from the equipment check response; fwTitle is also the file name under the OTA cache
     * folder, so the download and startOta must use the same value.
     */
    public String fwTitle, fwUrl;
    public String token, saveName;
    /**
     * Stored values are read as saveName + "-" + key, so a device saved as "T1" keeps its serial
     * under "T1-DEVICESN" and its MCU version under "T1-MCU"; deviceSetKey alone is global and
     * holds the set of saved names.
     */
    public String deviceSetKey = "DEVICE_SET";
    public String addressKey = "DEVICEADDRESS";
    public String snKey = "DEVICESN";
    public String mcuKey = "MCU";
    public String mcuCodeKey = "MCU_CODE";
    public String rfKey = "RF";
    public String rfCodeKey = "RF_CODE";
    public String customizationKey = "VER_CUSTOMIZATION_CODE";
    public String syncKey = "SYNCHRONIZE";

    public Dialog loadingDialog;

    /**
     * Holds the latest confirmation or state dialog; showStateDialog shows whatever it references
     * at the end.
     */
    public AlaDialog currentDialog;

    /**
     * Cleared by the disconnect listener registered in onCreate; every firmware and log action
     * checks it before doing any work.
     */
    public Boolean deviceConnected = false;
    /**
     * Once an update page is showing, back presses open the cancel-update dialog instead of
     * leaving.
     */
    public Boolean showingUpdate = false;

    /**
     * Set by startOta; makes disconnectAndExit relaunch WelcomeActivity and end the process
     * instead of just finishing.
     */
    public boolean restartOnExit = false;

    /** Set while an OTA runs, so that only the first finish report changes the list. */
    public boolean otaRunning = false;


    /**
     * onCreate reads both extras through getExtras(), so the activity must be started with an
     * intent built here, or an equivalent one carrying both keys.
     */
    public static Intent createIntent(Context context, String token, String saveName) {
        Intent j = new Intent(context, DeviceInfoV2Activity.class);
        j.putExtra("token", token);
        j.putExtra("saveName", saveName);
        return j;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_device_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list, preferences, listeners and BLE state must all exist before buildItems and the
        // scan run, which is why they are set up in this order.
        super.onCreate(savedInstanceState);

        items = new ArrayList<Object>();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AlaAdapter(items);

        Intent i = getIntent();
        token = i.getExtras().getString("token");
        saveName = i.getExtras().getString("saveName");

        prefs = getSharedPreferences("ALA_DEVICE_FITNESS", Activity.MODE_PRIVATE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        alaBle = AlaBle.getInstance();
        sensorManager = SensorConnectionManager.getInstance();
        // The same listener is stored in both places so onDestroy can tell whether the manager
        // still holds this activity's listener before clearing it.
        sensorManager.disconnectListener = disconnectListener = new SensorConnectionManager.DeviceDisconnectListener() {
            @Override
            public void onDeviceDisconnect(BleDevice bleDevice) {
                deviceConnected = false;
            }
        };

        buildItems();


        if (!alaBle.isSupportBle()) {
            showError(getString(R.string.error_default));
        } else {
            if (alaBle.isBleEnable()) {
                // Drops every existing link first, so the scan below starts from a disconnected
                // state and the connect that follows creates a new session.
                alaBle.disconnectAll();

                String deviceName = saveName;
                bleDevice = sensorManager.treadmillDevice;

                // The loops run treadmill, bike, rower in that order and later matches overwrite
                // earlier ones; a name containing both a bike id and a rower id ends on the rower
                // device, and with no match the treadmill device stays.
                for (String name : AlaModelId.Treadmill) {
                    if (deviceName.contains(name))
                        bleDevice = sensorManager.treadmillDevice;
                }
                for (String name : AlaModelId.Bike) {
                    if (deviceName.contains(name))
                        bleDevice = sensorManager.spinBikeDevice;
                }
                for (String name : AlaModelId.Rower) {
                    if (deviceName.contains(name)) {
                        bleDevice = sensorManager.rowerDevice;
                        break;
                    }
                }


                // Same precedence as the device loops above; the chosen model's service UUID is
                // the only scan filter, so devices of other types are never reported.
                uuidModel = UuidModel.getTreadmillModel();

                for (String name : AlaModelId.Treadmill) {
                    if (deviceName.contains(name))
                        uuidModel = UuidModel.getTreadmillModel();
                }
                for (String name : AlaModelId.Bike) {
                    if (deviceName.contains(name))
                        uuidModel = UuidModel.getSpinBikeModel();
                }
                for (String name : AlaModelId.Rower) {
                    if (deviceName.contains(name)) {
                        uuidModel = UuidModel.getRowerModel();
                        break;
                    }
                }

                // Without Bluetooth support or with Bluetooth off, no scan starts and the page
                // only shows an error, leaving deviceConnected false.
                alaBle.startScan(null, new String[]{uuidModel.getService()}, scanCallback);
            } else {
                showError(getString(R.string.error_bluetooth_not_enable2));
            }
        }

    }

    /**
     * 0 means no saved device matched during this scan, 1 means a connection has been requested;
     * it stops repeated scan results from connecting twice and tells onFinish whether to warn.
     */
    public int scanState = 0;
    public BleScanCallback scanCallback = new BleScanCallback() {

        @Override
        public void onStart(boolean startScanSuccess) {
            scanState = 0;
        }

        @Override
        public void onLeScan(BluetoothDevice device1, int rssi, ScanRecord scanRecord) {

            // Only named devices whose address equals the stored address for this saved name are
            // taken, so any other nearby unit of the same type is ignored.
            if (device1 != null) {
                if (!TextUtils.isEmpty(device1.getName())) {
                    String address = device1.getAddress();
                    if (address.equals(prefs.getString(saveName + "-" + addressKey, ""))) {

                        bleDevice = new BleDevice(device1, rssi, scanRecord);

                        // Devices whose stored serial fails isSnSupported are still recorded in
                        // bleDevice but never connected, which keeps scanState at 0 and makes
                        // onFinish show the not-found toast.
                        if (FormatUtils.isSnSupported(prefs.getString(saveName + "-" + snKey, ""))) {
                            if (scanState == 0) {
                                scanState = 1;

                                if (bleDevice != null) {
                                    showLoading(true);
                                    // The connect callback is registered before connectDevice so
                                    // no connection event can arrive without a listener; onDestroy
                                    // clears it only if it still points at this activity.
                                    sensorManager.connectionListener = new DeviceConnectCallback(DeviceInfoV2Activity.this);

                                    sensorManager.connectDevice(uuidModel, bleDevice);

                                } else {
                                    showLoading(false);

                                    AlaDialog alaDialog = new AlaDialog(DeviceInfoV2Activity.this);
                                    alaDialog.addTitle(getString(R.string.device_info_disconnected_title));
                                    alaDialog.addMessage(getString(R.string.device_info_disconnected_message));

                                    alaDialog.addButton(101, getString(2131756956), new DeviceInfoScanDialogListener(DeviceInfoV2Activity.this));
                                    alaDialog.addButton(100, getString(R.string.cancel), new DeviceInfoDismissDialogListener(DeviceInfoV2Activity.this));
                                    alaDialog.show();
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // scanState is still 0 only when no accepted device was seen during the scan, so the
            // toast is skipped after a connect attempt.
            if (scanState == 0) {
                Toast.makeText(context, getString(R.string.error_can_not_find_device), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Rebuilds the main page: the device summary always, the update section only for serials
     * passing isSnSupported, the log section only for serials passing isOtaV2, then the
     * clear-setting row.
     */
    public final void buildItems() {
        titleView.setText(getString(R.string.device_info));
        items.clear();
        // Setting the same adapter again makes the list rebind from scratch, which each page
        // builder relies on after clearing items.
        recyclerView.setAdapter(adapter);

        items.add(new DeviceInfoItem2(DeviceInfoV2Activity.this, prefs.getString(saveName + "-" + snKey, ""),
                prefs.getString(saveName + "-" + mcuKey, ""),
                prefs.getString(saveName + "-" + rfKey, ""),
                String.valueOf((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(prefs.getString(saveName + "-" + syncKey, "200000000000"))))),
                false, false, false));
        deviceInfoIndex = items.size() - 1;

        if (FormatUtils.isSnSupported(prefs.getString(saveName + "-" + snKey, ""))) {
            items.add(new IconItem(getString(R.string.update)));

            items.add(new TitleValueItem(getString(R.string.device_info_check_firmware), ">", new ItemClickListener() {
                @Override
                public void onItemClick(View view, BaseItem baseItem, int position) {
                    // Firmware rows do nothing but show a warning until a connection exists,
                    // because the check request and the later OTA both need the connected unit.
                    if (deviceConnected) {
                        if (directUpdate) {
                            checkEquipment(false);
                        } else {

                            // Older path used when directUpdate is false: the check is sent with
                            // the stored serial and MCU/RF versions, and its result is handled by
                            // DeviceInfoCheckFirmwareCallback.
                            CheckFwRequest checkFwRequest = new CheckFwRequest();
                            checkFwRequest.setToken(token);
                            checkFwRequest.setEquipmentSN(prefs.getString(saveName + "-" + snKey, ""));
                            checkFwRequest.setVersionMCU(prefs.getString(saveName + "-" + mcuKey, ""));
                            checkFwRequest.setVersionRF(prefs.getString(saveName + "-" + rfKey, ""));

                            sendRequest(7004, checkFwRequest, new DeviceInfoCheckFirmwareCallback(DeviceInfoV2Activity.this));
                        }
                    } else {
                        AlaDialog alaDialog = new AlaDialog(DeviceInfoV2Activity.this);
                        alaDialog.addTitle(getString(R.string.warning));
                        alaDialog.addMessage(getString(R.string.error_can_not_find_device));
                        alaDialog.addButton(101, getString(R.string.ok), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        alaDialog.show();
                    }
                }
            }));
            items.add(new TitleValueItem(getString(R.string.device_info_backup_firmware), ">", new ItemClickListener() {
                @Override
                public void onItemClick(View view, BaseItem baseItem, int position) {
                    if (deviceConnected) {
                        currentDialog = new AlaDialog(DeviceInfoV2Activity.this);
                        currentDialog.addTitle(getString(R.string.warning));
                        currentDialog.addMessage(getString(R.string.device_info_backup_firmware));
                        currentDialog.addButton(101, getString(R.string.continueButton), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                                if (directUpdate) {
                                    // The backup flag asks the equipment check for the backup
                                    // firmware; on success checkEquipment goes straight to
                                    // loadBackFw without an info page.
                                    checkEquipment(true);
                                } else {
                                    loadBackFw();
                                }
                            }
                        });
                        currentDialog.addButton(100, getString(R.string.cancel), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        currentDialog.setCancelable(false);
                        currentDialog.show();
                    } else {
                        AlaDialog alaDialog = new AlaDialog(DeviceInfoV2Activity.this);
                        alaDialog.addTitle(getString(R.string.warning));
                        alaDialog.addMessage(getString(R.string.error_can_not_find_device));
                        alaDialog.addButton(101, getString(R.string.ok), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        alaDialog.show();
                    }
                }
            }));
        }

        if (FormatUtils.isOtaV2(prefs.getString(saveName + "-" + snKey, ""))) {
            items.add(new IconItem(getString(R.string.device_info_activity)));

            items.add(new TitleValueItem(getString(R.string.start), ">", new ItemClickListener() {
                @Override
                public void onItemClick(View view, BaseItem baseItem, int position) {

                    if (deviceConnected) {
                        currentDialog = new AlaDialog(DeviceInfoV2Activity.this);
                        currentDialog.addTitle(getString(R.string.warning));
                        currentDialog.addMessage(getString(R.string.start));
                        currentDialog.addButton(101, getString(R.string.continueButton), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                                // Passing true starts log collection and polling, not just a
                                // message display.
                                showMessage(getString(R.string.start), true);
                            }
                        });
                        currentDialog.addButton(100, getString(R.string.cancel), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        currentDialog.setCancelable(false);
                        currentDialog.show();
                    } else {
                        AlaDialog alaDialog = new AlaDialog(DeviceInfoV2Activity.this);
                        alaDialog.addTitle(getString(R.string.warning));
                        alaDialog.addMessage(getString(R.string.error_can_not_find_device));
                        alaDialog.addButton(101, getString(R.string.ok), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        alaDialog.show();
                    }
                }
            }));
        }

        items.add(new IconItem(""));

        items.add(new WarningItem(getString(R.string.clearSetting), new ItemClickListener() {
            @Override
            public void onItemClick(View view, BaseItem baseItem, int position) {
                AlaDialog alaDialog = new AlaDialog(DeviceInfoV2Activity.this);
                alaDialog.addTitle(getString(R.string.clearSetting) + " " + saveName);
                alaDialog.addMessage(getString(R.string.clearSettingMessage));
                alaDialog.addButton(101, getString(R.string.ok), new AlaDialog.ClickListener() {
                    @Override
                    public void onClick(AlaDialog dialog) {
                        dialog.dismiss();

                        // A missing set falls back to an empty HashSet, so clearing an unknown
                        // name still writes an empty set and exits.
                        Set<String> deviceSet = prefs.getStringSet(deviceSetKey, new HashSet<String>());

                        if (deviceSet.contains(saveName)) {
                            deviceSet.remove(saveName);
                        }

                        // clear the key first so the modified set is written again
                        prefs.edit().putStringSet(deviceSetKey, null).apply();
                        prefs.edit().putStringSet(deviceSetKey, deviceSet).apply();


                        // After the saved name is removed the activity disconnects and closes
                        // instead of rebuilding the page.
                        disconnectAndExit();
                    }
                });
                alaDialog.show();
            }
        }));

        adapter.notifyDataSetChanged();
    }

    /**
     * A tap on a device cell scans again for the saved address while the equipment is not connected.
     */
    public void onCellClick() {
        // Scans again only while disconnected; a tap while connected does nothing. scanState is
        // reset to 0 by onStart, so a new match can connect again.
        if (!deviceConnected) {
            alaBle.startScan(null, new String[]{uuidModel.getService()}, scanCallback);
        }
    }

    /**
     * Safe to call from any thread: the work is posted to the UI thread, the dialog is created
     * once and reused, and repeated calls with the same value change nothing.
     */
    public void showLoading(final boolean show) {
        try {
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (loadingDialog == null) {

                        loadingDialog = new Dialog(context);
                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        loadingDialog.setCancelable(false);
                        loadingDialog.setContentView(R.layout.dialog_loading);

                    }

                    boolean dialogIsShowing = loadingDialog.isShowing();
                    if ((show && !dialogIsShowing)) {
                        // Showing a dialog on an activity that is finishing would fail, so the
                        // show is skipped then; a later false call then finds it not showing and
                        // also does nothing.
                        if (!((Activity) context).isFinishing())
                            loadingDialog.show();

                    } else if (!show && dialogIsShowing) {
                        loadingDialog.dismiss();
                    }

                }
            });
        } catch (Exception e) {
            StringFormats.logException(e, new StringBuilder("showLoading error: "));
        }
    }

    /**
     * Turns the list into a progress page and records the positions of the bar and the message so
     * setProgress can refresh just those two rows.
     */
    public void loadNewFw() {

        // Marks the update as in progress so back presses open the cancel dialog from here on.
        showingUpdate = true;

        items.clear();
        recyclerView.setAdapter(adapter);

        items.add(new OtaIconItem(2131755104));

        items.add(loadingItem = new LoadingBarItem());
        loadingIndex = items.size() - 1;

        items.add(centeredItem = new CenteredMessageItem(getString(R.string.loading)));
        messageIndex = items.size() - 1;

        adapter.notifyDataSetChanged();

        if (directUpdate) {
            downloadFirmware();
        } else {
            GetUpdateFileRequest request = new GetUpdateFileRequest();
            request.setEquipmentSN(prefs.getString(saveName + "-" + snKey, ""));
            request.setUpdateType("0");
            // Update type "0" requests the new-firmware file on the older path; loadBackFw sends
            // "3" with a different callback.
            sendRequest(7001, request, new DeviceUpdateInfoCallback(DeviceInfoV2Activity.this));
        }

    }

    /**
     * Same progress page as loadNewFw; the branches differ only on the older path, where the
     * update type and the callback change.
     */
    public void loadBackFw() {

        showingUpdate = true;

        items.clear();
        recyclerView.setAdapter(adapter);

        items.add(new OtaIconItem(2131755104));

        items.add(loadingItem = new LoadingBarItem());
        loadingIndex = items.size() - 1;

        items.add(centeredItem = new CenteredMessageItem(getString(R.string.loading)));
        messageIndex = items.size() - 1;

        adapter.notifyDataSetChanged();

        if (directUpdate) {
            downloadFirmware();
        } else {
            GetUpdateFileRequest request = new GetUpdateFileRequest();
            request.setEquipmentSN(prefs.getString(saveName + "-" + snKey, ""));
            request.setUpdateType("3");
            sendRequest(7001, request, new DeviceUpdateErrorCallback(DeviceInfoV2Activity.this));
        }

    }

    /**
     * Both branches save the file under the OTA cache folder with fwTitle as its name, which is
     * exactly the file startOta opens, and both start the OTA when the download finishes.
     */
    public void downloadFirmware() {

        String s = "";
        FileDownloader.DownloadCallback onDownloadCallback;
        if (directUpdate) {
            s = fwUrl;
            onDownloadCallback = new FileDownloader.DownloadCallback() {
                @Override
                public void onProgress2(ProgressInfo progressInfo) {
                    setProgress(getString(R.string.ota_below_check_complete), progressInfo.getPercent());
                }

                @Override
                public void onFinish() {
                    startOta(DeviceInfoV2Activity.this);
                }

                @Override
                public void onFail(String error) {
                    AlaLog.logWarn("onDownloadFailed " + error);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Download failures are reported on the UI thread, because
                            // showErrorMessage rebuilds the list and the adapter.
                            showErrorMessage(getString(R.string.device_info_ota_failed));
                        }
                    });
                }
            };
        } else {
            s = fwUrl + fwTitle;
            onDownloadCallback = new FileDownloader.DownloadCallback() {
                @Override
                public void onProgress2(ProgressInfo progressInfo) {
                }

                @Override
                public void onFinish() {
                    startOta(DeviceInfoV2Activity.this);
                }

                @Override
                public void onFail(String error) {
                    AlaLog.logWarn("onDownloadFailed " + error);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorMessage(getString(R.string.device_info_ota_failed));
                        }
                    });
                }
            };
        }

        FileDownloader.getInstance().downloadFile(s, UserCache.getOtaPath(context), fwTitle, onDownloadCallback);
    }

    /**
     * Static and given the activity so callbacks outside this class can start the OTA;
     * restartOnExit is set before the transfer so any later exit relaunches the app.
     */
    public static void startOta(DeviceInfoV2Activity activity) {
        activity.restartOnExit = true;
        activity.otaRunning = true;
        File otaFile = new File(UserCache.getOtaPath(activity.context), activity.fwTitle);
        AlaLog.logVerbose("OTA 開始 " + activity.fwTitle + " → " + activity.prefs.getString(activity.saveName + "-" + activity.snKey, ""));
        if (FormatUtils.isOtaV2(activity.prefs.getString(activity.saveName + "-" + activity.snKey, ""))) {
            // Serials passing isOtaV2 switch the treadmill manager to its V2 mode before the
            // transfer starts, since the mode must be set first.
            activity.treadmillManager.setOTAV2(true);
        }

        activity.treadmillManager.startOta(otaFile, new DeviceOtaListener(activity));

    }

    ///// update flow /////
    public int loadingIndex = -1;
    /**
     * Valid only after loadNewFw or loadBackFw; together with loadingItem and centeredItem they
     * are the progress page's rows.
     */
    public int messageIndex = -1;
    public LoadingBarItem loadingItem;
    public CenteredMessageItem centeredItem;

    /**
     * Must run after loadNewFw or loadBackFw has built the progress page, since it changes those
     * two item objects in place and refreshes only their positions instead of rebuilding the list.
     */
    public void setProgress(String message, int progress) {
        centeredItem.message = message;
        loadingItem.progress = progress;
        adapter.notifyItemChanged(loadingIndex);
        adapter.notifyItemChanged(messageIndex);
    }

    /**
     * Replaces the page with an error and a retry row; the retry always runs loadNewFw, whichever
     * flow failed.
     */
    public void showErrorMessage(String message) {
        titleView.setText(getString(R.string.update));
        items.clear();
        recyclerView.setAdapter(adapter);

        items.add(new IconItem(getString(R.string.update)));
        items.add(new MessageItem(message));

        items.add(new WarningItem(getString(R.string.update), R.drawable.ic_update_firmware, getResources().getColor(R.color.red), new ItemClickListener() {
            @Override
            public void onItemClick(View view, BaseItem baseItem, int position) {
                loadNewFw();
            }
        }));
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the equipment check with the stored serial, customization code and MCU code plus the
     * device locale; with backup true the response's backup firmware is used, otherwise its new
     * firmware.
     */
    public void checkEquipment(final boolean backup) {

        CheckEquipmentRequest request = new CheckEquipmentRequest();
        request.setToken(token);
        request.setequipmentSN(prefs.getString(saveName + "-" + snKey, ""));
        request.setcustomizationCode(prefs.getString(saveName + "-" + customizationKey, ""));
        request.setcheckVersionType("1");
        request.setcheckVersionCode(prefs.getString(saveName + "-" + mcuCodeKey, ""));
        request.setbackupVersion(backup);
        request.setcountryRegion(Locale.getDefault().getCountry());
        request.setlanguages(Locale.getDefault().getLanguage());

        sendRequest(7022, request, new BaseActivity.ResultCallback() {
            @Override
            public void onRequest(BaseRequest request) {

            }

            @Override
            public void onSuccess(BaseResponse response) {
                showLoading(false);
                CheckEquipmentResponse checkEquipmentResponse = (CheckEquipmentResponse) response;
                CheckEquipment_Result result = checkEquipmentResponse.getcheckResult();

                if (backup) {
                    CheckEquipment_Result_BackFw backFw = result.getBackFw();
                    // A backup response without a file URL ends here without any dialog or page
                    // change.
                    if (backFw.getupdateFileUrl() != null) {
                        backFw.getDescriptionInfo();

                        fwTitle = backFw.getDescriptionInfo().gettitle();
                        fwUrl = backFw.getupdateFileUrl();

                        loadBackFw();
                    }
                } else {
                    CheckEquipment_Result_NewFw newFw = result.getNewFw();
                    // A missing URL means no newer firmware, so the already-updated dialog is
                    // shown instead of the info page.
                    if (newFw.getupdateFileUrl() != null) {

                        CheckEquipment_Result_NewFw_Description firmwareInfo = newFw.getDescriptionInfo();

                        fwTitle = newFw.getDescriptionInfo().gettitle();
                        fwUrl = newFw.getupdateFileUrl();

                        // Only the title and description are shown here; fwTitle and fwUrl are
                        // already stored, ready for the download started from the update button.
                        showUpdateInfo(firmwareInfo.gettitle(), firmwareInfo.getdescription());

                    } else {
                        AlaDialog alaDialog = new AlaDialog(DeviceInfoV2Activity.this);
                        alaDialog.addTitle(getString(R.string.warning));
                        alaDialog.addMessage(getString(R.string.device_info_updated));
                        alaDialog.addButton(101, getString(R.string.device_info_disconnected_finish), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        currentDialog = alaDialog;
                        currentDialog.setCancelable(false);
                        currentDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                showLoading(false);
                AlaDialog alaDialog = new AlaDialog(DeviceInfoV2Activity.this);
                alaDialog.addTitle(getString(R.string.warning));
                // The server's error text is added directly as a dialog item rather than through
                // addMessage.
                alaDialog.items.add(new AlaDialog.DialogItem(error));
                alaDialog.addButton(101, getString(R.string.ok), new AlaDialog.ClickListener() {
                    @Override
                    public void onClick(AlaDialog dialog) {
                        dialog.dismiss();
                    }
                });
                alaDialog.show();
            }
        });
    }

    /**
     * Replaces the list with the firmware title, its description and an update button handled by
     * DeviceUpdateClickListener.
     */
    public void showUpdateInfo(String title, String message) {
        titleView.setText(getString(R.string.update));
        items.clear();
        recyclerView.setAdapter(adapter);

        items.add(new IconItem(title));
        items.add(new MessageItem(message));

        items.add(new WarningItem(getString(R.string.update), R.drawable.ic_update_firmware, getResources().getColor(R.color.red), new DeviceUpdateClickListener(DeviceInfoV2Activity.this)));

        adapter.notifyDataSetChanged();
    }

    /**
     * Checks once per second whether equipment log collection is still running; when it stops, it
     * hides the loading dialog and shows EquipmentLog.returnMessage. Removing before posting keeps
     * at most one pending run.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {

            if (!EquipmentLog.isEquipmentLogRun()) {

                showLoading(false);
                handler.removeCallbacks(pollRunnable);
                // Passing false shows the result without starting another collection.
                showMessage(EquipmentLog.returnMessage, false);
            } else {

                handler.removeCallbacks(pollRunnable);
                handler.postDelayed(pollRunnable, 1000);
            }
        }
    };

    /**
     * Shows the log page and, when isLoading is true, starts collecting the equipment log, which
     * the upload callback sends with the stored serial, the device and the token.
     */
    public void showMessage(String message, boolean isLoading) {
        items.clear();
        recyclerView.setAdapter(adapter);

        items.add(new OtaIconItem(2131755146));

        items.add(new LogItem(message, new ItemClickListener() {
            @Override
            public void onItemClick(View view, BaseItem baseItem, int position) {
            }
        }));

        adapter.notifyDataSetChanged();

        if (isLoading) {

            showLoading(true);
            // A new Handler is made before posting; the first check runs 500 ms later, then
            // pollRunnable keeps checking every second.
            handler = new Handler();
            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, 500);

            try {

                EquipmentLog.createEquipmentLog(context, treadmillManager, new DeviceInfoUploadCallback(this, prefs.getString(saveName + "-" + snKey, ""), bleDevice, token));

            } catch (Exception e) {
                Toast.makeText(context, getString(2131757262), Toast.LENGTH_SHORT).show();
                // Clears EquipmentLog's run flag after a failed start, so the next poll sees
                // collection as stopped and back presses can leave again.
                EquipmentLog.EquipmentLogisRun = false;
            }
        }
    }

    /**
     * Clears the characteristic callbacks before disconnecting and nulls bleDevice, so a second
     * call skips that step and only runs disconnectAll again.
     */
    public final void disconnectAndExit() {
        if (bleDevice != null) {
            AlaBle.getInstance().clearCharacterCallback(bleDevice);
            alaBle.disconnect(bleDevice);
            bleDevice = null;
        }
        alaBle.disconnectAll();

        showLoading(true);
        // The loading dialog stays for 500 ms before finish, giving the disconnects time to go
        // through.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoading(false);

                finish();

                // After an OTA the app is relaunched in a new task and this process is ended, so
                // the next session starts fresh.
                if (restartOnExit) {
                    Intent intent = new Intent(context, WelcomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }, 500L);
    }

    /**
     * During an update the cancel dialog decides whether to leave; otherwise back does nothing
     * while log collection runs and exits once it has stopped.
     */
    public void handleBack() {

        if (showingUpdate) {
            showStateDialog("Activity");
        } else {
            if (!EquipmentLog.isEquipmentLogRun()) {
                disconnectAndExit();
            }
        }

    }

    /**
     * Builds the log line from the state, the phone brand, the SDK level and the message; state
     * "Fail" on SDK 33 gives "Ⓐfitness_Fail「", the brand, " (os:33)」＊" and then the message. Every
     * result is ignored.
     */
    public void sendLog(String token, String message, String state) {
        UploadLogRequest uploadRequest = new UploadLogRequest();
        uploadRequest.setToken(token);
        uploadRequest.setMessage("Ⓐfitness_" + state + "「" + Build.BRAND + " (os:" + Build.VERSION.SDK_INT + ")" + "」＊"+message);
        sendRequest(7009, uploadRequest, new BaseActivity.ResultCallback() {
            @Override
            public void onRequest(BaseRequest request) {

            }

            @Override
            public void onSuccess(BaseResponse response) {


            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * "Fail" and "Gatt" build the same failure dialog, "Battery" builds the low-battery one, and
     * each of these exits when confirmed; "Activity" offers to stay or to exit. Any other state
     * builds nothing, so the final lines act on whatever currentDialog already holds.
     */
    public void showStateDialog(String state) {

        if (state.equals("Fail")) {

            (currentDialog = new AlaDialog(DeviceInfoV2Activity.this)).addTitle(this.getString(R.string.device_info_general_title));
            currentDialog.addMessage(this.getString(R.string.device_info_ota_failed));
            currentDialog.addButton(101,
                    this.getString(R.string.device_info_disconnected_positive), new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            dialog.dismiss();
                            disconnectAndExit();
                        }
                    });
        } else if (state.equals("Gatt")) {

            (currentDialog = new AlaDialog(DeviceInfoV2Activity.this)).addTitle(this.getString(R.string.device_info_general_title));
            currentDialog.addMessage(this.getString(R.string.device_info_ota_failed));
            currentDialog.addButton(101,
                    this.getString(R.string.device_info_disconnected_positive), new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            dialog.dismiss();
                            disconnectAndExit();
                        }
                    });
        } else if (state.equals("Battery")) {

            (currentDialog = new AlaDialog(DeviceInfoV2Activity.this)).addTitle(this.getString(R.string.device_info_general_title));
            currentDialog.addMessage(this.getString(R.string.device_info_ota_low_battery));
            currentDialog.addButton(101,
                    this.getString(R.string.device_info_disconnected_positive), new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            dialog.dismiss();
                            disconnectAndExit();
                        }
                    });
        } else if (state.equals("Activity")) {

            (currentDialog = new AlaDialog(DeviceInfoV2Activity.this)).addTitle(this.getString(R.string.device_info_general_title));
            currentDialog.addMessage(this.getString(R.string.device_info_cancelled_update_message));
            currentDialog.addButton(101, this.getString(2131756912),
                    new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            dialog.dismiss();
                        }
                    });
            currentDialog.addButton(100, this.getString(R.string.device_info_disconnected_positive), new AlaDialog.ClickListener() {
                @Override
                public void onClick(AlaDialog dialog) {
                    dialog.dismiss();
                    disconnectAndExit();
                }
            });
        }

        // Each state dialog is non-cancelable, so it can only be closed with its buttons.
        currentDialog.setCancelable(false);
        currentDialog.show();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy, while its window still belongs
        // to this activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        if (sensorManager != null) {
            // Each listener is cleared only if it still belongs to this activity, so a newer
            // screen that registered its own keeps it.
            if (sensorManager.disconnectListener == disconnectListener) {
                sensorManager.disconnectListener = null;
            }
            if (sensorManager.connectionListener instanceof DeviceConnectCallback
                    && ((DeviceConnectCallback) sensorManager.connectionListener).activity == this) {
                sensorManager.connectionListener = null;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Returns true for every item, marking each menu selection as handled without doing anything.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return true;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.device_info);
    }

}
