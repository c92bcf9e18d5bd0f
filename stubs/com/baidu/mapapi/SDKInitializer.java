package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's {@code com.baidu.mapapi.SDKInitializer}: keeps the application
 * context and the coordinate system; the stand-in map needs no native library or key.
 */
public class SDKInitializer {
    public static Context context;
    public static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        SDKInitializer.coordType = coordType;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
