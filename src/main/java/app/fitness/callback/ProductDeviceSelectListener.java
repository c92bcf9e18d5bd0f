/*
 * Scan-dialog selection handler for the product screen that passes only the chosen BLE device's
 * name and address to DeviceProductV2Activity.saveDevice; the device object itself is not kept.
 */
package app.fitness.callback;

import com.caltedex.alable.data.BleDevice;

import app.ble.ui.BleScanDialog;
import pack.caltedex.fitness.activity.DeviceProductV2Activity;

/**
 *
 * 裝置選擇時
 * */
public class ProductDeviceSelectListener implements BleScanDialog.OnDeviceSelectListener {

  public final DeviceProductV2Activity activity;

  public ProductDeviceSelectListener(DeviceProductV2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onDeviceSelected(BleDevice bleDevice) {
    DeviceProductV2Activity.saveDevice(activity, bleDevice.getName(), bleDevice.getAddress());
  }

}
