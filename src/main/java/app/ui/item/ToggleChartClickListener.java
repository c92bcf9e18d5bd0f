/*
 * A click listener that hides the bar chart and shows the line chart. Each click sets the same
 * state, so repeated clicks do not switch back.
 */
package app.ui.item;

import android.view.View;

import com.caltedex.alaui.chart.AlaLineChart;
import com.caltedex.alaui.chart.TrackDataDetailBarChart;

public class ToggleChartClickListener implements View.OnClickListener {
    public final TrackDataDetailBarChart barChart;
    public final AlaLineChart lineChart;

    public ToggleChartClickListener(SleepDayItem.SleepDayProvider provider,
                                    TrackDataDetailBarChart pieChart, AlaLineChart trendChart) {
        this.barChart = pieChart;
        this.lineChart = trendChart;
    }

    /**
     * INVISIBLE keeps the bar chart's space, so the surrounding layout does not shift.
     */
    @Override
    public void onClick(View v) {
        barChart.setVisibility(View.INVISIBLE);
        lineChart.setVisibility(View.VISIBLE);
    }
}
