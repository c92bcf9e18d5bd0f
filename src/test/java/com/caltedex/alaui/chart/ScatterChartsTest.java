/*
 * Checks that the cadence chart puts each added point into one of its data sets by value. It also
 * checks that a 0 point is left out of the minimum, that the axis maximum is set from the points,
 * and that a point can be selected by data set index.
 */
package com.caltedex.alaui.chart;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.github.mikephil.charting.data.ScatterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cadence chart: points sorted into bands by their share of the sport's maximum. */
@RunWith(RobolectricTestRunner.class)
public class ScatterChartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cadencePointsFallIntoBandsAndCanBeSelected() {
        AlaCadenceChart chart = new AlaCadenceChart(context);
        // Sport type "6" sets the maximum the bands are measured against.
        chart.setType("6");
        chart.addEntry(0, 125f);
        chart.addEntry(1, 40f);
        chart.addEntry(2, 0f);
        chart.addEntry(3, 38f);
        ((ScatterData) chart.getData()).notifyDataChanged();

        ScatterData data = (ScatterData) chart.getData();
        assertEquals(1, data.getDataSetByIndex(0).getEntryCount());
        assertEquals(1, data.getDataSetByIndex(3).getEntryCount());
        assertEquals(1, data.getDataSetByIndex(4).getEntryCount());
        // The 0 point is not counted, so the minimum is 38, not 0.
        assertEquals(38f, chart.minEntry.getY(), 0f);
        assertEquals(130f, chart.getAxisLeft().getAxisMaximum(), 0f);

        ChartDraw.Selection selection = new ChartDraw.Selection();
        chart.setOnChartValueSelectedListener(selection);
        // 40 was put in data set 3, so it is highlighted there at x = 1.
        chart.highlightValue(1f, 3);
        assertEquals(40f, selection.entry.getY(), 0f);
    }
}
