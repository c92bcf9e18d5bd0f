package app.chart;

import app.ui.item.HeartRateSelectListener;

import c.g.a.a.f.d_2;

import com.caltedex.alaui.chart.TrackDataDetailBarChart;
import com.github.mikephil.charting.data.Entry;

/**
 * Forwards a chart selection to the chart's select listener, if one is set.
 */
public class TrackDataChartSelectionListener implements c.g.a.a.h.d_2 {
    public final TrackDataDetailBarChart chart;

    public TrackDataChartSelectionListener(TrackDataDetailBarChart aThis) {
        chart = aThis;
    }

    @Override
    public void a(Entry e, d_2 h) {
        // Read on every selection, so a listener set later still takes effect.
        TrackDataDetailBarChart.SelectListener selectListener = chart.selectListener;
        if (selectListener != null) {
            // The cast binds before the multiply: b() of 3.7 with resolution 5 gives 15.
            int x = (int) e.b() * chart.resolution;
            int y = (int) e.a();

            ((HeartRateSelectListener) selectListener).onValueSelected(x, y);
        }
    }

    @Override
    public void a() {

    }
}
