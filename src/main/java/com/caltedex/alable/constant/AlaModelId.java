/*
 * Holds mutable static model-ID lists for wear, treadmill, bike and rower devices, each
 * replaceable through its own setter.
 */
package com.caltedex.alable.constant;

public class AlaModelId {
    /**
     * Setters store the passed array itself rather than a copy, so later edits to that array show
     * through here.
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


    /**
     * This Wear list differs from AlaDeviceName.Wear: it adds OP003, CS011 and CS012 and lacks the
     * Star entries, so the two are not interchangeable.
     */
    public static String[] Wear = {
            "WB001",
            "WB002",
            "OB001",
            "OP001",
            "OP003",
            "OB003",
            "CS011",
            "CS012",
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
}
