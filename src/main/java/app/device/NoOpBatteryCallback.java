/*
 * Battery-read callback that ignores both the level and failures; the manager argument is not
 * kept.
 */
package app.device;

import com.caltedex.alable.callback.BleReadBatteryCallback;
import com.caltedex.alable.exception.BleException;

public class NoOpBatteryCallback implements BleReadBatteryCallback {

    public NoOpBatteryCallback(SensorConnectionManager manager) {
    }

    @Override
    public void onFailure(BleException bleException) {
    }

    @Override
    public void onGetBattery(int i) {
    }
}
