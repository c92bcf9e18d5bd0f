package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's {@code com.baidu.mapapi.CoordType}: the coordinate system of
 * the LatLng values given to the map.
 */
public enum CoordType {
    BD09LL,
    GCJ02
}
