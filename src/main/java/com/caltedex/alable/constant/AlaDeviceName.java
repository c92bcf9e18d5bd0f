/*
 * Holds mutable static lists of device-name fragments, one list per device category.
 * AlaModelType.nameToType tests a name against them by substring, in the order Wear, Treadmill,
 * Bike, Rower, Sensor, and the first match decides the category.
 */
package com.caltedex.alable.constant;

public class AlaDeviceName {
    /**
     * Each setter swaps the whole array reference, so every later nameToType call sees the new
     * list. A null array makes isContain throw NullPointerException once that list is reached.
     */
    public static void setWearList(String[] wearList) {
        Wear = wearList;
    }
    public static void setTreadmillList(String[] treadmillList) {
        Treadmill = treadmillList;
    }
    public static void setBikeList(String[] bikeList) {
        Bike = bikeList;
    }
    public static void setRowerList(String[] rowerList) {
        Rower = rowerList;
    }
    public static void setSensorList(String[] sensorList) {
        Sensor = sensorList;
    }


    /**
     * Wear is checked first and matching is by substring, so a name that contains both a Wear
     * entry and an entry from a later list is classed as wear.
     */
    public static String[] Wear = {
            "Star ONE",
            "Star TWO",
            "WB001",
            "WB002",
            "OB001",
            "OP001",
            "OB003",
            "MCF-0101000000"
    };

    public static String[] Treadmill = {
            "T0200",
            "T0300",
            "T0400",
            "T0401",
            "T0500",
            "T0800",
            "T6000",
            "T6001",
            "T0100",
            "T6002",
            "T0201",
            "T0301",
            "T0402",
            "T0501",
            "T0801"
    };

    public static String[] Bike = {
            "P7000",
            "P1000",
            "P1001",
            "P1002",
            "P1003",
            "P1004",
            "P1005"
    };

    public static String[] Rower = {
            "R7000"
    };

    /**
     * Sensor is consulted only after the four other lists fail to match; AlaModelId has no Sensor
     * list.
     */
    public static String[] Sensor = {
            "SC001",
            "SC002",
            "SC003",
            "CS011",
            "CS012",
            "HRM",
            "WEIGHT"
    };
}
