/*
 * Binds a candle chart and two circle views from a list of candles, a start date, two titles, two
 * default values, colours and a mode. When candles are present, the chart gets the data and
 * colours, and a date axis formatter and marker built from item.date. The views get the titles and
 * defaults. A CandleSelectListener and a CandleYAxisFormatter share the item, so selection
 * readouts and y labels follow the same mode.
 */
package app.ui.item;

import android.graphics.Color;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaCandleChart;
import com.caltedex.alaui.chart.marker.AlaDateMarker;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.CandleEntry;

import app.chart.axis.DateAxisFormatter;
import app.text.StringFormats;

import java.util.Calendar;
import java.util.List;

public class CandleChartItem extends BaseItem {
    public List<CandleEntry> candles;
    public Calendar date;
    /**
     * Fixed two-element arrays: the setters write indices 0 and 1 in place, and the binder and
     * listener read only those.
     */
    public String[] titles = new String[]{"", ""};
    public String[] values = new String[]{"", ""};
    /**
     * Passed unchanged to setCandleData.
     */
    public int[] colors = new int[]{Color.YELLOW, Color.RED, Color.BLUE};
    public int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitles(String title0, String title1) {
        titles[0] = title0;
        titles[1] = title1;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setCandles(List<CandleEntry> candles) {
        this.candles = candles;
    }

    public void setValues(String value0, String value1) {
        values[0] = value0;
        values[1] = value1;
    }

    public static class CandleChartProvider extends BaseBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_candle_chart;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            CandleChartItem item = (CandleChartItem) o;
            try {
                AlaCandleChart chart = baseViewHolder.getView(R.id.chart);
                CircleDataView view0 = baseViewHolder.getView(R.id.view_0);
                CircleDataView view1 = baseViewHolder.getView(R.id.view_1);

                // The circles are made transparent on every bind, even when there are no candles.
                view0.setCircleColorId(R.color.transparent);
                view1.setCircleColorId(R.color.transparent);

                if (item.candles != null) {
                    chart.setCandleData(item.candles, item.colors);
                    chart.getXAxis().setValueFormatter(new DateAxisFormatter(item.date));
                    chart.setMarker(new AlaDateMarker(baseViewHolder.itemView.getContext(), item.date));

                    view0.setTitle(item.titles[0]);
                    view1.setTitle(item.titles[1]);

                    view0.setValue(item.values[0]);
                    view1.setValue(item.values[1]);
                    chart.setOnChartValueSelectedListener(new CandleSelectListener(this, item, view0, view1));
                    chart.getAxisLeft().setValueFormatter(new CandleYAxisFormatter(this, item));
                }
                chart.setScaleEnabled(false);
                chart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                StringFormats.logException(CandleChartProvider.class, new StringBuilder(), e);
            }
        }
    }
}
