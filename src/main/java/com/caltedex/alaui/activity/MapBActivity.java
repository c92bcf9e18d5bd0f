/*
 * Shows one recorded activity on a Baidu map, with a line chart of speed and altitude below it.
 * onCreate binds the views, takes the activity file shared through SportDetailActivity and builds
 * the chart from its point list. onStart then draws the route, start and end markers or a heat
 * map, and frames the camera around the route. The point list, the chart's x values and the map
 * share one index, so selecting chart value x = i shows point i's values in the two circle views
 * and moves an indicator marker to that point. Coordinates pass through
 * CoordinateTransform.toGcjLatLng before they reach the map, and the MapView follows the
 * activity's lifecycle callbacks.
 */
package com.caltedex.alaui.activity;

import com.github.mikephil.charting.highlight.Highlight;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.FormatUtils;
import app.util.Point2;
import app.download.CoordinateTransform;
import app.text.StringFormats;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.CircleDataView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects the layout from getLayoutId2 to hold map_view_baidu, chart, circle_view_1 and
 * circle_view_2, which onCreate looks up by id.
 */
public class MapBActivity  extends ToolbarActivity {

    public MapView mapView;
    public BaiduMap baiduMap;
    public LineChart chart;
    public CircleDataView primaryDataView;
    public CircleDataView secondaryDataView;

    /**
     * Set in onCreate from SportDetailActivity.currentFile; pointLayers is that file's point list,
     * and a chart entry's x value is an index into it.
     */
    public AlaFile activityFile;
    public List<ActivityPointLayer> pointLayers;
    /**
     * Entries keyed by point index. The speed and altitude lists skip points whose value is empty,
     * so a position in a list can differ from its x: if point 3 has no speed, the fourth speed
     * entry has x = 4.
     */
    public List<Entry> speedEntries;
    public List<Entry> altitudeEntries;
    public List<Entry> heartRateEntries;

    /**
     * colorId is a color resource id, resolved here. Curves are smoothed as cubic Beziers, with no
     * value labels or point circles, and a selection shows only the vertical highlight line.
     */
    public final LineDataSet createDataSet(List<Entry> yVals, String label, int colorId) {
        LineDataSet set = new LineDataSet(yVals, label);

        set.setColor(ContextCompat.getColor(context, colorId));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setDrawCircles(false);
        set.setDrawHorizontalHighlightIndicator(false);

        return set;
    }

    /**
     * Replaced by a fresh options object when the indicator is first created; indicatorMarker
     * stays null until the first chart selection.
     */
    public MarkerOptions indicatorOptions = new MarkerOptions();
    public Marker indicatorMarker;

    /**
     * Needs activityFile and pointLayers set first. Type "1" titles the primary view as pace, type
     * "2" as speed, and any other type leaves the title unchanged. Float.parseFloat throws on a
     * non-numeric speed or altitude, and that exception reaches the catch in onCreate, which
     * closes the screen.
     */
    public final void setupChart() {

        String activityType = activityFile.getActivityInfoLayer().getType();
        switch (activityType) {
            case "1":
                primaryDataView.setTitle(getString(R.string.universal_activityData_pace));
                break;
            case "2":
                primaryDataView.setTitle(getString(R.string.universal_activityData_speed));
                break;
        }

        chart.setDescription(null);

        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);

