/*
 * Holds what a BLE link needs to find one device's data (a device key and service and
 * characteristic UUID strings), plus a display name and an icon value, in public fields with
 * matching getters.
 */
package com.caltedex.alable.data;

public class BleUuid {

    public String deviceKey;
    public String characteristic;
    public String service;

    public String name;
    public int icon;

    /**
     * Arguments come as key, service, characteristic, which is not the field order above, so
     * callers must not swap the two UUID strings.
     */
    public BleUuid(String deviceKey, String service, String characteristic, String name, int icon){
        this.deviceKey = deviceKey;
        this.service = service;
        this.characteristic = characteristic;
        this.name = name;
        this.icon = icon;


    }

    /**
     * Builds the fixed "WTSensor" entry with its service and characteristic UUIDs and icon value
     * 0.
     */
    public static BleUuid getWTModel() {
        return new BleUuid("WTSensor",
                "6e40fd12-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400006-b5a3-f393-e0a9-e50e24dcca9e",
                "Strengh sensor",
                0);
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getService() {
        return service;
    }
}
