/*
 * When the connection manager reports a disconnect, re-resolves each entry in the activity's
 * logEntries by looking up its UUID model again with getDeviceByModel. The disconnected device
 * passed in is not used.
 */
package app.developer.ui;

import com.caltedex.alable.data.BleDevice;

import app.device.SensorConnectionManager;
import app.fitness.device.DeviceUuidHolder;
import pack.caltedex.fitness.activity.developer.OtaActivity;

public class OtaDeviceDisconnectListener implements SensorConnectionManager.DeviceDisconnectListener {
  public final OtaActivity activity;

  @Override
  public void onDeviceDisconnect(BleDevice bleDevice) {
    for (DeviceUuidHolder logEntry : activity.logEntries) {
      logEntry.device = activity.logger.getDeviceByModel(logEntry.uuidModel);
    }
  }

  public OtaDeviceDisconnectListener(OtaActivity activity) {
    this.activity = activity;
  }
}
