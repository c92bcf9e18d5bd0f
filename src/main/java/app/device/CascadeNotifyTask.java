/*
 * Runnable that startDeviceNotify posts 300 ms later for a CASCADE device; it enables
 * notifications through the cascade BTM manager and passes itself to CascadeNotifyCallback, which
 * reads its manager and device.
 */
package app.device;

import com.caltedex.alable.data.BleDevice;

public class CascadeNotifyTask implements Runnable {
    public final SensorConnectionManager manager;
    public final BleDevice device;

    public CascadeNotifyTask(SensorConnectionManager manager, BleDevice device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void run() {
        device.getCasCadeBTMManager().notify(new CascadeNotifyCallback(this));
    }
}
