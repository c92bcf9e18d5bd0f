/*
 * Click handler that shows the detail bar chart and hides the line chart; every click gives the
 * same result, and nothing here switches the charts back.
 */
package app.ui.item;

import android.view.View;

import com.caltedex.alaui.chart.AlaLineChart;
import com.caltedex.alaui.chart.TrackDataDetailBarChart;

public class ChartToggleClickListener implements View.OnClickListener {

    public final TrackDataDetailBarChart detailBarChart;
    public final AlaLineChart lineChart;

    public ChartToggleClickListener(
        SleepDayItem.SleepDayProvider adapter,
        TrackDataDetailBarChart barChart,
        AlaLineChart lineChart
    ) {

        detailBarChart = barChart;
        this.lineChart = lineChart;
    }

    @Override
    public void onClick(View v) {
        detailBarChart.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the line chart's space in the layout.
        lineChart.setVisibility(View.INVISIBLE);
    }
}
