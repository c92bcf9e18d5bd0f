/*
 * Shows a recorded activity as a route on a Google Map and as a speed and altitude line chart;
 * selecting a point on the chart moves a marker on the map. onCreate takes the file from
 * DetailActivity.currentFile and builds the chart series from its point list, one sample index per
 * point. The MapView receives each lifecycle call. Once the map is ready, the callback draws the
 * route with start and last-point markers and zooms to fit it. Both the selection marker and the
 * route skip points whose latitude lies outside -90 to 90, and elapsed times are the sample index
 * times the file's resolution in seconds.
 */
package pack.caltedex.fitness.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import pack.caltedex.fitness.R;

import app.common.FormatUtils;
import app.util.AlaLog;

import c.g.a.a.c.h_2;
import c.g.a.a.c.i_2;
import c.g.a.a.d.m;
import c.g.a.a.d.n;
import c.g.a.a.e.e_2;

import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alaui.activity.ToolbarActivity;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class MapGActivity extends ToolbarActivity {
    @Override
    public String getPageTitle() {
        return getString(R.string.label_track);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_mapg;
    }

    public MapView mapView;
    public LineChart chart;
    public CircleDataView speedView;
    public CircleDataView altitudeView;
    public AlaFile activityFile;
    /**
     * Chart series keyed by sample index. Points with no speed or altitude text are left out, so
     * list position and index can differ.
     */
    public List<Entry> speedEntries;
    public List<Entry> altitudeEntries;
    public List<Entry> heartRateEntries;
    public GoogleMap googleMap;
    /**
     * Marker for the chart selection, created on the first selection and moved afterwards.
     */
    public Marker selectedMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.mapView);
        chart = findViewById(R.id.chart);

        speedView = findViewById(R.id.speedView);
        altitudeView = findViewById(R.id.altitudeView);
        speedView.setCircleColorId(R.color.colorSpeed);
        altitudeView.setCircleColorId(R.color.colorAltitude);

        try {
            // activityFile is assigned before setupChart runs. If building the chart throws, for
            // example on a speed text that is not a number, the map callback still gets the file.
            activityFile = DetailActivity.currentFile;
            setupChart();
        } catch (Exception e) {
            AlaLog.logError("setupChart error: " + e);
        }

        // The MapView needs onCreate and each later lifecycle call below forwarded, or the map
        // does not render.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        // The map is requested on every start, and mapReadyCallback receives it on the main
        // thread.
        mapView.getMapAsync(mapReadyCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * Sets up chart interaction, the axes and the two series from activityFile. It needs
     * activityFile set and its point list non-null.
     */
    public final void setupChart() {
        chart.setDescription(null);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.getLegend().a_4 = false;

        chart.setOnChartValueSelectedListener(new c.g.a.a.h.d_2() {
            @Override
            public void a(Entry e, c.g.a.a.f.d_2 highlight) {
                try {
                    // The selected entry's b() value, truncated to int, is used as the sample
                    // index for both series and for the point in the file.
                    int index = (int) e.b();
                    // findEntry searches by index rather than list position because the series
                    // skip samples without data.
                    Entry speedEntry = findEntry(speedEntries, index);
                    Entry altitudeEntry = findEntry(altitudeEntries, index);
                    if (speedEntry != null) {
                        // Speed is shown as a pace per kilometre and altitude in metres. A series
                        // with no entry at this index leaves its view unchanged.
                        speedView.setValue(FormatUtils.formatPace(speedEntry.a()) + "/km");
                    }
                    if (altitudeEntry != null) {
                        altitudeView.setValue(altitudeEntry.a() + "m");
                    }
                    double lat;
                    if (googleMap != null) {
                        // The marker moves only once the map is ready and only when the sample's
                        // latitude is valid. Its title is the elapsed time, so index 30 at a
                        // 2-second resolution gives formatDuration(60).
                        ActivityPointLayer pointLayer = activityFile.getActivityPointLayer().get(index);
                        lat = pointLayer.getLat();
                        if (lat >= -90 && lat <= 90) {
                            LatLng position = new LatLng(lat, pointLayer.getLng());
                            if (selectedMarker == null) {
                                MarkerOptions options = new MarkerOptions().position(position).title(FormatUtils.formatDuration(index * activityFile.getActivityInfoLayer().getResolutionSeconds()));
                                selectedMarker = googleMap.addMarker(options);
                            } else {
                                selectedMarker.setPosition(position);
                                selectedMarker.setTitle(FormatUtils.formatDuration(index * activityFile.getActivityInfoLayer().getResolutionSeconds()));
                            }
                            selectedMarker.showInfoWindow();
                        }
                    }
                } catch (Exception ex) {
                    AlaLog.logError("onValueSelect error: " + ex);
                }
            }

            @Override
            public void a() {
            }
        });

        h_2 xAxis = chart.getXAxis();
        xAxis.f = ContextCompat.getColor(context, R.color.chartBgBottomAxisText);
        xAxis.f = ContextCompat.getColor(context, R.color.chartBgBottomAxisText);
        xAxis.u = false;
        xAxis.t = false;
        xAxis.P = h_2.a.BOTTOM;
        // Labels show elapsed time. The value is cast to int before multiplying, so 45.7 at a
        // 2-second resolution gives formatDuration(90).
        xAxis.g = new e_2() {
            @Override
            public String a(float value) {
                return FormatUtils.formatDuration((int) value * activityFile.getActivityInfoLayer().getResolutionSeconds());
            }
        };

        i_2 yAxisLeft = chart.getAxisLeft();
        yAxisLeft.a_4 = false;
        i_2 yAxisRight = chart.getAxisRight();
        yAxisRight.a_4 = false;

        List<ActivityPointLayer> infoLayers = activityFile.getActivityPointLayer();
        speedEntries = new ArrayList<>();
        altitudeEntries = new ArrayList<>();
        heartRateEntries = new ArrayList<>();

        // The index counts every point, including those skipped in a series, so it matches the
        // position in getActivityPointLayer that the selection listener reads.
        int index = 0;
        for (ActivityPointLayer infoLayer : infoLayers) {
            if (!TextUtils.isEmpty(infoLayer.getSpeed())) {
                speedEntries.add(new Entry(index, Float.parseFloat(infoLayer.getSpeed())));
            }
            if (!TextUtils.isEmpty(infoLayer.getAltitudeMeters())) {
                altitudeEntries.add(new Entry(index, Float.parseFloat(infoLayer.getAltitudeMeters())));
            }
            heartRateEntries.add(new Entry(index, infoLayer.getHeartRateBpm()));
            index++;
        }

        n speedDataSet = createDataSet(speedEntries, "speed", R.color.colorSpeed);
        n altitudeDataSet = createDataSet(altitudeEntries, "altitude", R.color.colorAltitude);
        altitudeDataSet.f = i_2.a.RIGHT;

        m data = new m(speedDataSet, altitudeDataSet);
        chart.setData(data);
    }

    /**
     * Linear search that returns the first entry whose b() value truncates to index, or null when
     * the series has none. It runs once per series on every selection.
     */
    private Entry findEntry(List<Entry> entries, int index) {
        for (Entry entry : entries) {
            if ((int) entry.b() == index) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Builds one series with the given label and the color resolved from colorId. The remaining
     * settings here are identical for speed and altitude.
     */
    public final n createDataSet(List<Entry> entries, String label, int colorId) {
        n result = new n(entries, label);
        result.f(ContextCompat.getColor(context, colorId));
        result.G = n.a.CUBIC_BEZIER;
        result.m = false;
        result.O = false;
        result.y = false;
        return result;
    }

    public OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap_) {
            googleMap = googleMap_;

            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, FormatUtils.getThemeMode(context) == 2 ? R.raw.map_style_dark : R.raw.map_style_light));

            if (activityFile == null) {
                return;
            }

            List<ActivityPointLayer> infoLayers = activityFile.getActivityPointLayer();
            if (infoLayers == null) {
                return;
            }

            PolylineOptions options = new PolylineOptions().width(10).color(Color.RED);

            // Bounds start at out-of-range values (200 and -200) so that the first valid point
            // replaces them. With no valid point they remain, and the center below works out to
            // (0, 0).
            double minLat = 200, minLng = 200, maxLat = -200, maxLng = -200, lat, lng;
            LatLng latLng = null;
            LatLng startPosition = null;
            ActivityPointLayer position;
            for (int i = 0; i < infoLayers.size(); i++) {
                position = infoLayers.get(i);
                lat = position.getLat();
                lng = position.getLng();
                // Points with an impossible latitude are dropped from the route, the bounds and
                // the markers.
                if (lat > 90 || lat < -90) {
                    continue;
                }
                latLng = new LatLng(lat, lng);
                if (startPosition == null) {
                    startPosition = latLng;
                }
                options.add(latLng);
                minLat = Math.min(minLat, lat);
                maxLat = Math.max(maxLat, lat);
                minLng = Math.min(minLng, lng);
                maxLng = Math.max(maxLng, lng);
            }
            googleMap.addPolyline(options);

            // latLng ends as the last valid point and startPosition as the first. With a single
            // valid point, both markers sit on the same spot.
            if (latLng != null) {
                googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_position)));
            }
            if (startPosition != null) {
                googleMap.addMarker(new MarkerOptions().position(startPosition).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_start)));
            }

            // The center is the midpoint of the bounding box.
            double x = (maxLat + minLat) / 2;
            double y = (maxLng + minLng) / 2;
            LatLng center = new LatLng(x, y);
            CircleOptions circleOption = new CircleOptions().center(center);

            // 计算两点间的距离（m）
            double latDistance = Math.toRadians(minLat - x);
            // Haversine distance from the center to the box's minimum corner, using 6378137 m as
            // the Earth radius. This distance is the radius that sets the zoom.
            double lngDistance = Math.toRadians(minLng - y);
            double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2) + Math.cos(Math.toRadians(x)) * Math.cos(Math.toRadians(minLat)) * Math.sin(lngDistance / 2) * Math.sin(lngDistance / 2);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            double diatance = 6378137 * c;// 弧长
            // The circle only carries the radius into the zoom formula and is hidden right after.
            Circle circle = googleMap.addCircle(circleOption.radius(diatance));
            float zoomLevel = 13;
            try {
                // Each doubling of the radius lowers the zoom by one from 15.5 at 500 m: 1000 m
                // gives 14.5 and 4000 m gives 12.5. The zoom stays at 13 if the call throws.
                zoomLevel = (float) (15.5 - Math.log(circle.getRadius() / 500) / Math.log(2));
            } catch (Exception e) {
            }
            circle.setVisible(false);

            // The camera jumps without animation to the box center at the computed zoom.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoomLevel));
        }
    };
}
