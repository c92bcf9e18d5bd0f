/*
 * Runnable that subscribeFtms posts 1000 ms after it finds a matching characteristic. It enables
 * notifications through the FTMS manager and carries that UUID so FtmsNotifyCallback can choose
 * the device slot.
 */
package app.device;

import com.caltedex.alable.data.BleDevice;

public class FtmsNotifyTask implements Runnable {
    public final SensorConnectionManager manager;
    public final BleDevice device;
    public final String uuid;

    public FtmsNotifyTask(SensorConnectionManager manager, BleDevice device, String uuid) {
        this.manager = manager;
        this.device = device;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        device.getFtmsManager().notify(new FtmsNotifyCallback(this));
    }
}
