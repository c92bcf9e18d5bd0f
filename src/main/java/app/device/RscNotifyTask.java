/*
 * Runnable that startDeviceNotify posts 300 ms later for an RSC device; it enables notifications
 * through the RSC manager, and RscNotifyCallback handles the result.
 */
package app.device;

import com.caltedex.alable.data.BleDevice;

public class RscNotifyTask implements Runnable {
    public final SensorConnectionManager manager;
    public final BleDevice device;

    public RscNotifyTask(SensorConnectionManager manager, BleDevice device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void run() {
        device.getRscManager().notify(new RscNotifyCallback(this));
    }
}
