package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's {@code com.baidu.mapapi.map.Polyline}: a line through points.
 */
public class Polyline extends Overlay {
    public List<LatLng> points;
    public int color;
    public int width;

    public List<LatLng> getPoints() {
        return points;
    }
}
