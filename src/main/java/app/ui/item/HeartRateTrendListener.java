package app.ui.item;

import com.caltedex.alaui.chart.HrTrendChart;
import com.caltedex.alaui.widget.CircleDataView;

/**
 * Handles the listening logic for when a user selects one of the points in chart.
 */
public class HeartRateTrendListener implements HrTrendChart.SelectListener {

    public final CircleDataView heartRateView, countView;
    public final HrTrendItem owner;

    public HeartRateTrendListener(HrTrendItem.HrTrendItemConverter converter, HrTrendItem trendOwner,
                                  CircleDataView heartRateView, CircleDataView countView) {
        this.owner = trendOwner;
        this.heartRateView = heartRateView;
        this.countView = countView;
    }

    /**
     * Shows the heart rate as a percentage of hrZones[5], e.g. 150 against 200 gives 75%.
     * hrZones needs six entries and a nonzero last one.
     */
    @Override
    public void onSelect(int time, int heartRate) {
        float heartRateLevel = (heartRate * 100f / owner.hrZones[5]);
        // update the info
        heartRateView.setValue((int) heartRateLevel + "%");
        countView.setValue(heartRate + "");
    }
}
