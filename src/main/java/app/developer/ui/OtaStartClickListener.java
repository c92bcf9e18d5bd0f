/*
 * Starts a firmware update. It drops every BLE link, asks for treadmill or spin bike, builds an
 * AlaSports from the bundled setup asset with the matching UUID model, and wraps each model in a
 * DeviceUuidHolder bound to the manager's current device. It then checks BLE support, BLE enabled,
 * location permission and location services in that order. Only when all pass does it open a scan
 * dialog whose choice goes to an OtaDeviceConnectListener for the first holder; otherwise an
 * error, a permission dialog or a system screen appears.
 */
package app.developer.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alaui.dialog.AlaDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.util.FormatUtils;
import app.ble.ui.BleScanDialog;
import app.device.SensorConnectionManager;
import app.fitness.device.DeviceUuidHolder;
import app.text.StringFormats;
import app.util.AlaLog;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.OtaActivity;
import pack.caltedex.fitness.model.AlaSports;
import pack.caltedex.fitness.model.UuidModel;

public class OtaStartClickListener implements View.OnClickListener {
  public final OtaActivity activity;

  @Override
  public void onClick(View v) {
    // Links and the bleDevice reference are cleared before the choice, and ota_state reads 0 until
    // an item is picked.
    activity.bleManager.disconnectAll();
    if (activity.bleDevice != null) {
      activity.bleDevice = null;
    }
    activity.ota_state = 0;
    String[] ss = {"跑步機", "飛輪機"};
    // The item index becomes ota_state: 0 adds the treadmill model and 1 adds the spin-bike
    // model.
    new AlertDialog.Builder(activity).setItems(ss, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        activity.ota_state = which;
        String readAsset;
        Gson gson = new Gson();

        try {
          // Both choices load the same asset with activity type "1" and id 3, so only the added
          // UUID model differs. Any exception while reading or parsing is logged, and the activity
          // finishes.
          readAsset = FormatUtils.readAsset(activity, "Setup/treadmill.json");
          activity.sports = new AlaSports(gson.fromJson(readAsset, AlaFile.class));
          activity.sports.setActivityType("1");
          activity.sports.setId(3);

          if (activity.ota_state == 0) {
            activity.sports.addUuidModel(UuidModel.getTreadmillModel());
          } else if (activity.ota_state == 1) {
            activity.sports.addUuidModel(UuidModel.getSpinBikeModel());
          }
        } catch (Exception e) {
          AlaLog.logError(StringFormats.newBuilder("「V2 OTA」 安裝檔發生錯誤 ").append(e.getMessage()).toString());
          activity.finish();
          return;
        }
        // Registers OtaDeviceDisconnectListener on the shared connection manager; on each
        // disconnect it re-resolves the holders built below.
        activity.logger = SensorConnectionManager.getInstance();
        activity.logger.disconnectListener = new OtaDeviceDisconnectListener(activity);

        activity.logEntries = new ArrayList<>();
        for (UuidModel uuidModel : activity.sports.getUuidModelList()) {
          DeviceUuidHolder uuidHolder = new DeviceUuidHolder(uuidModel);
          uuidHolder.device = activity.logger.getDeviceByModel(uuidModel);
          activity.logEntries.add(uuidHolder);
        }

        // Only the first holder drives the scan, and any later ones are not used here. An empty
        // list ends the click with nothing else shown.
        if (activity.logEntries.size() != 0) {
          DeviceUuidHolder uuidHolder = activity.logEntries.get(0);
          UuidModel uuidModel = uuidHolder.uuidModel;
          OtaDeviceConnectListener listener = new OtaDeviceConnectListener(activity, uuidHolder);

          try {
            if (!activity.bleManager.isSupportBle()) {
              activity.showError(activity.getString(R.string.scanner_noti_ble_not_supported));
            } else {
              boolean ready = true;
              Intent intent = null;
              // With BLE off, the enable-request intent is prepared and ready is cleared, so it is
              // launched below instead of scanning.
              if (!activity.bleManager.isBleEnable()) {
                intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                ready = false;
              } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlaDialog dialog2 = new AlaDialog(activity);
                dialog2.addTitle(activity.getString(2131756319));
                dialog2.addMessage(activity.getString(2131756319));
                dialog2.addButton(100, activity.getString(2131756917), new OtaLocationPermissionDialogListener(activity));
                dialog2.addButton(101, activity.getString(R.string.camera_permissions_cancel), new OtaPermissionDeniedDialogListener(activity));
                dialog2.show();

              } else {
                boolean locationEnabled = true;

                // Location counts as on when either the GPS or the network provider is enabled.
                // Below API 23 the check is skipped and it counts as on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  LocationManager lm = (LocationManager) activity.context.getSystemService(Context.LOCATION_SERVICE);
                  boolean gpsProviderEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                  boolean networkProviderEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                  if (!gpsProviderEnabled && !networkProviderEnabled) {
                    locationEnabled = false;
                  }
                }

                if (locationEnabled) {
                  // The scan is limited to the first holder's UUID model, and the selected device
                  // goes to the listener built above.
                  BleScanDialog scanDialog = new BleScanDialog(activity.context);
                  scanDialog.setUuidModel(uuidModel);
                  scanDialog.deviceListener = listener;
                  scanDialog.show();
                } else {
                  intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                  ready = false;
                }

              }

              // ready is false only in the two branches that also set an intent, so startActivity
              // never receives null here.
              if (!ready) {
                activity.startActivity(intent);
              }
            }
          } catch (Exception e) {
            // Exceptions from these checks or dialogs are logged and shown using their message
            // text.
            AlaLog.logError(e.getMessage());
            activity.showError(e.getMessage());
          }
        }

      }
    }).show();
  }


  public OtaStartClickListener(OtaActivity activity) {
    this.activity = activity;
  }
}
