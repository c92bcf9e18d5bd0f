/*
 * Rejects null, empty, unequal-length or non-rising start points, then keeps copies of both
 * arrays.
 */
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's {@code com.baidu.mapapi.map.Gradient}: heat-map colours, each
 * starting at a share of the highest intensity.
 */
public class Gradient {
    public final int[] colors;
    public final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        if (colors == null || startPoints == null) {
            throw new IllegalArgumentException("colors and startPoints can not be null");
        }
        if (colors.length != startPoints.length) {
            throw new IllegalArgumentException("colors and startPoints should be same length");
        }
        if (colors.length == 0) {
            throw new IllegalArgumentException("No colors have been defined");
        }
        for (int i = 1; i < startPoints.length; i++) {
            if (startPoints[i] <= startPoints[i - 1]) {
                throw new IllegalArgumentException("startPoints should be in increasing order");
            }
        }
        this.colors = colors.clone();
        this.startPoints = startPoints.clone();
    }
}
