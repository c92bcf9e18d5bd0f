/*
 * Handles a tap on a sensor row of the device-selection list. It asks the activity to connect for
 * that row's UUID model and, once a device is chosen, installs a connection listener and connects.
 * On notify success it releases the row's previous device, lets an HR or RSC device also serve
 * every other row without one, then refreshes the list. The activity's devices list is shared
 * state, read by position here and again inside the callbacks.
 */
package app.fitness.callback;

import android.view.View;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.data.BleDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.ble.ui.BleScanDialog;
import app.device.SensorConnectionManager;
import app.fitness.device.DeviceUuidHolder;
import app.util.AlaLog;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.DeviceSelectActivity;
import pack.caltedex.fitness.model.UuidModel;

public class DeviceSelectItemClickListener implements OnItemClickListener {

  public final DeviceSelectActivity activity;

  public DeviceSelectItemClickListener(DeviceSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    try {
      // An out-of-range position throws and reaches the catch below. The callbacks run later,
      // outside this try, so their exceptions do not reach it.
      DeviceUuidHolder deviceUuidHolder = activity.devices.get(position);
      activity.connectDevice(deviceUuidHolder.uuidModel, new BleScanDialog.OnDeviceSelectListener() {
        @Override
        public void onDeviceSelected(BleDevice bleDevice) {
          UuidModel uuidModel = deviceUuidHolder.uuidModel;
          // Assigning this field replaces any connection listener set by an earlier tap.
          activity.bleManager.connectionListener = new SensorConnectionManager.ConnectionListener() {
            @Override
            public void onStartConnect(BleDevice bleDevice) {
              activity.showLoading(true);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice) {
              activity.showLoading(false);
              // A failed connection hides loading and shows an error, and the row's previous
              // device binding is left unchanged.
              activity.showError(activity.getString(R.string.login_noti_logout_fail));
            }

            @Override
            public void onNotifySuccess(BleDevice bleDevice1) {
              BleDevice oldDevice = deviceUuidHolder.device;
              if (oldDevice != null) {
                // true when no other entry in the list holds the old device
                boolean unused = true;
                for (DeviceUuidHolder uuidh: activity.devices) {
                  if (uuidh != deviceUuidHolder && uuidh.device != null && uuidh.device.equals(oldDevice)) {
                    unused = false;
                    break;
                  }
                }

                // Disconnects fully only when no other row still uses the old device and the new
                // device differs. Otherwise, if the new device differs, it only stops this model's notify.
                if (unused && !oldDevice.equals(bleDevice1)) {
                  AlaBle.getInstance().disconnect(oldDevice);
                } else if (!oldDevice.equals(bleDevice1)) {
                  // Example: this row held A and the new device is B. A is disconnected if no
                  // other row holds it. If another row holds A, only this model's service and
                  // characteristic stop notifying on A. If the new device is A itself, nothing is
                  // stopped.
                  AlaBle.getInstance().stopNotify(oldDevice, deviceUuidHolder.uuidModel.getService(), deviceUuidHolder.uuidModel.getCharacteristic());
                }
              }
              // For HR or RSC, notify is started on the new device for every other row whose
              // device is null, skipping the tapped position. For example, tapping row 0 while
              // rows 1 and 2 are empty and row 3 has a device starts rows 1 and 2 only.
              if (uuidModel.getDeviceKey().equals("HR") || uuidModel.getDeviceKey().equals("RSC")) {
                for (int i = 0; i < activity.devices.size(); i++) {
                  DeviceUuidHolder uuidH = activity.devices.get(i);
                  if (i == position) {
                    continue;
                  }
                  if (uuidH.device == null) {
                    UuidModel model = uuidH.uuidModel;
                    activity.bleManager.startDeviceNotify(model, bleDevice1);
                  }
                }
              }
              // The list is refreshed after all notify changes, and loading is hidden last.
              DeviceSelectActivity.refreshDevices(activity);
              activity.showLoading(false);
            }
          };
          activity.bleManager.connectDevice(uuidModel, bleDevice);
        }
      });
    } catch (Exception e) {
      activity.showError(e.getMessage());
      AlaLog.logError(e.getMessage());
    }
  }
}
