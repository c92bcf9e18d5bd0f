/*
 * Runnable that startDeviceNotify posts 300 ms later for a BTM00100 treadmill or spin bike; it
 * enables notifications through the cascade BTM manager, and BtmNotifyCallback handles the result.
 */
package app.device;

import com.caltedex.alable.data.BleDevice;

public class BtmNotifyTask implements Runnable {
    public final SensorConnectionManager manager;
    public final BleDevice device;

    public BtmNotifyTask(SensorConnectionManager manager, BleDevice device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void run() {
        device.getCasCadeBTMManager().notify(new BtmNotifyCallback(this));
    }
}
