/*
 * Builds the heart-rate bar charts off-screen and checks their data set, per-bar zone colours,
 * axis maximum and the select listener. highlightValue triggers the listener with a second and a
 * value. ChartDraw.draw lays the chart out at 600 by 400 so the marker's text is set.
 */
package com.caltedex.alaui.chart;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.marker.AlaHourMarker;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The heart-rate bar charts: zone colours, the selected second and value, the marker's time. */
@RunWith(RobolectricTestRunner.class)
public class BarChartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void detailBarChartReportsTheSelectedSecondAndShowsItsTime() {
        TrackDataDetailBarChart chart = new TrackDataDetailBarChart(context);
        // With 60 s per sample, bar x reports second x * 60, so highlighting x = 2 gives 120.
        chart.setResolution(60);
        int[] selected = new int[2];
        chart.setSelectListener((second, value) -> {
            selected[0] = second;
            selected[1] = value;
        });
        // -1 is a missing sample: no bar and no colour, so 150 is the second bar.
        chart.setHeartRateValues(new ArrayList<>(Arrays.asList(100f, -1f, 150f, 170f)), new int[] {110, 130, 150, 170, 190});

        IBarDataSet set = ((BarData) chart.getData()).getDataSetByIndex(0);
        // Entry 1 is the 150 sample, which against these thresholds takes zone 3's colour.
        assertEquals(ContextCompat.getColor(context, R.color.ala_hr_zone_3), set.getColor(1));
        assertEquals(210f, chart.getAxisLeft().getAxisMaximum(), 0f);

        chart.highlightValue(2f, 0);
        assertEquals(120, selected[0]);
        assertEquals(150, selected[1]);

        // Drawing refreshes the marker; without it the label is not set.
        ChartDraw.draw(chart);
        // The hour marker labels the end of the interval: (2 + 1) * 60 s.
        assertEquals("0:03", ((AlaHourMarker) chart.getMarker()).valueView.getText().toString());
    }

    @Test
    public void trendChartSkipsEmptySamplesAndReportsTheSelection() {
        HrTrendChart chart = new HrTrendChart(context);
        // With 5 s per sample, highlighting x = 3 reports second 15.
        chart.setResolution(5);
        int[] selected = new int[2];
        chart.setSelectListener((second, heartRate) -> {
            selected[0] = second;
            selected[1] = heartRate;
        });
        // The 0 sample gets no entry, leaving three. Entry index 2 is 185, above the top threshold
        // of 180, so it takes zone 5's colour.
        List<Float> values = Arrays.asList(90f, 0f, 160f, 185f);
        chart.setTrendValues(values, new int[] {100, 120, 140, 160, 180});

        IBarDataSet set = ((BarData) chart.getData()).getDataSetByIndex(0);
        assertEquals(3, set.getEntryCount());
        assertEquals(ContextCompat.getColor(context, R.color.ala_hr_zone_5), set.getColor(2));

        // x stays the sample index, so x = 3 is still 185 after the skipped sample.
        chart.highlightValue(3f, 0);
        assertEquals(15, selected[0]);
        assertEquals(185, selected[1]);
    }

    @Test
    public void zoneBarChartKeepsOneBarPerZone() {
        HrZoneBarChart chart = new HrZoneBarChart(context);
        chart.setZoneValues(Arrays.asList(5f, 10f, 20f, 30f, 25f, 10f), 0xff00ff00);
        // The second call replaces the data instead of adding to it: six bars, with the 60 as
        // maximum. The colour argument does not change the zone colours.
        chart.setZoneValues(Arrays.asList(1f, 2f, 3f, 4f, 5f, 60f), 0);

        IBarDataSet set = ((BarData) chart.getData()).getDataSetByIndex(0);
        assertEquals(6, set.getEntryCount());
        assertEquals(60f, set.getYMax(), 0f);
        // Bar i takes zone i's colour.
        assertEquals(ContextCompat.getColor(context, R.color.ala_hr_zone_0), set.getColor(0));
        assertEquals(ContextCompat.getColor(context, R.color.ala_hr_zone_5), set.getColor(5));
        ChartDraw.draw(chart);
    }
}
