/*
 * Draws one day of sleep tracking as a list row with two charts: sleep status as bars and activity
 * as lines. SleepDayItem carries the series, labels, time range, resolution and line style.
 * SleepDayProvider.convert binds these into the charts and wires their listeners. When the time
 * range is empty, it falls back to a plain sleep list and removes the listeners and click
 * handlers.
 */
package app.ui.item;

import com.github.mikephil.charting.data.LineDataSet;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaLineChart;
import com.caltedex.alaui.chart.TrackDataDetailBarChart;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chart.axis.ScaledIntAxisFormatter;

import java.util.List;

public class SleepDayItem extends BaseItem {
    public String[] leftLabels;
    public List<Float> sleepData;
    public List<Float> activityData;

    /**
     * Resolution is passed to both charts and to the x-axis formatter, so all three scale
     * positions the same way.
     */
    public int resolution  = 3;
    public int[] lineColors = {Color.YELLOW, Color.RED, Color.BLUE};

    public LineDataSet.Mode lineMode = LineDataSet.Mode.CUBIC_BEZIER;

    /**
     * Equal start and end values mark the row as having no time range, and convert then takes the
     * fallback branch.
     */
    public int rangeStart = 0;
    public int rangeEnd  = 0;

    public static class SleepDayProvider extends ListenerItemBinder {
        /**
         * Provider-level fields that are overwritten on every bind, so they hold the views of the
         * most recently bound row.
         */
        public View sleepStatusView,sleepActivityView;

        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_sleepday;
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            SleepDayItem sleepDay = (SleepDayItem) item;
            TextView tv_0 = helper.getView(R.id.sleep_stutus_Text);
            TextView tv_1 = helper.getView(R.id.sleep_activity_Text);
            sleepStatusView = helper.getView(R.id.sleep_stutus_View);
            sleepActivityView = helper.getView(R.id.sleep_activity_View);
            CircleDataView view_0 = helper.getView(R.id.view_0);
            CircleDataView view_1 = helper.getView(R.id.view_1);
            // Both readouts reset to "--" on every bind, so a recycled row does not show an
            // earlier selection.
            view_0.setValue("--");
            view_1.setValue("--");

            TrackDataDetailBarChart chart = helper.getView(R.id.sleep_stutus_chart);
            chart.setLeftShow(sleepDay.leftLabels);
            chart.setScaleEnabled(false);
            chart.setDoubleTapToZoomEnabled(false);
            // Any non-equal start and end takes the full path. Both charts get the same range and
            // resolution, selections update the two readouts, and each header view toggles between
            // the charts.
            if (Math.abs(sleepDay.rangeStart - sleepDay.rangeEnd) != 0) {

                chart.setTimeRangeData(sleepDay.sleepData, sleepDay.rangeStart, sleepDay.rangeEnd, sleepDay.resolution);
                chart.setOnChartValueSelectedListener(new LabelChartListener(this,view_0, sleepDay));

                AlaLineChart chart1 = helper.getView(R.id.sleep_activity_chart);
                chart1.setLineColors(sleepDay.lineColors);
                chart1.setLineMode(sleepDay.lineMode);
                chart1.setHourLineValues(sleepDay.activityData, sleepDay.rangeStart, sleepDay.rangeEnd, sleepDay.resolution);
                chart1.setScaleEnabled(false);
                chart1.setDoubleTapToZoomEnabled(false);
                chart1.setOnChartValueSelectedListener(new XValueChartListener(this,view_1));
                chart1.getXAxis().setValueFormatter(new ScaledIntAxisFormatter(sleepDay.resolution));
                sleepStatusView.setOnClickListener(new ChartToggleClickListener(this,chart,chart1));
                sleepActivityView.setOnClickListener(new ToggleChartClickListener(this,chart,chart1));

            } else {
                // Holders are recycled, so listeners and data set by an earlier item are removed
                // here. Otherwise they would keep acting on this row.
                chart.setOnChartValueSelectedListener(null);
                chart.setVisibility(View.VISIBLE);
                AlaLineChart chart1 = helper.getView(R.id.sleep_activity_chart);
                chart1.setOnChartValueSelectedListener(null);
                chart1.clear();
                sleepStatusView.setOnClickListener(null);
                sleepActivityView.setOnClickListener(null);
                // The sleep list is drawn only when data exists; resolution must be set before the
                // list is passed in.
                if (sleepDay.sleepData != null) {
                    chart.setResolution(sleepDay.resolution);
                    chart.setSleepList(sleepDay.sleepData);
                }
            }
        }
    }
}
