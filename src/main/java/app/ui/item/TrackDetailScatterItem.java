/*
 * Holds the texts and scatter values for one track detail chart row and binds them into
 * item_trackdata_detail_scatterchart. On each bind, four titles and four texts go straight to
 * TextViews. Chart data, the maximum and the x-axis settings are applied only when scatterValues
 * is set.
 */
package app.ui.item;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.TrackDataDetailScatterChart;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.text.StringFormats;

public class TrackDetailScatterItem extends BaseItem {
    /**
     * Passed to setCanTouch on every bind.
     */
    public Boolean canTouch = true;

    /**
     * Defaults used when the caller sets nothing: the x axis starts at 0, the label count is 10
     * through xAxisMax, and setCadenceData gets resolution 3.
     */
    public int xAxisMin = 0;

    public int resolution = 3;

    public int xAxisMax = 10;

    public int maxValue;

    public String titleTop;

    public String title1;

    public String title2;

    public String title3;

    /**
     * Each text starts as "--" and shows that until a value is assigned. The titles start as null.
     */
    public String textTop = "--";

    public String text1 = "--";

    public String text2 = "--";

    public String text3 = "--";

    public List<Float> scatterValues;

    public static class TrackDetailScatterItemProvider extends ListenerItemBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_detail_scatterchart;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            TrackDetailScatterItem item = (TrackDetailScatterItem) data;
            try {
                TrackDataDetailScatterChart cadenceChart;
                cadenceChart = helper.getView(R.id.cadence_chart);
                helper.setText(R.id.Track_DataDetail_Chart_title1,item.title1);
                helper.setText(R.id.Track_DataDetail_Chart_title2,item.title2);
                helper.setText(R.id.Track_DataDetail_Chart_title3,item.title3);
                helper.setText(R.id.Track_DataDetail_Chart_titleTop,item.titleTop);
                helper.setText(R.id.Track_DataDetail_Chart_text1,item.text1);
                helper.setText(R.id.Track_DataDetail_Chart_text2,item.text2);
                helper.setText(R.id.Track_DataDetail_Chart_text3,item.text3);
                helper.setText(R.id.Track_DataDetail_Chart_textTop,item.textTop);
                if (item.scatterValues != null) {
                    // maxValue and resolution reach the chart only here, so they take effect only
                    // together with scatterValues.
                    cadenceChart.setMax(item.maxValue);
                    cadenceChart.setCadenceData(item.scatterValues,item.resolution);
                    // xAxisMax sets the label count and xAxisMin the axis minimum.
                    cadenceChart.getXAxis().setLabelCount(item.xAxisMax);
                    cadenceChart.getXAxis().setAxisMinimum((float) item.xAxisMin);
                }
                // The left-axis label count, touch flag and zoom settings are applied on every
                // bind, with or without data.
                cadenceChart.getAxisLeft().setLabelCount(3);
                cadenceChart.setCanTouch(item.canTouch);
                cadenceChart.setScaleEnabled(false);
                cadenceChart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                // Exceptions are logged and swallowed, and texts set before the failure stay on
                // screen.
                StringFormats.logException(e, StringFormats.newBuilder("ItemLifeTrackDataDetail_Step convert: "));
            }
        }
    }
}
