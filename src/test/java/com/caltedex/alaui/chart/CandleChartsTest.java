/*
 * Checks that the candle chart's left axis spans the candles' open and close values plus a margin.
 * It also checks that a highlighted day reaches the selection listener and that the date marker
 * shows that day after drawing.
 */
package com.caltedex.alaui.chart;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.caltedex.alaui.chart.marker.AlaDateMarker;
import com.github.mikephil.charting.data.CandleEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The daily range (candle) chart: axis range from the candles, the selected day and its date. */
@RunWith(RobolectricTestRunner.class)
public class CandleChartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void singleTrackShowsTheSelectedDayInTheMarker() {
        TrackDataCandleChart chart = new TrackDataCandleChart(context);
        List<CandleEntry> candles = new ArrayList<>();
        // Day d has high 150 + d, low 60 + d, open 140 + d and close 70 + d. The top open is 144
        // and the bottom close is 70, which gives 146 and 68.
        for (int day = 0; day < 5; day++) {
            candles.add(new CandleEntry(day, 150 + day, 60 + day, 140 + day, 70 + day));
        }
        chart.setSingleTrackData(candles, new int[] {Color.RED, Color.BLUE}, 1);

        // Two above the highest open or close, two below the lowest.
        assertEquals(146f, chart.getAxisLeft().getAxisMaximum(), 0f);
        assertEquals(68f, chart.getAxisLeft().getAxisMinimum(), 0f);

        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.MARCH, 30);
        AlaDateMarker marker = new AlaDateMarker(context, start);
        chart.setMarker(marker);
        ChartDraw.Selection selection = new ChartDraw.Selection();
        chart.setOnChartValueSelectedListener(selection);

        // Day 3 has open 140 + 3 = 143.
        chart.highlightValue(3f, 0);
        assertEquals(143f, ((CandleEntry) selection.entry).getOpen(), 0f);

        ChartDraw.draw(chart);
        // The marker shows the start date plus 3 days as month/day, crossing the month end.
        assertEquals("4/2", marker.valueView.getText().toString());
    }
}
