/*
 * Shows a recorded activity as a map route and as a line chart of speed and altitude, and links
 * the two so that picking a chart point updates two circle readouts and moves a marker on the map.
 * onCreate takes the activity from SportDetailActivity.currentFile and builds the chart through
 * setupChart, while the map is drawn later in mapReadyCallback, which onStart requests each time
 * the screen starts. Chart and map share one key, the point's position in the activity point list:
 * chart x values are list indexes, and the selected index is used to look up the point's
 * coordinates. The MapView's lifecycle methods are forwarded from the matching activity callbacks.
 */
package com.caltedex.alaui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.FormatUtils;
import app.download.CoordinateTransform;
import app.text.StringFormats;

import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

import java.util.ArrayList;
import java.util.List;

public class MapGActivity extends ToolbarActivity {
    public MapView mapView;
    public LineChart lineChart;
    public CircleDataView speedView;
    public CircleDataView altitudeView;
    /**
     * Each entry's x is the index of its point in the activity point list; points with an empty
     * value are skipped, so the x values can have gaps.
     */
    public List<Entry> speedEntries;
    public List<Entry> altitudeEntries;
    public GoogleMap googleMap;
    /**
     * Marker for the chart-selected point. It is created on the first selection, moved on later
     * ones, and set back to null when the map is cleared.
     */
    public Marker positionMarker;
    /**
     * Read from SportDetailActivity.currentFile in onCreate. If it is null, setupChart throws
     * inside the try and onMapReady draws no route.
     */
    public AlaFile activityFile;
    public List<Entry> heartRateEntries;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_map_g;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.universal_activityData_map);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapView = findViewById(R.id.map_view);
        mapView.setVisibility(View.VISIBLE);
        lineChart = findViewById(R.id.chart);

        speedView = findViewById(R.id.circle_view_1);
        altitudeView = findViewById(R.id.circle_view_2);

        speedView.setCircleColorId(R.color.ala_compare_chart_speed);
        altitudeView.setCircleColorId(R.color.ala_compare_chart_altitude);

        // Any failure while building the chart, such as a missing file or a speed or altitude
        // string that cannot be parsed, is swallowed so the map still loads.
        try {
            activityFile = SportDetailActivity.currentFile;
            setupChart();
        } catch (Exception ex) {
            // The chart is left empty when the activity data cannot be shown
        }

        // MapView needs its onCreate forwarded before the map is used; getMapAsync is called
        // later, in onStart.
        mapView.onCreate(savedInstanceState);
    }


    public final void setupChart(){
        // Type "2" shows speed and type "1" shows pace in the speed circle; any other type keeps
        // the circle's default title.
        switch (activityFile.getActivityInfoLayer().getType()){
            case "2":
                speedView.setTitle(getString(R.string.universal_activityData_speed));
                break;
            case "1":
                speedView.setTitle(getString(R.string.universal_activityData_pace));
                break;
        }
        lineChart.setDescription(null);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onNothingSelected() {

            }

            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                try {
                    // Entry x holds the point index given in setupChart, so it is matched against
                    // the entries' x here and used as an index into the activity points.
                    int index = (int) entry.getX();
                    // A series with no entry at this index throws, which the catch reports.
                    float speed = valueAtX(speedEntries, index);
                    float altitude = valueAtX(altitudeEntries, index);

                    switch (activityFile.getActivityInfoLayer().getType()) {
                        case "2":
                            speedView.setTitle(getString(R.string.universal_activityData_speed));
                            speedView.setValue(speed + getString(R.string.universal_unit_abridgeKmPerHour));
                            break;
                        case "1":
                            speedView.setTitle(getString(R.string.universal_activityData_pace));
                            // Pace formats the same speed value through formatPacePerKm and puts
                            // the result in place of the "t" placeholder in the unit string.
                            speedView.setValue(getString(R.string.universal_unit_abridgeMinutesPerKm).replace("t", FormatUtils.formatPacePerKm(speed)));
                            break;
                    }

                    altitudeView.setValue(altitude + "m");

                    if (googleMap != null) {
                        // The selected index addresses the full point list, so it picks the same
                        // point whose speed and altitude were read above.
                        ActivityPointLayer activityPointLayer = activityFile.getActivityPointLayer().get(index);
                        double lat = activityPointLayer.getLat();
                        // A point with an out-of-range latitude gets no marker, which matches
                        // onMapReady leaving such points out of the route.
                        if(lat >= -90.0 && lat <= 90.0) {
                            LatLng sydney = new LatLng(lat, activityPointLayer.getLng());
                            if (positionMarker == null) {
                                // The marker title is elapsed time, found as index times the
                                // sampling resolution; for example, index 30 at 2 seconds gives 60
                                // seconds.
                                positionMarker = googleMap.addMarker(new MarkerOptions().position(sydney).title(FormatUtils.formatDuration(index * activityFile.getActivityInfoLayer().getResolutionSeconds()))
                                );
                            } else {
                                positionMarker.setPosition(sydney);
                                positionMarker.setTitle(FormatUtils.formatDuration(index * activityFile.getActivityInfoLayer().getResolutionSeconds()));
                            }
                            positionMarker.showInfoWindow();
                        }
                    }

                } catch (Exception ex) {
                    StringFormats.logException(ex, StringFormats.newBuilder("onValueSelect error: "));
                }
            }
        });
        lineChart.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.ala_text_title));
        lineChart.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.ala_text_title));
        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Axis labels turn an x index into elapsed time by multiplying it by getResolutionSeconds,
        // the same rule the marker title uses.
        lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return FormatUtils.formatDuration((int) value * activityFile.getActivityInfoLayer().getResolutionSeconds());
            }
        });
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);

        List<ActivityPointLayer> activityPointLayers = activityFile.getActivityPointLayer();
        speedEntries = new ArrayList<>();
        altitudeEntries = new ArrayList<>();
        heartRateEntries = new ArrayList<Entry>();
        // Each point's x is its list index i, the key shared with onValueSelected and the map, so
        // a point with no speed still keeps later points' indexes aligned.
        for (int i = 0; i < activityPointLayers.size(); i++) {

            ActivityPointLayer activityPointLayer = activityPointLayers.get(i);
            if (!TextUtils.isEmpty(activityPointLayer.getSpeed()))
                speedEntries.add(new Entry(i, Float.parseFloat(activityPointLayer.getSpeed())));

            if (!TextUtils.isEmpty(activityPointLayer.getAltitudeMeters()))
                altitudeEntries.add(new Entry(i, Float.parseFloat(activityPointLayer.getAltitudeMeters())));


            int heartRateBpm = activityPointLayer.getHeartRateBpm();
            heartRateEntries.add(new Entry(i, heartRateBpm));
        }


        LineDataSet speedSet = createLineDataSet(speedEntries, "speed", R.color.ala_compare_chart_speed);
        LineDataSet altitudeSet = createLineDataSet(altitudeEntries, "altitude", R.color.ala_compare_chart_altitude);
        // Putting altitude on the right axis scales it against its own range instead of the speed
        // range; both axes are hidden, so only the curves show.
        altitudeSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        LineData lineData = new LineData(speedSet, altitudeSet);
        lineChart.setData(lineData);
    }

    /**
     * Returns the y of the first entry whose x equals the given index, found by a linear scan
     * because skipped points make list position and x differ. Throws when no entry has that x.
     */
    private static float valueAtX(List<Entry> entries, int x) {
        for (Entry e : entries) {
            if ((int) e.getX() == x) {
                return e.getY();
            }
        }
        throw new IndexOutOfBoundsException("No entry at x " + x);
    }

    /**
     * Builds a smooth curve with no point values, dots or horizontal highlight line; color is a
     * color resource id resolved against the activity context.
     */
    public final LineDataSet createLineDataSet(List<Entry> entries, String name, int color) {
        LineDataSet set = new LineDataSet(entries, name);
        set.setColor(ContextCompat.getColor(context, color));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //hide text value
        set.setDrawValues(false);
        //hide dot
        set.setDrawCircles(false);
        //hide horizontal highlight line
        set.setDrawHorizontalHighlightIndicator(false);
        return set;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        // Requesting the map here means it is set up again on every start, and onMapReady clears
        // and redraws it each time.
        mapView.getMapAsync(mapReadyCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    public OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(final GoogleMap googleMap) {
            MapGActivity.this.googleMap = googleMap;
            // Clearing removes any earlier route and marker, so positionMarker is dropped to let
            // the next chart selection create a new one.
            googleMap.clear();
            positionMarker = null;
            // Theme mode 2 picks the dark map style; any other mode picks the day style.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, (FormatUtils.getThemeMode(context) == 2) ? R.raw.google_map_dark : R.raw.google_map_day));

            // Bounds start at values outside any valid coordinate so the first kept point replaces
            // them; if no point is kept, the center computes to 0,0.
            double maxLat = -200;
            double minLat = 200;
            double maxLng = -200;
            double minLng = 200;
            LatLng startLatLng = null;
            LatLng endLatLng = null;

            ArrayList<LatLng> mPoints = new ArrayList<>();
            if (activityFile != null) {
                List<ActivityPointLayer> activityPointLayers = activityFile.getActivityPointLayer();
                if (activityPointLayers != null) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.width(10).color(Color.RED);
                    for (int i = 0; i < activityPointLayers.size(); i++) {
                        ActivityPointLayer pointLayer = activityPointLayers.get(i);
                        double lat = pointLayer.getLat();
                        double lng = pointLayer.getLng();
                        // Points with latitude outside -90 to 90 are left out of the route, the
                        // bounds and the heatmap.
                        if(lat > 90.0 || lat < -90.0){
                            continue;
                        }
                        LatLng current = new LatLng(lat, lng);
                        mPoints.add(current);
                        endLatLng = current;
                        if(startLatLng == null){
                            startLatLng = current;
                        }

                        polylineOptions.add(current);
                        minLat = Math.min(minLat, lat);
                        maxLat = Math.max(maxLat, lat);
                        minLng = Math.min(minLng, lng);
                        maxLng = Math.max(maxLng, lng);
                    }
                    // Map mode 1 adds a heatmap over the route; type "7" forces mode 1 and draws
                    // no route or markers.
                    int maptype = FormatUtils.getMapMode(context);
                    // Type "7" shows the points only as a heatmap
                    if(!activityFile.getActivityInfoLayer().getType().equals("7")){
                        googleMap.addPolyline(polylineOptions);
                        if (endLatLng != null) {
                            googleMap.addMarker(new MarkerOptions().position(endLatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_end)));
                        }
                        if (startLatLng != null) {
                            googleMap.addMarker(new MarkerOptions().position(startLatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_start)));
                        }
                    }else{
                        maptype = 1;
                    }
                    // The heatmap is built only when at least one point was kept.
                    if(maptype == 1 && !mPoints.isEmpty()) {
                        HeatmapTileProvider provider = new HeatmapTileProvider.Builder()
                                .data(mPoints)
                                .build();
                        googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(provider));
                    }
                    // Example: latitudes 10 to 12 and longitudes 20 to 22 give a center of 11,21,
                    // and the radius is the distance from there to the 10,20 corner.
                    double centerLat = (maxLat + minLat) / 2;
                    double centerLng = (maxLng + minLng) / 2;
                    LatLng center = new LatLng(centerLat, centerLng);
                    Circle circle = googleMap.addCircle(new CircleOptions()
                            .center(center)
                            .radius(CoordinateTransform.distanceMeters(centerLat, centerLng, minLat, minLng)));

                    // The circle only carries the radius used to choose a zoom and is hidden right
                    // after.
                    float zoom = CoordinateTransform.zoomForDistance500m(circle.getRadius());

                    circle.setVisible(false);

                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
                }
            }
        }
    };

}
