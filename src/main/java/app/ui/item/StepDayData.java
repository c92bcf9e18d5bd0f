/*
 * Binds a TrackDataDetailScatterChart and two circle views for one item. When points is non-null,
 * the chart gets its range, data and a StepTrendSelectListener built from the same item. The
 * circles then show heightText and valueText, formatted as metric distance for unitType 0 and
 * imperial otherwise. When points is null, only zoom is turned off. Any exception is logged and
 * dropped, which leaves the card partly bound.
 */
package app.ui.item;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.TrackDataDetailScatterChart;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.text.StringFormats;
import app.util.FormatUtils;
import java.util.List;

public class StepDayData extends BaseItem {
    public List<Float> points;
    public int maxValue;
    public int labelCount = 3;
    public int xOffset = 0;
    public int xMax;
    public int unitType;
    public String heightText = "0";
    public String valueText = "0";

    public static class StepDayHolder extends ListenerItemBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_stepday;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object object) {
            StepDayData data = (StepDayData) object;

            try {
                TrackDataDetailScatterChart trackDataDetailChart = baseViewHolder.getView(R.id.step_trend_chart);
                if (data.points != null) {
                    CircleDataView view0 = baseViewHolder.getView(R.id.view_0);
                    CircleDataView view1 = baseViewHolder.getView(R.id.view_1);
                    trackDataDetailChart.getAxisLeft().setLabelCount(3);
                    // xOffset becomes the x axis minimum before the data is set.
                    trackDataDetailChart.getXAxis().setAxisMinimum((float) data.xOffset);
                    trackDataDetailChart.setMax(data.maxValue);
                    trackDataDetailChart.setCadenceData(data.points, data.labelCount);
                    trackDataDetailChart.setOnChartValueSelectedListener(new StepTrendSelectListener(this, data, view0, view1));

                    view0.setValue("" + data.heightText);
                    // valueText is parsed as a float before formatting, so it must hold numeric
                    // text; the default "0" parses to 0.
                    view1.setValue("" + (data.unitType == 0 ? FormatUtils.formatMetricDistance((double) Float.parseFloat(data.valueText))
                            : FormatUtils.formatImperialDistance(Float.parseFloat(data.valueText))));
                }
                trackDataDetailChart.setScaleEnabled(false);
                trackDataDetailChart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                StringFormats.logException(e, new StringBuilder("ItemLifeTrackStepDay convert: "));
            }
        }
    }
}
