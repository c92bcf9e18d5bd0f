/*
 * Places every point with its own projection: toScreen puts the status target at the view centre
 * and scales Web Mercator units by 256 * 2^zoom. At zoom 12 that is 1048576 px per world width, so
 * one degree of longitude is about 2913 px. Unlike the SDK, which renders map tiles, nothing here
 * shows land or roads, and a marker whose icon resource cannot be decoded is drawn as a red dot.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Baidu map SDK's {@code com.baidu.mapapi.map.BaiduMap}: keeps the overlays, heat
 * maps, map status and location layer flag, and draws the overlays over a plain background in a
 * Web Mercator projection around the status target (no map tiles).
 */
public class BaiduMap {
    /** Where a new map looks: central Beijing at zoom 12. */
    public static final MapStatus DEFAULT_STATUS = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    public static final int BACKGROUND = Color.rgb(245, 243, 240);

    public final View view;
    public final List<Overlay> overlays = new ArrayList<>();
    public final List<HeatMap> heatMaps = new ArrayList<>();
    public final Map<Integer, Bitmap> icons = new HashMap<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public MapStatus mapStatus = DEFAULT_STATUS;
    public boolean myLocationEnabled;

    BaiduMap(View view) {
        this.view = view;
    }

    /** Adds the overlay the options describe and returns it (a Marker for MarkerOptions). */
    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay(this);
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    public void addHeatMap(HeatMap heatMap) {
        if (heatMap == null) {
            return;
        }
        heatMap.map = this;
        heatMaps.add(heatMap);
        redraw();
    }

    /** Takes every overlay and heat map off the map. */
    public void clear() {
        overlays.clear();
        heatMaps.clear();
        redraw();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        mapStatus = update.applyTo(mapStatus);
        redraw();
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    void redraw() {
        view.postInvalidate();
    }

    /** The point's place on a view of the given size, in pixels. */
    PointF toScreen(LatLng point, int width, int height) {
        double scale = 256 * Math.pow(2, mapStatus.zoom);
        double x = mercatorX(point.longitude) - mercatorX(mapStatus.target.longitude);
        double y = mercatorY(point.latitude) - mercatorY(mapStatus.target.latitude);
        return new PointF((float) (width / 2.0 + x * scale), (float) (height / 2.0 + y * scale));
    }

    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(BACKGROUND);
        for (HeatMap heatMap : heatMaps) {
            drawHeatMap(canvas, heatMap, width, height);
        }
        for (Overlay overlay : overlays) {
            if (overlay instanceof Polyline) {
                drawPolyline(canvas, (Polyline) overlay, width, height);
            }
        }
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                drawMarker(canvas, (Marker) overlay, width, height);
            }
        }
    }

    void drawPolyline(Canvas canvas, Polyline polyline, int width, int height) {
        Path path = new Path();
        for (int i = 0; i < polyline.points.size(); i++) {
            PointF p = toScreen(polyline.points.get(i), width, height);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(polyline.width);
        paint.setColor(polyline.color);
        canvas.drawPath(path, paint);
    }

    void drawMarker(Canvas canvas, Marker marker, int width, int height) {
        PointF p = toScreen(marker.position, width, height);
        Bitmap bitmap = marker.icon == null ? null : icon(marker.icon.resourceId);
        if (bitmap != null) {
            // anchored at the bottom centre, as the SDK does by default
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
    }

    void drawHeatMap(Canvas canvas, HeatMap heatMap, int width, int height) {
        int[] colors = heatMap.gradient.colors;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colors[colors.length - 1]);
        paint.setAlpha((int) (255 * heatMap.opacity / 4));
        for (LatLng point : heatMap.data) {
            PointF p = toScreen(point, width, height);
            canvas.drawCircle(p.x, p.y, heatMap.radius, paint);
        }
    }

    Bitmap icon(int resourceId) {
        if (!icons.containsKey(resourceId)) {
            Context context = view.getContext();
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            } catch (RuntimeException e) {
                bitmap = null;
            }
            icons.put(resourceId, bitmap);
        }
        return icons.get(resourceId);
    }
}
