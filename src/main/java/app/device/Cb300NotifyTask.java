/*
 * Runnable that startDeviceNotify posts 300 ms later for a CB300 device; it enables notifications
 * through the CB300 manager, and Cb300NotifyCallback handles the result.
 */
package app.device;

import com.caltedex.alable.data.BleDevice;

public class Cb300NotifyTask implements Runnable {
    public final SensorConnectionManager manager;
    public final BleDevice device;

    public Cb300NotifyTask(SensorConnectionManager manager, BleDevice device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void run() {
        device.getCb300Manager().notify(new Cb300NotifyCallback(this));
    }
}
