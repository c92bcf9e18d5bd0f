/*
 * Holds the settings for one line-chart row. Its provider applies them to an AlaLineChart, along
 * with a selection listener and an axis formatter that are both given the item.
 */
package app.ui.item;

import com.github.mikephil.charting.data.LineDataSet;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import app.text.StringFormats;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaLineChart;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Single line-chart row. dataBound lives on the item and the chart remembers its last item, so the
 * chart is configured once per item and chart view, not once per bind.
 */
public class LineChartItem extends BaseItem {
    public String title;
    public List<Float> dataPoints;
    /**
     * The value -100 marks an axis limit as unset, and convert then leaves that chart limit as it
     * is.
     */
    public float axisMin = -100;
    public float axisMax = -100;
    public int labelCount = 3;
    @ColorInt
    public int lineColors[] = {Color.YELLOW, Color.RED, Color.BLUE};
    public LineDataSet.Mode lineMode = LineDataSet.Mode.CUBIC_BEZIER;
    public int dataType;
    public String valueSuffix;

    /**
     * Set to true only when dataPoints was non-null at bind time. An item without data is
     * therefore reconfigured on every bind until it gets some.
     */
    public boolean dataBound = false;


    public static class LineChartProvider extends ListenerItemBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_line_chart;
        }
        @Override
        public void convert(BaseViewHolder helper, Object data) {
            final LineChartItem item = (LineChartItem) data;
            if (!TextUtils.isEmpty(item.title)) {
                helper.setText(R.id.tv_title, item.title);
            }
            AlaLineChart chart = helper.getView(R.id.line_chart);
            // The chart is reconfigured when the item was never bound, or when this chart view
            // last showed another item, as a recycled view does. The tag records which item the
            // chart now holds.
            if (!item.dataBound || chart.getTag(R.id.line_chart) != item) {

                chart.setTag(R.id.line_chart, item);
                chart.setLineColors(item.lineColors);
                chart.setLineMode(item.lineMode);
                chart.setOnChartValueSelectedListener(new ValueLabelFormatter(this, item, helper));

                if (item.dataPoints != null) {

                    item.dataBound = true;
                    if (item.axisMin != -100) chart.getAxisLeft().setAxisMinimum(item.axisMin);
                    if (item.axisMax != -100) chart.getAxisLeft().setAxisMaximum(item.axisMax);
                    chart.setTimeLineValues(item.dataPoints, item.labelCount);
                    chart.setDataType(item.dataType);

                    if (item.dataPoints.size() > 0) {
                        // Shows the placeholder "- -" followed by valueSuffix when there is at
                        // least one point.
                        helper.setText(R.id.tv_value, StringFormats.newBuilder("- -").append(item.valueSuffix).toString());

                    }
                }

                chart.getAxisLeft().setValueFormatter(new AxisValueFormatter(this, item));
                // disable scaling

                chart.setScaleEnabled(false);
                chart.setDoubleTapToZoomEnabled(false);

            }
        }
    }
}
