/*
 * Checks the weekly line chart. It checks its max and min entries, the axis labels from a start
 * date stepped 7 days per index, and the selection listener. It also checks the marker text, which
 * spans the selected week once drawn.
 */
package com.caltedex.alaui.chart;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import app.chart.axis.DayStepDateFormatter;

import com.caltedex.alaui.chart.marker.AlaWeekMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

/** The weekly line chart: extremes, week labels on the axis, the selected week in the marker. */
@RunWith(RobolectricTestRunner.class)
public class LineChartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void weekLineMarksExtremesAndShowsTheSelectedWeek() {
        AlaLineChart chart = new AlaLineChart(context);
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.JANUARY, 1);
        AlaWeekMarker marker = new AlaWeekMarker(context, start);
        chart.setMarker(marker);
        // Index n is labelled start + 7n days, so x = 2 is 14 days after the start. A fractional x
        // like 2.5 gets an empty label.
        chart.getXAxis().setValueFormatter(new DayStepDateFormatter(start, 7));
        ChartDraw.Selection selection = new ChartDraw.Selection();
        chart.setOnChartValueSelectedListener(selection);

        chart.setWeekLineValues(Arrays.asList(3f, 9f, 1f, 5f), Color.RED);

        assertEquals(9f, chart.maxEntry.getY(), 0f);
        assertEquals(1f, chart.minEntry.getY(), 0f);
        assertEquals("1/15", chart.getXAxis().getFormattedLabel(2f));
        assertEquals("", chart.getXAxis().getFormattedLabel(2.5f));

        chart.highlightValue(2f, 0);
        assertEquals(1f, selection.entry.getY(), 0f);
        ChartDraw.draw(chart);
        // The week at x = 2 runs from day 14 to day 20 after the start.
        assertEquals("1/15 - 1/21", marker.valueView.getText().toString());
    }
}
