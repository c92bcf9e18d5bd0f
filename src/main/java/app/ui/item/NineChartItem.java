/*
 * Plots labelled points on a scatter chart split into nine zones. convert clears every data set
 * and sorts the labels in place with NineChartComparator. Each point is clamped into the axis
 * ranges and added to the data set whose label matches its text. The axis bounds are then fixed,
 * and two limit lines per axis split the plot into a three-by-three grid. Finally the data is
 * notified and the chart redrawn.
 */
package app.ui.item;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import androidx.core.content.ContextCompat;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaNineChart;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.Entry;

import app.chart.NineChartComparator;
import app.util.AlaLog;

import java.util.Collections;
import java.util.List;

public class NineChartItem extends BaseItem {
    /**
     * Sorted in place by convert, so the caller's list order changes after binding.
     */
    public List<AlaNineChart.ChartLabel> nineValues;

    public static class NineChartProvider extends BaseBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_nine_chart;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            NineChartItem item = (NineChartItem) o;
            AlaNineChart chart = baseViewHolder.getView(R.id.chart);
            List<AlaNineChart.ChartLabel> nineValues = item.nineValues;
            if (nineValues != null) {
                // Clearing first keeps points from an earlier binding of a recycled holder from
                // piling up.
                for(int i=0;i<(chart.getData().getDataSetCount());++i){
                    chart.getData().getDataSetByIndex(i).clear();
                }
                try{
                    Collections.sort(nineValues,new NineChartComparator(chart));
                    for(AlaNineChart.ChartLabel chartLabel : nineValues){
                        // startValue is the x coordinate and endValue the y. For example, 200
                        // clamps to 190 and 0 clamps to 1, both inside the 50–195 and 1–65 axis
                        // bounds set below.
                        int startValue = chartLabel.startValue;
                        int endValue = chartLabel.endValue;
                        // keep the point inside the visible axis ranges
                        startValue = Math.min(Math.max(startValue, 50), 190);
                        endValue = Math.min(Math.max(endValue, 1), 60);
                        // The label match ignores case. A label with no matching data set adds no
                        // point.
                        DataSet s = (ScatterDataSet) chart.getData().getDataSetByLabel(chartLabel.text, true);
                        if (s != null) {
                            s.addEntry(new Entry(startValue, endValue));
                        }
                    }
                }catch (Exception e){
                    AlaLog.logError(e.getMessage());
                }
                // Fixed bounds keep the grid lines at the same positions however many points are
                // plotted.
                chart.getXAxis().setAxisMaximum(195f);
                chart.getXAxis().setAxisMinimum(50f);
                // Removing old lines before adding keeps rebinding from stacking duplicate grid
                // lines.
                chart.getXAxis().removeAllLimitLines();
                LimitLine lineForTop = new LimitLine(96, "");
                lineForTop.setLineColor(ContextCompat.getColor(chart.context, R.color.ala_text_title));
                chart.getXAxis().addLimitLine(lineForTop);
                LimitLine lineForMid = new LimitLine(142, "");
                lineForMid.setLineColor(ContextCompat.getColor(chart.context, R.color.ala_text_title));
                chart.getXAxis().addLimitLine(lineForMid);
                chart.getAxisLeft().setAxisMaximum(65f);
                chart.getAxisLeft().setAxisMinimum(1f);
                chart.getAxisLeft().removeAllLimitLines();
                LimitLine lineForTop1 = new LimitLine(20, "");
                lineForTop1.setLineColor(ContextCompat.getColor(chart.context, R.color.ala_text_title));
                chart.getAxisLeft().addLimitLine(lineForTop1);
                LimitLine lineForMid1 = new LimitLine(39, "");
                lineForMid1.setLineColor(ContextCompat.getColor(chart.context, R.color.ala_text_title));
                chart.getAxisLeft().addLimitLine(lineForMid1);
                // Notifying first makes the chart recompute its data bounds before invalidate
                // redraws it.
                chart.getData().notifyDataChanged();
                chart.invalidate();
            }
        }
    }
}
