/*
 * Binds a heart-rate trend bar chart and four circle views. When heart rates exist, the chart gets
 * two left-axis labels, the resolution, then the rates with their zone counts. A
 * HeartRateSelectListener is attached that writes to the first two views. The second, third and
 * fourth views first show average, minimum and maximum, and the average is overwritten by the
 * selection index once a bar is picked.
 */
package app.ui.item;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.TrackDataDetailBarChart;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.text.StringFormats;

import java.util.List;

public class HeartRateTrendItem extends BaseItem {
    public List<Float> heartRates;
    /**
     * Passed to the chart with the rates. The listener divides by index 5, so it needs at least
     * six entries.
     */
    public int[] zoneCounts;
    /**
     * Sample spacing handed to the chart.
     */
    public int resolution = 3;

    public int minValue = 0;
    public int maxValue = 0;
    public int avgValue = 0;

    public static class HeartRateTrendProvider extends BaseBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_hrday;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            HeartRateTrendItem heartRateTrendItem = (HeartRateTrendItem) o;
            try {
                TrackDataDetailBarChart hrTrendChart = baseViewHolder.getView(R.id.hr_trend_chart);
                List<Float> heartRates = heartRateTrendItem.heartRates;
                if (heartRates != null) {
                    CircleDataView view0 = baseViewHolder.getView(R.id.view_0);
                    CircleDataView view1 = baseViewHolder.getView(R.id.view_1);
                    CircleDataView view2 = baseViewHolder.getView(R.id.view_2);
                    CircleDataView view3 = baseViewHolder.getView(R.id.view_3);

                    // Limits the left axis to two labels.
                    hrTrendChart.getAxisLeft().setLabelCount(2);
                    hrTrendChart.setResolution(heartRateTrendItem.resolution);
                    hrTrendChart.setHeartRateValues(heartRates, heartRateTrendItem.zoneCounts);
                    hrTrendChart.setSelectListener(new HeartRateSelectListener(this, heartRateTrendItem, view0, view1));

                    view1.setValue(heartRateTrendItem.avgValue + "");
                    view2.setValue(heartRateTrendItem.minValue + "");
                    view3.setValue(heartRateTrendItem.maxValue + "");
                }
                hrTrendChart.setScaleEnabled(false);
                hrTrendChart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                StringFormats.logException(e, new StringBuilder().append("ItemLifeTrackHrDay convert: "));
            }
        }
    }

}
