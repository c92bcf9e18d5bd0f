/*
 * Finishes a battery read by moving on to notification setup for the same model and device,
 * whatever the read's outcome.
 */
package app.device;

import com.caltedex.alable.callback.BleReadBatteryCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;

import pack.caltedex.fitness.model.UuidModel;

public class BatteryCallback implements BleReadBatteryCallback {

    public final BleDevice device;
    public final UuidModel model;
    public final SensorConnectionManager manager;

    public BatteryCallback(SensorConnectionManager manager, UuidModel uuidModel, BleDevice bleDevice) {
        this.manager = manager;
        this.model = uuidModel;
        this.device = bleDevice;
    }

    /**
     * A failed read still starts notifications, so the device is not left without a subscription.
     */
    @Override
    public void onFailure(BleException bleException) {
        manager.startDeviceNotify(model, device);
    }

    /**
     * The level is ignored; only the completion matters.
     */
    @Override
    public void onGetBattery(int i) {
        manager.startDeviceNotify(model, device);
    }

}
