package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's {@code com.baidu.mapapi.map.Overlay}: one thing drawn on a map.
 */
public abstract class Overlay {
    public BaiduMap map;

    /** Takes the overlay off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    /** Redraws the map after a change. */
    void changed() {
        if (map != null) {
            map.redraw();
        }
    }
}
