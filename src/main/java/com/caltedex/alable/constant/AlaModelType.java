/*
 * Maps a device name to a category constant by testing it against the AlaDeviceName lists in a
 * fixed order, where the first list with a matching entry wins.
 */
package com.caltedex.alable.constant;

import android.text.TextUtils;

public class AlaModelType {
    /**
     * Values 0 to 5 are returned by nameToType; UNKNOWN covers both empty names and names that
     * match no list.
     */
    public static final int UNKNOWN = 0;
    public static final int WEAR = 1;
    public static final int TREADMILL = 2;
    public static final int SPIN_BIKE = 3;
    public static final int ROW_MACHINE = 4;
    public static final int SENSOR = 5;

    /**
     * Null or empty names return UNKNOWN before any list is read. Example: "T0401-ABC" contains no
     * Wear entry, then contains "T0401" from Treadmill, so TREADMILL is returned and later lists
     * are never checked.
     */
    public static int nameToType(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return AlaModelType.UNKNOWN;
        } else if (isContain(deviceName, AlaDeviceName.Wear)) {
            return AlaModelType.WEAR;
        } else if (isContain(deviceName, AlaDeviceName.Treadmill)) {
            return AlaModelType.TREADMILL;
        } else if (isContain(deviceName, AlaDeviceName.Bike)) {
            return AlaModelType.SPIN_BIKE;
        } else if (isContain(deviceName, AlaDeviceName.Rower)) {
            return AlaModelType.ROW_MACHINE;
        } else if (isContain(deviceName, AlaDeviceName.Sensor)) {
            return AlaModelType.SENSOR;
        } else {
            return AlaModelType.UNKNOWN;
        }
    }

    /**
     * Returns true as soon as any entry is a substring of deviceName, so "HRM-Pro" matches the
     * Sensor entry "HRM". Matching is case-sensitive, and both deviceName and names must be
     * non-null, since contains is called on the name and the loop reads the array.
     */
    public static boolean isContain(String deviceName, String[] names) {
        for (String s : names) {
            if (deviceName.contains(s)) {
                return true;
            }
        }
        return false;
    }
}
