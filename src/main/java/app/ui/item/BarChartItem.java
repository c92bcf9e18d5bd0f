/*
 * Holds the data for one bar-chart row and binds it into the item_bar_chart layout. Callers fill
 * the public fields or setters, and BarChartItemProvider.convert reads them when the row is bound.
 * The two title/value pairs go to two CircleDataViews, and chartValues and color go to the
 * HrZoneBarChart. item.date drives both the marker and the x-axis labels. A selection is handled
 * by an HrBpmSelectListener built from the same item and views.
 */
package app.ui.item;

import android.graphics.Color;

import app.chart.axis.DateAxisFormatter;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.HrZoneBarChart;
import com.caltedex.alaui.chart.marker.AlaDateMarker;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Calendar;
import java.util.List;

import app.text.StringFormats;

public class BarChartItem extends BaseItem {
    public int color = Color.RED;
    public java.util.List<java.lang.Float> chartValues;
    public java.util.List<java.lang.Float> secondaryValues;
    /**
     * Fixed two-slot arrays: setTitles and setValues write slots 0 and 1, and convert reads
     * exactly those slots into view_0 and view_1. The empty-string defaults are what shows if only
     * chartValues is set.
     */
    public String[] titles = new String[]{"", ""};
    public String[] values = new String[]{"", ""};
    public int selectedIndex = -1;
    public Calendar date;

    public void setColor(int color) {
        this.color = color;
    }

    public void setTitles(String title0, String title1) {
        titles[0] = title0;
        titles[1] = title1;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setChartValues(List<Float> chartValues) {
        this.chartValues = chartValues;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setValues(String value0, String value1) {
        values[0] = value0;
        values[1] = value1;
    }

    public void setSecondaryValues(List<Float> secondaryValues) {
        this.secondaryValues = secondaryValues;
    }

    public static class BarChartItemProvider extends ListenerItemBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_bar_chart;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            // The cast sits outside the try, so a data object of another type throws
            // ClassCastException out of convert instead of being logged.
            BarChartItem item = (BarChartItem) data;
            try {
                HrZoneBarChart barChart = helper.getView(R.id.chart);
                CircleDataView view0 = helper.getView(R.id.view_0);
                CircleDataView view1 = helper.getView(R.id.view_1);
                view0.setCircleColorId(R.color.transparent);
                view1.setCircleColorId(R.color.transparent);
                // Without chartValues, the titles, values, chart data, marker and listener are not
                // touched, so those views keep whatever they held before. Only the transparent
                // circles above and the zoom settings below are applied.
                if (item.chartValues != null) {
                    view0.setTitle(item.titles[0]);
                    view1.setTitle(item.titles[1]);
                    view0.setValue(item.values[0]);
                    view1.setValue(item.values[1]);
                    barChart.setZoneValues(item.chartValues, item.color);
                    barChart.setMarker(new AlaDateMarker(helper.itemView.getContext(), item.date));
                    barChart.getXAxis().setValueFormatter(new DateAxisFormatter(item.date));
                    barChart.setOnChartValueSelectedListener(new HrBpmSelectListener(this, item, view0, view1));
                }
                barChart.setScaleEnabled(false);
                barChart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                StringFormats.logException(BarChartItemProvider.class, new StringBuilder(), e);
            }
        }
    }

}
