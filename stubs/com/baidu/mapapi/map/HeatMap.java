/*
 * The builder checks each setting when it is set, and build() only requires data; the heat map
 * copies the data list, and removeHeatMap() drops it from its map, redraws that map and forgets
 * it, doing nothing when it is on none.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's {@code com.baidu.mapapi.map.HeatMap}: points drawn as soft
 * spots in the gradient's colours.
 */
public class HeatMap {
    public static final Gradient DEFAULT_GRADIENT = new Gradient(
            new int[]{0xFF0000FF, 0xFF00FF00, 0xFFFF0000}, new float[]{0.08f, 0.4f, 1f});
    public static final int DEFAULT_RADIUS = 12;
    public static final double DEFAULT_OPACITY = 0.6;

    public final List<LatLng> data;
    public final Gradient gradient;
    public final int radius;
    public final double opacity;
    public BaiduMap map;

    HeatMap(Builder builder) {
        data = new ArrayList<>(builder.data);
        gradient = builder.gradient;
        radius = builder.radius;
        opacity = builder.opacity;
    }

    /** Takes the heat map off its map. */
    public void removeHeatMap() {
        if (map != null) {
            map.heatMaps.remove(this);
            map.redraw();
            map = null;
        }
    }

    public static class Builder {
        public Collection<LatLng> data;
        public Gradient gradient = DEFAULT_GRADIENT;
        public int radius = DEFAULT_RADIUS;
        public double opacity = DEFAULT_OPACITY;

        public Builder data(Collection<LatLng> data) {
            if (data == null || data.isEmpty()) {
                throw new IllegalArgumentException("data can not be null or empty");
            }
            if (data.contains(null)) {
                throw new IllegalArgumentException("data can not contains null");
            }
            this.data = data;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            if (gradient == null) {
                throw new IllegalArgumentException("gradient can not be null");
            }
            this.gradient = gradient;
            return this;
        }

        public Builder radius(int radius) {
            if (radius < 10 || radius > 50) {
                throw new IllegalArgumentException("radius must be in [10, 50]");
            }
            this.radius = radius;
            return this;
        }

        public Builder opacity(double opacity) {
            if (opacity < 0 || opacity > 1) {
                throw new IllegalArgumentException("opacity must be in [0, 1]");
            }
            this.opacity = opacity;
            return this;
        }

        public HeatMap build() {
            if (data == null) {
                throw new IllegalStateException("No input data: you must use .data(...)");
            }
            return new HeatMap(this);
        }
    }
}
