/*
 * Draws a recorded route on a Baidu map inside a list row, once per item. Track points are thinned
 * to roughly 2000 at most, converted to GCJ coordinates and used both for the polyline and for a
 * bounding box. The box centre and half-diagonal set the camera. The start and end markers with
 * the route line, a heat map, or both are added depending on heatMapOff and the map mode setting.
 */
package app.ui.item;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alaui.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.FormatUtils;
import app.download.CoordinateTransform;
import app.util.Point2;

public class RouteMapItem extends BaseItem {

    public RouteMapItem(List<ActivityPointLayer> points, Context context, boolean heatMapOff) {
        this.points = points;
        this.heatMapOff = heatMapOff;
    }

    public List<ActivityPointLayer> points;
    public boolean heatMapOff;
    /**
     * Guards convert so the overlays are added only on the first bind of this item.
     */
    public boolean drawn = false;

    public static class RouteMapProvider extends ListenerItemBinder<RouteMapItem> {

        @Override
        public int getLayoutId() {
            return R.layout.item_map_baidu;
        }

        @Override
        public void convert(BaseViewHolder helper, RouteMapItem data) {
            // only draw once!
            if (!data.drawn) {
                // Set before any drawing, so a bind that throws part-way is not retried.
                data.drawn = true;
                // Bounds start outside valid coordinate ranges so the first kept point replaces
                // them.
                double xLow = 200, xHigh = -200;
                double yLow = 200, yHigh = -200;

                // For example, 4500 points give step 3 and about 1500 kept; under 2000 points step
                // is 1 and all are kept.
                int step = (data.points.size() / 2000) + 1;
                TextureMapView baiduMapView = helper.getView(R.id.map_view_baidu);
                baiduMapView.showScaleControl(false);
                baiduMapView.showZoomControls(false);
                BaiduMap baiduMap = baiduMapView.getMap();
                baiduMap.setMyLocationEnabled(true);

                // points must be non-empty here, since get(0) runs before the size check further
                // down.
                ActivityPointLayer lpStart = data.points.get(0), lpEnd = data.points.get(data.points.size() - 1);
                // After conversion, Point2.x holds latitude and y holds longitude.
                Point2 lPoint = CoordinateTransform.toGcjLatLng(lpStart.getLat(), lpStart.getLng());
                LatLng latLngStart = new LatLng(lPoint.x, lPoint.y);
                BitmapDescriptor realStartIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_start);
                MarkerOptions startMap = new MarkerOptions().position(latLngStart).icon(realStartIcon);
                lPoint = CoordinateTransform.toGcjLatLng(lpEnd.getLat(), lpEnd.getLng());
                LatLng latLngEnd = new LatLng(lPoint.x, lPoint.y);

                BitmapDescriptor realEndIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_end);
                MarkerOptions endMap = new MarkerOptions().position(latLngEnd).icon(realEndIcon);

                final ArrayList<LatLng> draw = new ArrayList<>();
                if (data.points != null && data.points.size() > 0) {
                    for (int i = 0; i < data.points.size(); ++i) {
                        if (i % step != 0) {
                            continue;
                        }

                        ActivityPointLayer l = data.points.get(i);
                        // Latitudes outside ±90 are skipped and do not widen the bounds; longitude
                        // is not checked.
                        if (l.getLat() > 90 || l.getLat() < -90)
                            continue;
                        lPoint = CoordinateTransform.toGcjLatLng(l.getLat(), l.getLng());
                        draw.add(new LatLng(lPoint.x, lPoint.y));
                        xLow = Math.min(xLow, lPoint.x);
                        xHigh = Math.max(xHigh, lPoint.x);
                        yLow = Math.min(yLow, lPoint.y);
                        yHigh = Math.max(yHigh, lPoint.y);
                    }
                }
                // Half the box diagonal, in metres, from centre to the low corner, is turned into
                // a zoom level.
                double dist = CoordinateTransform.distanceMeters((xHigh + xLow) / 2, (yHigh + yLow) / 2, xLow, yLow);
                float zoomLevel = CoordinateTransform.zoomForDistance1km(dist);
                LatLng centerLatLng = new LatLng((xHigh + xLow) / 2, (yHigh + yLow) / 2);

                PolylineOptions ooPolyline = new PolylineOptions().width(10)
                        .color(ContextCompat.getColor(getContext(), R.color.colorAccent));
                int x = FormatUtils.getMapMode(getContext());
                // With fewer than three kept points nothing is drawn and the camera is left where
                // it was.
                if (draw.size() > 2) {
                    // When heatMapOff is true the markers and line are skipped and x is forced to
                    // 1, so only the heat map appears.
                    if (!data.heatMapOff) {
                        baiduMap.addOverlay(startMap);
                        baiduMap.addOverlay(endMap);
                        ooPolyline.points(draw);
                        baiduMap.addOverlay(ooPolyline);
                    } else {
                        x = 1;
                    }
                    if (x == 1) {
                        int colors[] = {Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)};
                        //要为热力图设置渐变色
                        Gradient gradient = new Gradient(colors, new float[]{0.2f, 1.0f});
                        try {
                            // Any exception from building or adding the heat map is swallowed,
                            // leaving the other overlays in place.
                            baiduMap.addHeatMap(new HeatMap.Builder().data(draw).gradient(gradient).build());
                        } catch (Exception e) {
                        }
                    }
                    // The camera uses zoomLevel + 1; when that exceeds 19, zoomLevel becomes 18,
                    // so the final zoom is at most 19.
                    if (zoomLevel + 1 > 19) zoomLevel = 18;
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(centerLatLng, zoomLevel + 1));
                }
            }
        }

    }
}
