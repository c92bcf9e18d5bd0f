/*
 * Shows a two-column grid of equipment categories, lets the user scan for a Bluetooth device and
 * saves the chosen device in the "ALA_DEVICE_FITNESS" shared preferences. Each grid row hands the
 * activity to a click listener, and the static startScanning opens a BleScanDialog whose selection
 * goes to a ProductDeviceSelectListener. startScanning only opens the dialog after checking, in
 * order, BLE support, Bluetooth being on, the coarse location permission and an enabled location
 * provider. saveDevice rewrites the whole saved device list, using keys built from a device name,
 * the "-" separator and a field key, and then shows a confirmation dialog.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fitness.callback.DismissAndFinishListener;
import app.fitness.callback.DismissDialogListener;
import app.fitness.callback.ProductDeviceSelectListener;
import app.fitness.callback.ProductRowerClickListener;
import app.fitness.callback.SpinBikeModelClickListener;
import app.fitness.callback.TreadmillModelClickListener;
import app.ble.ui.BleScanDialog;
import app.util.AlaLog;
import app.ui.item.TitleValueItem;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.constant.AlaModelId;
import com.caltedex.alaui.activity.ToolbarActivity;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pack.caltedex.fitness.MyApplication;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.model.UuidModel;

public class DeviceProductV2Activity extends ToolbarActivity {

    public BleScanDialog connectDialog;

    //RecyclerView
    public List<Object> items;
    public AlaAdapter adapter;

    public String scanType;
    public RecyclerView recyclerView;

    /**
     * Joins a device name and a field key into one preference key, so device "T100" stores its
     * address under "T100-DEVICEADDRESS".
     */
    public String separator = "-";
    /**
     * Key of the string set that holds every saved device name; the other keys below are only used
     * after a name and the separator.
     */
    public String deviceSetKey = "DEVICE_SET";              //運動器材
    public String deviceKey = "DEVICE";                     //運動器材
    public String deviceAddressKey = "DEVICEADDRESS";       //運動器材位址
    public String deviceSnKey = "DEVICESN";                 //運動器材SN
    public String mcuKey = "MCU";                           //運動器材MCU版本
    public String mcuCodeKey = "MCU_CODE";                           //運動器材MCU版本
    public String rfKey = "RF";                             //運動器材RF版本
    public String rfCodeKey = "RF_CODE";                             //運動器材RF版本
    public String bootloaderKey = "BOOTLOADER";             //運動器材BOOTLOADER
    public String bootloaderCodeKey = "BOOTLOADER_CODE";             //運動器材BOOTLOADER
    public String synchronizeKey = "SYNCHRONIZE";           //運動器材最後同步時間
    /**
     * Stores the "1" or "0" returned by getDeviceType for each device.
     */
    public String isAlaKey = "ISALA";


    @Override
    public int getLayoutId2() {
        return R.layout.activity_device;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.sensor_title);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = new ArrayList<>();
        adapter = new AlaAdapter(items);

        recyclerView = findViewById(R.id.devicesList);
        // Two columns, so the category rows are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        // Expects the intent to come from createIntent; getExtras() returns null when the intent
        // has no extras, and this line would then throw.
        scanType = getIntent().getExtras().getString("scanType");
        getIntent().getExtras().getString("token");


        // Only scanType "2" adds the three category rows; any other value leaves the grid empty.
        if (scanType.equals("2")) {
         //跑步機
            items.add(new TitleValueItem(getString(R.string.treadmill), ">", new TreadmillModelClickListener(this)));

            //飛輪
            items.add(new TitleValueItem(getString(R.string.spinning_bike), ">", new SpinBikeModelClickListener(this)));

            //划船機
            items.add(new TitleValueItem(getString(R.string.sensor_rower), ">", new ProductRowerClickListener(this)));
        } else {
            scanType.equals("3");
        }


        // The rows were added straight into the list the adapter wraps, so one notify after all
        // additions is enough to show them.
        adapter.notifyDataSetChanged();
    }
    /**
     * Packs token and scanType as string extras, which onCreate reads back by the same names.
     */
    public static Intent createIntent(@NonNull Context ctx, @NonNull String token, @NonNull String scanType) {
        Intent intent = new Intent(ctx, DeviceProductV2Activity.class);
        intent.putExtra("token", token);
        intent.putExtra("scanType", scanType);
        return intent;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Returns true without calling super, so every menu selection, the toolbar home button
     * included, is reported as handled and does nothing.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        return true;

    }



    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Stops at the first unmet precondition and sends the user to the matching system screen or
     * message; the scan dialog is only created, stored in context.connectDialog and shown when all
     * checks pass. Any exception on the way is logged and shown through showError.
     */
    public static void startScanning(DeviceProductV2Activity context, UuidModel uuidModel) {


        BleScanDialog.OnDeviceSelectListener deviceListener = new ProductDeviceSelectListener(context);

        // 詢問 Ble 是否可用
        try {
            AlaBle alaBle = AlaBle.getInstance();
            if (!alaBle.isSupportBle()) {
                context.showError(context.getString(R.string.ble_sdk_not_support));
                return;
            }

            // When Bluetooth is off this only launches the enable request; nothing here starts the
            // scan afterwards, so the user has to trigger it again.
            if (!alaBle.isBleEnable()) {// 檢查 Ble 是否已開啟
                // 未開啟
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                context.startActivity(enableBtIntent);
            } else {// 檢查 Bluetooth 權限
                boolean checkBlePermission = true;
                // Runtime permissions exist from Android 6.0 (M) on; on older versions
                // checkBlePermission stays true and the check is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkBlePermission = context
                            .checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                            .PERMISSION_GRANTED;
                }
                if (checkBlePermission) {// 檢查是否有開啟GPS
                    boolean checkGPS = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        LocationManager locationManager = (LocationManager) context
                                .context.getSystemService(Context.LOCATION_SERVICE);
                        boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        // Either the GPS or the network provider being on counts as location
                        // enabled.
                        checkGPS = isGpsProviderEnabled || isNetworkProviderEnabled;
                    }
                    // 確認
                    if (checkGPS) {
                        // Ble 啟動時，要換成 ble 掃描的 dialog，和交還 deviceItem 的方式
                        context.connectDialog = new BleScanDialog(context.context);
                        context.connectDialog.setUuidModel(uuidModel);
                        // The device the user picks in the dialog is passed to the
                        // ProductDeviceSelectListener built at the top of this method.
                        context.connectDialog.deviceListener = deviceListener;
                        context.connectDialog.show();
                    } else {
                        // 強制開啟GPS
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }
                } else {
                    // A missing permission only produces a toast; no permission request is made
                    // from here.
                    Toast.makeText(MyApplication.appContext, R.string.connect_failure, Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            AlaLog.logError(e.getMessage());
            context.showError(e.getMessage());
        }
    }

    /**
     * Reads every saved device and its fields into maps, appends the new device, rewrites all
     * fields of every device, replaces the name set, and finally writes the new device's fields
     * again with the current time as its sync time. Example: saved set {"A"} and saving "B" at
     * address "X" gives set {"A","B"} with "B-DEVICEADDRESS"="X" and "B-DEVICESN"="B". If the name
     * is already saved, its new map is written last and wins, and its version fields are removed
     * because they are null there.
     */
    public static void saveDevice(DeviceProductV2Activity activity, String deviceName, String deviceAddress) {
        List<Map<String, String>> deviceMapList = new ArrayList<>();
        Map<String, String> deviceMapItem;

        //讀取本機紀錄
        Set<String> deviceSet = activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).
                getStringSet(activity.deviceSetKey, new LinkedHashSet<String>());

        for (String item : deviceSet) {
            deviceMapItem = new HashMap<>();
            deviceMapItem.put(activity.deviceKey, item);
            deviceMapItem.put(activity.deviceAddressKey, activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).getString(deviceMapItem.get(activity.deviceKey) + activity.separator + activity.deviceAddressKey, ""));
            deviceMapItem.put(activity.deviceSnKey, activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).getString(deviceMapItem.get(activity.deviceKey) + activity.separator + activity.deviceSnKey, ""));
            deviceMapItem.put(activity.mcuKey, activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).getString(deviceMapItem.get(activity.deviceKey) + activity.separator + activity.mcuKey, ""));
            deviceMapItem.put(activity.bootloaderKey, activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).getString(deviceMapItem.get(activity.deviceKey) + activity.separator + activity.bootloaderKey, ""));
            deviceMapItem.put(activity.rfKey, activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).getString(deviceMapItem.get(activity.deviceKey) + activity.separator + activity.rfKey, ""));
            deviceMapItem.put(activity.mcuCodeKey, activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).getString(deviceMapItem.get(activity.deviceKey) + activity.separator + activity.mcuCodeKey, ""));
            deviceMapItem.put(activity.bootloaderCodeKey, activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).getString(deviceMapItem.get(activity.deviceKey) + activity.separator + activity.bootloaderCodeKey, ""));
            deviceMapItem.put(activity.rfCodeKey, activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).getString(deviceMapItem.get(activity.deviceKey) + activity.separator + activity.rfCodeKey, ""));
            // A missing sync time falls back to the current time in milliseconds as a string,
            // while every other missing field falls back to "".
            deviceMapItem.put(activity.synchronizeKey, activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).
                    getString(deviceMapItem.get(activity.deviceKey) + activity.separator + activity.synchronizeKey, "" + System.currentTimeMillis()));
            deviceMapItem.put(activity.isAlaKey, activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).getString(deviceMapItem.get(activity.deviceKey) + activity.separator + activity.isAlaKey, ""));

            deviceMapList.add(deviceMapItem);
        }


        Log.w(activity.getPackageName(), activity.getString(R.string.activty_scan_plate) + " 「" + deviceAddress + "、" + deviceName + "」 → 新增裝置");
        // The new device's map leaves the MCU, RF and bootloader fields unset, so they are read as
        // null in the loop below, and putString with null removes those keys.
        deviceMapItem = new HashMap<String, String>();
        deviceMapItem.put(activity.deviceKey, deviceName);
        deviceMapItem.put(activity.deviceAddressKey, deviceAddress);
        deviceMapItem.put(activity.deviceSnKey, deviceName);
        deviceMapItem.put(activity.synchronizeKey, "");
        deviceMapItem.put(activity.isAlaKey, activity.getDeviceType(deviceName));
        deviceMapList.add(deviceMapItem);

        // The set is cleared and refilled from the list in order, so each name ends up in it once
        // even when the new name was already saved.
        deviceSet.clear();

        //運動器材
        for (int index = 0; index < deviceMapList.size(); index++) {
            Log.e(activity.getPackageName(), activity.getString(R.string.activty_scan_plate) + " 「" + deviceMapList.get(index).get(activity.deviceKey) + "」 → 重整裝置");
            deviceSet.add(deviceMapList.get(index).get(activity.deviceKey));

            // One editor per device; synchronizeKey is put twice with the same value.
            activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).edit()
                    .putString(deviceMapList.get(index).get(activity.deviceKey) + activity.separator + activity.synchronizeKey, deviceMapList.get(index).get(activity.synchronizeKey))
                    .putString(deviceMapList.get(index).get(activity.deviceKey) + activity.separator + activity.deviceAddressKey, deviceMapList.get(index).get(activity.deviceAddressKey))
                    .putString(deviceMapList.get(index).get(activity.deviceKey) + activity.separator + activity.deviceSnKey, deviceMapList.get(index).get(activity.deviceSnKey))
                    .putString(deviceMapList.get(index).get(activity.deviceKey) + activity.separator + activity.rfKey, deviceMapList.get(index).get(activity.rfKey))
                    .putString(deviceMapList.get(index).get(activity.deviceKey) + activity.separator + activity.mcuKey, deviceMapList.get(index).get(activity.mcuKey))
                    .putString(deviceMapList.get(index).get(activity.deviceKey) + activity.separator + activity.bootloaderKey, deviceMapList.get(index).get(activity.bootloaderKey))
                    .putString(deviceMapList.get(index).get(activity.deviceKey) + activity.separator + activity.rfCodeKey, deviceMapList.get(index).get(activity.rfCodeKey))
                    .putString(deviceMapList.get(index).get(activity.deviceKey) + activity.separator + activity.mcuCodeKey, deviceMapList.get(index).get(activity.mcuCodeKey))
                    .putString(deviceMapList.get(index).get(activity.deviceKey) + activity.separator + activity.bootloaderCodeKey, deviceMapList.get(index).get(activity.bootloaderCodeKey))
                    .putString(deviceMapList.get(index).get(activity.deviceKey) + activity.separator + activity.synchronizeKey, deviceMapList.get(index).get(activity.synchronizeKey))
                    .putString(deviceMapList.get(index).get(activity.deviceKey) + activity.separator + activity.isAlaKey, deviceMapList.get(index).get(activity.isAlaKey))
                    .apply();
        }

        Log.w(activity.getPackageName(), "sharedPreferences ALA_DEVICE_FITNESS---\n運動器材   DEVICE_SET    ："
                + activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).getStringSet(activity.deviceSetKey, new HashSet<String>()));


        // The first apply removes the key by storing null, and a second apply then stores the
        // refilled set.
        activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).edit().putStringSet(activity.deviceSetKey, null).apply();
        activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).edit().putStringSet(activity.deviceSetKey, deviceSet).apply();

        // Applied after the loop, so the new device's sync time becomes the current time instead
        // of the "" written from its map.
        activity.getSharedPreferences("ALA_DEVICE_FITNESS", MODE_PRIVATE).edit()
                .putString(deviceName + activity.separator + activity.synchronizeKey, "" + System.currentTimeMillis())
                .putString(deviceName + activity.separator + activity.deviceAddressKey, deviceAddress)
                .putString(deviceName + activity.separator + activity.deviceSnKey, deviceName)
                .putString(deviceName + activity.separator + activity.isAlaKey, activity.getDeviceType(deviceName))
                .apply();


        AlaDialog dialog = new AlaDialog(activity);
        dialog.addTitle(activity.getString(2131756260) + " " + activity.getString(2131757286));
        dialog.addMessage(activity.getString(2131756260) + " " + deviceName);
        dialog.addButton(101, activity.getString(R.string.alert_btn_ok), new DismissDialogListener(activity));
        dialog.addButton(100, activity.getString(R.string.alert_btn_continue_choose), new DismissAndFinishListener(activity));
        dialog.show();
    }

    /**
     * Returns "1" when the name contains, as a case-sensitive substring, any id from the
     * AlaModelId Treadmill, Bike or Rower lists, and "0" otherwise; for example "XR-T100" gives
     * "1" if one list holds "T100". Every entry is checked, since the loops never break early.
     */
    public String getDeviceType(String name){
        boolean treadmillTag = false;
        for(String temp : AlaModelId.Treadmill){
            if(name.contains(temp)) treadmillTag = true;
        }

        boolean bikeTag = false;
        for(String temp : AlaModelId.Bike){
            if(name.contains(temp)) bikeTag = true;
        }
        boolean rowerTag = false;
        for(String temp : AlaModelId.Rower){
            if(name.contains(temp)) rowerTag = true;
        }

        if(treadmillTag || bikeTag ||rowerTag){
            return "1";
        }else{
            return "0";
        }
    }
}
