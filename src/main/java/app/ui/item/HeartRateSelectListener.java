/*
 * Shows the end index of a bar-chart selection in one view, and that index as a truncated
 * percentage of item.zoneCounts[5] in the other. For example, end 30 with zoneCounts[5] of 120
 * shows "25%" and "30".
 */
package app.ui.item;

import com.caltedex.alaui.chart.TrackDataDetailBarChart;
import com.caltedex.alaui.widget.CircleDataView;

public class HeartRateSelectListener implements TrackDataDetailBarChart.SelectListener {

    private final CircleDataView percentView, valueView;
    private final HeartRateTrendItem item;

    public HeartRateSelectListener(HeartRateTrendItem.HeartRateTrendProvider provider, HeartRateTrendItem item, CircleDataView percentView, CircleDataView valueView) {
        this.item = item;
        this.percentView = percentView;
        this.valueView = valueView;
    }

    @Override
    public void onSelect(int highlightStartIndex, int highlightEndIndex) {
        float v = highlightEndIndex * 100.0F / item.zoneCounts[5];
        percentView.setValue((int) v + "%");
        valueView.setValue(highlightEndIndex + "");
    }
}
