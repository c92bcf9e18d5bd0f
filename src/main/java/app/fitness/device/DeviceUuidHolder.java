/*
 * Pairs a UUID model with a BLE device; the constructor sets only the model, so device stays null
 * until it is assigned directly.
 */
package app.fitness.device;

import com.caltedex.alable.data.BleDevice;

import pack.caltedex.fitness.model.UuidModel;

public class DeviceUuidHolder {
    public BleDevice device;
    public UuidModel uuidModel;

    public DeviceUuidHolder(UuidModel model) {
        this.uuidModel = model;
    }
}
