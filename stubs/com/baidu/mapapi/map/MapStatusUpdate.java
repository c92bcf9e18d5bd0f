package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's {@code com.baidu.mapapi.map.MapStatusUpdate}: a change of
 * where the map looks; the parts it leaves unset keep their value.
 */
public class MapStatusUpdate {
    public final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    /** The status after this change, zoom kept within the map's 4..21. */
    MapStatus applyTo(MapStatus previous) {
        MapStatus.Builder builder = new MapStatus.Builder(previous);
        if (status.target != null) {
            builder.target(status.target);
        }
        if (!Float.isNaN(status.zoom)) {
            builder.zoom(Math.max(4f, Math.min(21f, status.zoom)));
        }
        return builder.build();
    }
}
