/*
 * Holds one day of floor data and binds it into a TrackDataDetailBarChart with two CircleDataView
 * labels. upValues and downValues become two gradient bar series, and maxLabel and minLabel are
 * the default label texts. A FloorTrendSelectListener built from the same lists and item swaps
 * those labels when a bar is picked.
 */
package app.ui.item;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.TrackDataDetailBarChart;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.text.StringFormats;

public class FloorDayItem extends BaseItem {
    public List<java.lang.Integer> upValues;
    public List<java.lang.Integer> downValues;
    public java.lang.String maxLabel;
    public java.lang.String minLabel;
    public float maxAltitude;
    public float minAltitude;
    public int resolution = 3;

    public static class FloorDayItemProvider extends ListenerItemBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_floorday;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            FloorDayItem item = (FloorDayItem) data;
            try {
                TrackDataDetailBarChart floorDayBarChart;
                floorDayBarChart = helper.getView(R.id.floor_trend_chart);
                floorDayBarChart.getAxisLeft().setStartAtZero(false);
                List<Integer> floor = item.upValues;
                List<Integer> floorDelta = item.downValues;
                // Only upValues is checked. downValues is passed on as it is, and the listener
                // later indexes it at every selected bar.
                if (floor != null) {
                    CircleDataView circleDataView1 = helper.getView(R.id.view_0);
                    CircleDataView circleDataView2 = helper.getView(R.id.view_1);
                    floorDayBarChart.setResolution(item.resolution);
                    // The left axis is made symmetric around zero, using the larger of the two
                    // altitudes plus a margin of 5. For example, maxAltitude 12 and minAltitude 8
                    // give an axis from -17 to 17, so up bars and down bars share one scale.
                    floorDayBarChart.getAxisLeft().setAxisMaximum(Math.max(item.maxAltitude, item.minAltitude) + 5);
                    floorDayBarChart.getAxisLeft().setAxisMinimum(-1 * (Math.max(item.maxAltitude, item.minAltitude)) - 5);
                    floorDayBarChart.getAxisLeft().setLabelCount(3);
                    floorDayBarChart.setGradientBars(floor, R.color.ala_summary_climbGain);
                    floorDayBarChart.setGradientBars(floorDelta, R.color.ala_summary_avg100mPace);
                    floorDayBarChart.setOnChartValueSelectedListener(new FloorTrendSelectListener(this, floor, floorDelta, circleDataView1, circleDataView2, item));
                    // The labels show maxLabel and minLabel followed by the floor unit string.
                    circleDataView1.setValue(item.maxLabel + " " + this.getContext().getString(R.string.universal_unit_floor));
                    circleDataView2.setValue(item.minLabel + " " + this.getContext().getString(R.string.universal_unit_floor));
                }
                // Zoom is switched off on every bind, even when no data was set.
                floorDayBarChart.setScaleEnabled(false);
                floorDayBarChart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                StringFormats.logException(e, StringFormats.newBuilder("ItemLifeTrackFloorDay convert: "));
            }
        }
    }
}
