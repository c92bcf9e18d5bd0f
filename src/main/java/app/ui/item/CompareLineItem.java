/*
 * Holds labels, units, color resources and two float series for a two-axis comparison chart, and
 * binds them into a layout with two circle views and a CompareLineChart. convert first resets both
 * circle views to zero followed by the unit. It then gives each non-null series to the chart on
 * its own Y axis. Finally it attaches a CompareChartListener, which rewrites the two circle values
 * whenever a point is picked.
 */
package app.ui.item;

import com.github.mikephil.charting.components.YAxis;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.CompareLineChart;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CompareLineItem extends BaseItem {
    public String altitudeLabel = "Altitude";
    public String heartRateLabel = "HeartRate";
    /**
     * Each unit is appended straight after the number with no space, so the default altitude unit
     * gives "0%" when bound.
     */
    public String altitudeUnit = "%";
    public String heartRateUnit = "bpm";
    public int altitudeColor = R.color.ala_compare_chart_altitude;
    public int heartRateColor = R.color.ala_compare_chart_hr;
    /**
     * leftValues is drawn on the left axis and rightValues on the right. The listener indexes both
     * lists by the selected x, so each non-null list must reach the highest x that can be picked.
     */
    public List<Float> leftValues;
    public List<Float> rightValues;
    public int resolution = 3;

    public static class CompareLineBinder extends BaseBinder {

        @Override
        public void convert(BaseViewHolder holder, Object data) {
            CompareLineItem item = (CompareLineItem) data;
            CircleDataView altitudeView = holder.getView(R.id.data_view_1);
            altitudeView.setCircleColorId(item.altitudeColor);
            altitudeView.setTitle(item.altitudeLabel);
            // The number is concatenated with the unit, giving "0%" here by default. It stays
            // until a point is selected.
            altitudeView.setValue(0 + item.altitudeUnit);

            CircleDataView heartRateView = holder.getView(R.id.data_view_2);
            heartRateView.setCircleColorId(item.heartRateColor);
            heartRateView.setTitle(item.heartRateLabel);
            heartRateView.setValue(0 + item.heartRateUnit);

            CompareLineChart chart = holder.getView(R.id.compare_chart);
            chart.setResolution(item.resolution);
            // A null series is not passed to the chart, and CompareChartListener also skips that
            // series' view.
            if (item.leftValues != null) {
                chart.setSeriesValues(item.leftValues, YAxis.AxisDependency.LEFT, item.altitudeColor);
            }
            if (item.rightValues != null) {
                chart.setSeriesValues(item.rightValues, YAxis.AxisDependency.RIGHT, item.heartRateColor);
            }
            // A new listener is built on each bind so that it holds this item and these two views.
            chart.setOnChartValueSelectedListener(new CompareChartListener(this, item, altitudeView, heartRateView));
            chart.setScaleEnabled(false);
            chart.setDoubleTapToZoomEnabled(false);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_compare_line_chart;
        }
    }
}
