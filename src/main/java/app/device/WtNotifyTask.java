/*
 * Runnable that startDeviceNotify posts 300 ms later for a WTSensor device; it enables
 * notifications through the WT manager, and WtNotifyCallback handles the result.
 */
package app.device;

import com.caltedex.alable.data.BleDevice;

public class WtNotifyTask implements Runnable {
    public final SensorConnectionManager manager;
    public final BleDevice device;

    public WtNotifyTask(SensorConnectionManager manager, BleDevice device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void run() {
        device.getWTManager().notify(new WtNotifyCallback(this));
    }
}