        chart.getLegend().setEnabled(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry value, Highlight highlight) {
                try {
                    // The entry's x value is the point index, because the loop below builds every
                    // entry with x = i. The lists skip empty values, so both are read from the
                    // point; an empty one throws and nothing is updated.
                    int index = (int) value.getX();

                    float speed = Float.parseFloat(pointLayers.get(index).getSpeed());
                    float altitude = Float.parseFloat(pointLayers.get(index).getAltitudeMeters());

                    {
                        String activityType = activityFile.getActivityInfoLayer().getType();
                        switch (activityType) {
                            case "1":
                                primaryDataView.setTitle(getString(R.string.universal_activityData_pace));
                                // The "t" in the per-km unit string is replaced by the pace that
                                // FormatUtils derives from the point's speed.
                                primaryDataView.setValue(getString(R.string.universal_unit_abridgeMinutesPerKm)
                                        .replace("t", FormatUtils.formatPacePerKm(speed)));
                                break;
                            case "2":
                                primaryDataView.setTitle(getString(R.string.universal_activityData_speed));
                                // The speed is shown as parsed, followed by the km/h unit string,
                                // e.g. 12.5 and then the unit.
                                primaryDataView.setValue(speed + getString(R.string.universal_unit_abridgeKmPerHour));
                                break;
                        }

                        secondaryDataView.setValue(altitude + "m");
                    }

                    if (baiduMap != null) {
                        // Reads the same list that pointLayers holds, because onCreate assigns
                        // pointLayers from getActivityPointLayer.
                        ActivityPointLayer pointLayer = activityFile.getActivityPointLayer().get(index);
                        double lat = pointLayer.getLat();
                        double lon = pointLayer.getLng();
                        // A point whose latitude is outside ±90 leaves the marker where it was;
                        // onStart also leaves such points off the route.
                        if (lat >= -90 && lat <= 90) {
                            Point2 l = CoordinateTransform.toGcjLatLng(lat, lon);
                            LatLng ll = new LatLng(l.x, l.y);

                            // The marker is added to the map once and then only moved and
                            // retitled, so repeated selections never stack overlays.
                            if (indicatorMarker == null) {
                                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.indicator);
                                indicatorOptions = new MarkerOptions().position(ll).icon(bitmap);
                                MarkerOptions option = new MarkerOptions().position(ll).icon(bitmap);
                                indicatorMarker = (Marker) (baiduMap.addOverlay(indicatorOptions));
                                indicatorMarker.setPosition(ll);
                                // The title is the elapsed time at this point: index 30 with a 2 s
                                // resolution gives 60 seconds, which formatDuration formats.
                                indicatorMarker.setTitle(FormatUtils.formatDuration(index * activityFile.getActivityInfoLayer().getResolutionSeconds()));
                            } else {
                                indicatorMarker.setPosition(ll);
                                indicatorMarker.setTitle(FormatUtils.formatDuration(index * activityFile.getActivityInfoLayer().getResolutionSeconds()));
                            }
                        }
                    }

                } catch (Exception e) {
                    StringFormats.logException(e, StringFormats.newBuilder("onValueSelect error: "));
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        {
            XAxis xAxis = chart.getXAxis();
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.ala_text_title));
        }

        {
            XAxis xAxis = chart.getXAxis();
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.ala_text_title));
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setValueFormatter(new ValueFormatter() {

                @Override
                public String getFormattedValue(float value) {
                    // Turns a point index into elapsed time: axis value 120 with a 5 s resolution
                    // gives 600 seconds. The int cast drops any fraction, so 120.7 is read as 120.
                    return FormatUtils.formatDuration(activityFile.getActivityInfoLayer().getResolutionSeconds() * ((int) value));
                }
            });
        }

        {
            // Both y axes are hidden. Altitude still scales against the right axis, apart from
            // speed on the left.
            YAxis yAxis = chart.getAxisLeft();
            yAxis.setEnabled(false);
        }

        {
            YAxis yAxis = chart.getAxisRight();
            yAxis.setEnabled(false);
        }

        speedEntries = new ArrayList<>();
        altitudeEntries = new ArrayList<>();
        heartRateEntries = new ArrayList<>();
        // Every point gets a heart-rate entry, while speed and altitude entries are added only
        // when the string is non-empty.
        for (int i = 0; i < pointLayers.size(); ++i) {
            ActivityPointLayer point = pointLayers.get(i);
            if (!TextUtils.isEmpty(point.getSpeed())) {
                Entry entry = new Entry(i, Float.parseFloat(point.getSpeed()));
                speedEntries.add(entry);
            }
            if (!TextUtils.isEmpty(point.getAltitudeMeters())) {
                Entry entry = new Entry(i, Float.parseFloat(point.getAltitudeMeters()));
                altitudeEntries.add(entry);
            }
            Entry entry3 = new Entry(i, point.getHeartRateBpm());
            heartRateEntries.add(entry3);
        }

        LineDataSet speedDataSet = createDataSet(speedEntries, "speed", R.color.ala_compare_chart_speed);
        LineDataSet altitudeDataSet = createDataSet(altitudeEntries, "altitude", R.color.ala_compare_chart_altitude);
        // altitude is plotted against the right axis
        altitudeDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // Only the speed and altitude sets go into the chart.
        LineData data = new LineData(speedDataSet, altitudeDataSet);
        chart.setData(data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);

        // start marker
        BitmapDescriptor startBitmap;
        ActivityPointLayer startPointLayer;
        double startLatitude;
        double startLongitude;
        LatLng startGcjLatLng;
        MarkerOptions startMarkerOptions;
        {
            // The start and end points are converted without the latitude range check that the
            // route loop applies.
            startPointLayer = pointLayers.get(0);
            startLatitude = startPointLayer.getLat();
            startLongitude = startPointLayer.getLng();
            Point2 l = CoordinateTransform.toGcjLatLng(startLatitude, startLongitude);
            startGcjLatLng = new LatLng(l.x, l.y);
            startBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_start);
            startMarkerOptions = new MarkerOptions().position(startGcjLatLng).icon(startBitmap);
        }

        // end marker
        BitmapDescriptor endBitmap;
        ActivityPointLayer endPointLayer;
        double endLatitude;
        double endLongitude;
        LatLng endGcjLatLng;
        MarkerOptions endMarkerOptions;
        {
            endPointLayer = pointLayers.get(pointLayers.size() - 1);
            endLatitude = endPointLayer.getLat();
            endLongitude = endPointLayer.getLng();
            Point2 l = CoordinateTransform.toGcjLatLng(endLatitude, endLongitude);
            endGcjLatLng = new LatLng(l.x, l.y);
            endBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_end);
            endMarkerOptions = new MarkerOptions().position(endGcjLatLng).icon(endBitmap);
        }

        // track line
        ArrayList<LatLng> pointList = new ArrayList<LatLng>();
        // The min seeds of 200 and the max seeds of -200 lie outside any valid coordinate, so
        // the first kept point replaces them.
        double minLatitude = 200;
        double maxLatitude = -200;
        double minLongitude = 200;
        double maxLongitude = -200;
        if (pointLayers != null && pointLayers.size() > 0) {
            for (ActivityPointLayer p : pointLayers) {
                // Points outside the valid latitude range are dropped from both the route and the
                // bounding box.
                if (p.getLat() > 90 || p.getLat() < -90) continue;
                Point2 l = CoordinateTransform.toGcjLatLng(p.getLat(), p.getLng());
                pointList.add(new LatLng(l.x, l.y));
                minLatitude = Math.min(minLatitude, l.x);
                maxLatitude = Math.max(maxLatitude, l.x);
                minLongitude = Math.min(minLongitude, l.y);
                maxLongitude = Math.max(maxLongitude, l.y);
            }
        }

        // zoom level
        double centerLatitude = (minLatitude + maxLatitude) / 2;
        double centerLongitude = (minLongitude + maxLongitude) / 2;
        LatLng centerGcjLatLng = new LatLng(centerLatitude, centerLongitude);
        // Distance from the centre to the south-west corner, half the box's diagonal, which
        // CoordinateTransform maps to a zoom level.
        double distance1 = CoordinateTransform.distanceMeters(centerLatitude, centerLongitude, minLatitude, minLongitude);
        float zoom = CoordinateTransform.zoomForDistance1km(distance1);

        PolylineOptions polylineOpt = new PolylineOptions()
                .width(10)
                .color(ContextCompat.getColor(this, R.color.colorAccent));

        int mapMode = FormatUtils.getMapMode(context);

        // With fewer than three kept points nothing is drawn and the camera is not moved.
        if (pointList.size() > 2) {
            // Type "7" forces the heat-map mode and skips the markers and route line; other types
            // draw them, plus the heat map when the saved map mode is 1.
            if (activityFile.getActivityInfoLayer().getType().equals("7")) {
                mapMode = 1;
            } else {
                // 添加三种覆盖物
                // 起点终点连线
                baiduMap.addOverlay(startMarkerOptions);
                baiduMap.addOverlay(endMarkerOptions);
                polylineOpt.points(pointList);
                baiduMap.addOverlay(polylineOpt);
            }
            if (mapMode == 1) {
                int[] DEFAULT_GRADIENT_COLORS = {Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)};
                // The gradient runs from the first color at 20% intensity to the second at full
                // intensity.
                float[] DEFAULT_GRADIENT_START_POINTS = {0.2f, 1f};
                Gradient mGradient = new Gradient(DEFAULT_GRADIENT_COLORS, DEFAULT_GRADIENT_START_POINTS);
                try {
                    // If building or adding the heat map throws, it is skipped and the camera is
                    // still positioned below.
                    HeatMap heatmap = new HeatMap.Builder().data(pointList).gradient(mGradient).build();
                    baiduMap.addHeatMap(heatmap);
                } catch (Exception ex) {
                }
            }

            // One level closer than the computed zoom, capped at 19: a computed 14 becomes 15, and
            // 18.5 becomes 19.
            zoom += 1.0f;
            if (zoom > 19f) zoom = 19f;
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(centerGcjLatLng, zoom));
        }
    }

    @Override
    public int getLayoutId2() {
        // Layout shared with the layout ids looked up in onCreate.
        return R.layout.activity_map_g;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.universal_activityData_map);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound before the try block, so they exist even when setup fails. Calling
        // finish() inside onCreate makes Android go straight to onDestroy, so onStart, which needs
        // pointLayers, is not run for a failed setup.
        super.onCreate(savedInstanceState);

        mapView = findViewById(R.id.map_view_baidu);
        mapView.setVisibility(View.VISIBLE);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        baiduMap = mapView.getMap();

        chart = findViewById(R.id.chart);

        primaryDataView = findViewById(R.id.circle_view_1);
        secondaryDataView = findViewById(R.id.circle_view_2);

        primaryDataView.setCircleColorId(R.color.ala_compare_chart_speed);
        secondaryDataView.setCircleColorId(R.color.ala_compare_chart_altitude);

        // currentFile is read from a static field on SportDetailActivity, so it must be set before
        // this screen opens. A failure while reading it or building the chart is logged and
        // closes the screen.
        try {
            activityFile = SportDetailActivity.currentFile;
            pointLayers = activityFile.getActivityPointLayer();
            setupChart();
        } catch (Exception ex) {
            StringFormats.logException(ex, StringFormats.newBuilder("MapBActivity setup: "));
            finish();
        }

        // The MapView receives onCreate whether or not setup succeeded, so the later onDestroy
        // forwarded to it has a matching create.
        mapView.onCreate(context, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destroy to the MapView, after the activity's own teardown, so the map releases
        // its resources.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map's rendering together with the activity.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the map's rendering when the activity returns to the foreground.
        mapView.onResume();
    }

}
