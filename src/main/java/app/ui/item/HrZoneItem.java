/*
 * Turns per-sample heart-rate zone counts into a stacked bar chart with six percentage labels.
 * setZoneData stores the samples and date and precomputes each zone's share of the whole.
 * HrZoneItemProvider.convert then builds one BarEntry per sample, pushes them into the
 * HrZoneBarChart and writes the six shares into view_0 to view_5. setZoneData must run before the
 * row is bound, because convert reads zonePercents whenever zoneSamples is non-null.
 */
package app.ui.item;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.utils.Utils;
import androidx.core.content.ContextCompat;

import app.chart.HrZoneValueFormatter;
import app.chart.axis.DateAxisFormatter;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.HrZoneBarChart;
import com.caltedex.alaui.chart.marker.AlaDateMarker;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HrZoneItem extends BaseItem {
    public java.util.List<int[]> zoneSamples;
    public java.util.Calendar date;
    public float[] zonePercents;

    public static class HrZoneItemProvider extends ListenerItemBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_hr_zone_bar_chart;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            HrZoneItem item = (HrZoneItem) data;
            HrZoneBarChart chart = helper.getView(R.id.chart);
            CircleDataView view0 = helper.getView(R.id.view_0);
            CircleDataView view1 = helper.getView(R.id.view_1);
            CircleDataView view2 = helper.getView(R.id.view_2);
            CircleDataView view3 = helper.getView(R.id.view_3);
            CircleDataView view4 = helper.getView(R.id.view_4);
            CircleDataView view5 = helper.getView(R.id.view_5);
            if (item.zoneSamples != null) {
                // one stacked bar per sample, one stack segment per zone
                ArrayList<BarEntry> entries = new ArrayList<>();
                for (int i = 0; i < item.zoneSamples.size(); i++) {
                    int[] sample = item.zoneSamples.get(i);
                    // The int counts are copied into a float array because a stacked BarEntry
                    // takes float values. Sample i sits at x = i.
                    float[] stack = new float[sample.length];
                    for (int j = 0; j < sample.length; j++) {
                        stack[j] = sample[j];
                    }
                    entries.add(new BarEntry(i, stack));
                }
                // The first bind on a chart creates the data set with its colours and text
                // settings. Later binds reuse data set 0 and only replace its entries, so those
                // settings stay as first set.
                if (chart.getData() == null) {
                    BarDataSet dataSet = new BarDataSet(entries, "");
                    dataSet.setColors(chart.zoneColors);
                    dataSet.setDrawValues(false);
                    dataSet.setValueTextSize(15.0F);
                    dataSet.setValueTextColor(ContextCompat.getColor(chart.context, R.color.ala_text_title));
                    dataSet.setDrawIcons(false);
                    chart.setData(new BarData(dataSet));
                } else {
                    // reuse the existing data set and only swap its entries
                    BarDataSet dataSet = (BarDataSet) ((BarData) chart.getData()).getDataSetByIndex(0);
                    dataSet.setEntries(entries);
                    // Recomputes the set's y range from the new entries before the data and chart
                    // are notified.
                    dataSet.calcMinMax();
                }
                chart.getXAxis().setValueFormatter(new DateAxisFormatter(item.date));
                chart.getAxisLeft().setValueFormatter(new HrZoneValueFormatter(chart));
                ((BarData) chart.getData()).notifyDataChanged();
                chart.notifyDataSetChanged();
                chart.setMarker(new AlaDateMarker(helper.itemView.getContext(), item.date));
                // The cast truncates, so the labels need not sum to 100: for example, 40.6 and
                // 59.4 show as 40% and 59%.
                view0.setValue(((int) item.zonePercents[0]) + "%");
                view1.setValue(((int) item.zonePercents[1]) + "%");
                view2.setValue(((int) item.zonePercents[2]) + "%");
                view3.setValue(((int) item.zonePercents[3]) + "%");
                view4.setValue(((int) item.zonePercents[4]) + "%");
                view5.setValue(((int) item.zonePercents[5]) + "%");
                chart.setOnChartValueSelectedListener(new ZoneSelectListener(this, item, view0, view1, view2, view3, view4, view5));
            }
            chart.setScaleEnabled(false);
            chart.setDoubleTapToZoomEnabled(false);
        }

    }

    /**
     * Expects data and date set together. data must not be null, because its size is read
     * directly.
     */
    public void setZoneData(List<int[]> data, Calendar date) {
        zoneSamples = data;
        this.date = date;

        // share of all samples that falls into each of the six zones, in percent
        int totals[] = new int[6];
        float total = 0.0F;
        for (int i = 0; i < data.size(); ++i) {
            int[] values = data.get(i);
            for (int j = 0; j < values.length; ++j) {
                total += values[j];
                totals[j] += values[j];
            }
        }
        zonePercents = new float[6];
        for (int i = 0; i < zonePercents.length; ++i){
            // totals[i] * 100 is integer arithmetic, and dividing by the float total gives the
            // percent. For example, samples {30,10,0,0,0,0} and {10,0,0,0,0,50} give totals
            // {40,10,0,0,0,50}, total 100, and percents 40, 10, 0, 0, 0, 50. With no samples or
            // only zeros, total is 0 and every percent is NaN, which the int cast in convert shows
            // as 0%.
            zonePercents[i] = (totals[i] * 100) / total;
        }
    }

}
