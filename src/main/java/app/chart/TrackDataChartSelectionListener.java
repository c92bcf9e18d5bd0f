/*
 * Passes a bar selection in a TrackDataDetailBarChart to the chart's SelectListener, converting
 * the entry's x back to a position scaled by the chart's resolution.
 */
package app.chart;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import com.github.mikephil.charting.highlight.Highlight;

import com.caltedex.alaui.chart.TrackDataDetailBarChart;
import com.github.mikephil.charting.data.Entry;

public class TrackDataChartSelectionListener implements OnChartValueSelectedListener {
    public final TrackDataDetailBarChart chart;

    public TrackDataChartSelectionListener(TrackDataDetailBarChart aThis) {
        chart = aThis;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        TrackDataDetailBarChart.SelectListener selectListener = chart.selectListener;
        if (selectListener != null) {
            // The int cast applies before the multiplication, so x is truncated first: an x of 2.7
            // with resolution 10 gives 20, not 27.
            int x = (int) e.getX() * chart.resolution;
            int y = (int) e.getY();

            selectListener.onSelect(x, y);
        }
    }

    @Override
    public void onNothingSelected() {

    }
}
