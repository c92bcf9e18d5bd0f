package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's {@code com.baidu.mapapi.map.OverlayOptions}: what an overlay is
 * made from.
 */
public abstract class OverlayOptions {
    /** The overlay these options make on the given map. */
    abstract Overlay createOverlay(BaiduMap map);
}
