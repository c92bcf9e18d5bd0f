/*
 * Draws a recorded route on a Google map once the map is ready, then fixes the camera on it.
 * Gestures and toolbar are turned off, and the map style follows the app theme. Points are thinned
 * to about 2000 and those with out-of-range latitude are dropped; the rest feed a polyline, start
 * and end markers, a heat-map layer and a bounding box. The heat map is drawn when the item asks
 * for it or the app's map mode is 1. The camera is centred on the box, with a zoom taken from the
 * radius of a hidden circle.
 */
package app.ui.item;

import android.graphics.Color;

import app.download.CoordinateTransform;
import app.util.FormatUtils;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alaui.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

import java.util.ArrayList;

public class MapReadyCallback implements OnMapReadyCallback {
    public final MapItem item;
    public final MapItem.MapItemConverter converter;
    public MapReadyCallback(MapItem.MapItemConverter converter, MapItem item) {
        this.converter = converter;
        this.item = item;
    }


    @Override
    public void onMapReady(final GoogleMap map) {
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(false);
        // setAllGesturesEnabled(false) also covers the scroll setting above, which leaves the map
        // static inside the list.
        map.getUiSettings().setAllGesturesEnabled(false);
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
            }
        });

        if(item.context != null) {
            // Theme mode 2 uses the dark map style
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(item.context, FormatUtils.getThemeMode(item.context) == 2 ? R.raw.google_map_dark : R.raw.google_map_day));
        }

        if (item.points != null){
            PolylineOptions options = new PolylineOptions();
            options.width(10).color(Color.RED);
            ArrayList<LatLng> latLngs = new ArrayList<>();
            LatLng startPoint = null;
            LatLng endPoint = null;
            // The bounds start at out-of-range values so the first kept point replaces them. With
            // no kept point, the center worked out below is (0, 0).
            double minLat = 200,maxLat = -200,minLng = 200,maxLng = -200;
            // For example, 5000 points give skip 3, so indexes 0, 3, 6 and so on are kept, about
            // 1667 points. Fewer than 2000 points give skip 1, which keeps all of them.
            int skip = (item.points.size() / 2000) + 1; // Max 2000 points
            for (int i=0; i<item.points.size(); i++) {
                if (i % skip != 0){
                    continue;
                }
                ActivityPointLayer point = item.points.get(i);
                double lat = point.getLat();
                double lng = point.getLng();
                // Only latitude is range-checked; longitude is used as given.
                if(lat > 90.0 || lat < -90.0)
                    continue;
                endPoint = new LatLng(lat, lng);
                latLngs.add(endPoint);
                if (startPoint == null){
                    startPoint = endPoint;
                }
                options.add(endPoint);

                minLat = Math.min(minLat,lat);
                maxLat = Math.max(maxLat,lat);
                minLng= Math.min(minLng,lng);
                maxLng= Math.max(maxLng,lng);
            }

            // Read before the heat-map check because a non-heat-map item with map mode 1 draws
            // both the polyline and the heat map.
            int setMapType = FormatUtils.getMapMode(converter.getContext());

            if(!item.heatmap){
                map.addPolyline(options);
                // Both markers are skipped when no point was kept. With a single kept point, start
                // and end are the same location.
                if (endPoint != null){
                    map.addMarker(new MarkerOptions().position(endPoint).icon(BitmapDescriptorFactory.fromResource((R.mipmap.map_end))));
                }
                if (startPoint != null){
                    map.addMarker(new MarkerOptions().position(startPoint).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_start)));
                }
            }else{
                setMapType=1;
            }

            // The heat map is built only from a non-empty point list, so a route with no valid
            // points adds no overlay.
            if(setMapType==1 && !latLngs.isEmpty()){
                // Create a heat map tile provider, passing it the latlngs of the route points.
                HeatmapTileProvider provider = new HeatmapTileProvider.Builder().data(latLngs).build();
                // Add a tile overlay to the map, using the heat map tile provider.
                map.addTileOverlay(new TileOverlayOptions().tileProvider(provider));
            }

            // The midpoint of the bounding box; for example, latitudes 10 and 20 give 15.
            double lat = maxLat+ ((minLat-maxLat)/2);
            double lng = maxLng+ ((minLng-maxLng)/2);
            LatLng centerLatLng = new LatLng(lat, lng);

            // The circle's radius is the distance from the center to the box's south-west corner.
            // The circle is drawn only so its radius can be read back for the zoom.
            Circle c = map.addCircle(new CircleOptions().center(centerLatLng)
                    .radius(CoordinateTransform.distanceMeters(lat, lng, minLat, minLng)));
            // Subtracting 0.5 zooms out half a level so the route's edges stay inside the view.
            float zoomLevel = CoordinateTransform.zoomForDistance500m(c.getRadius()) - 0.5f;
            // The circle stays on the map but is hidden, so it is never seen.
            c.setVisible(false);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoomLevel));


        }
    }
}
