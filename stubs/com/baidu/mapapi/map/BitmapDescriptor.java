package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's {@code com.baidu.mapapi.map.BitmapDescriptor}: a marker icon,
 * kept as its drawable resource and read when the map draws.
 */
public class BitmapDescriptor {
    public final int resourceId;

    public BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
