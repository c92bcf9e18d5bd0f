/*
 * Holds a line series, its left-axis bounds, a start date, per-point records for the marker, and
 * six circle colors, titles and values, and binds them to item_trackdata_bodyweek_line. The three
 * setters write into the item's own arrays in index order, and convert copies those arrays to
 * view_0 through view_5. convert also hides zero to three layout rows by level, draws the line
 * with lineColor, labels the x axis from date and attaches an AlaDateMarker over records. The
 * whole bind sits in a try block, so an exception is logged and leaves the card partly bound.
 */
package app.ui.item;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.chart.axis.DateAxisFormatter;
import app.text.StringFormats;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaLineChart;
import com.caltedex.alaui.chart.marker.AlaDateMarker;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class WeekLineData extends BaseItem {
    /**
     * A color int, not a resource id, passed straight to setDateLineValues, unlike the entries of
     * colors.
     */
    public int lineColor = Color.YELLOW;
    public List<Float> yValues = new ArrayList<>();
    public float minValue;
    public float maxValue;
    public String dateLabel = "";
    public String unitLabel = "";
    public Calendar date;
    /**
     * Handed, together with dateLabel and unitLabel, to the AlaDateMarker built in convert.
     */
    public List<HashMap<String, String>> records = new ArrayList<>();

    /**
     * Color resource ids for setCircleColorId, transparent until setColors runs.
     */
    public int[] colors = new int[]{R.color.transparent, R.color.transparent, R.color.transparent,
            R.color.transparent, R.color.transparent, R.color.transparent};
    public String[] titles = new String[]{"", "", "", "", "", ""};
    public String[] values = new String[]{"", "", "", "", "", ""};
    /**
     * Row selector for convert; the default 0 hides all three optional layouts.
     */
    public int level = 0;

    /**
     * Writes into the existing array rather than replacing it. The arguments map to view_0 through
     * view_5 in order.
     */
    public void setColors(int color0, int color1, int color2, int color3, int color4, int color5) {
        colors[0] = color0;
        colors[1] = color1;
        colors[2] = color2;
        colors[3] = color3;
        colors[4] = color4;
        colors[5] = color5;
    }

    public void setValues(String value0, String value1, String value2, String value3, String value4, String value5) {
        values[0] = value0;
        values[1] = value1;
        values[2] = value2;
        values[3] = value3;
        values[4] = value4;
        values[5] = value5;
    }

    public void setTitles(String title0, String title1, String title2, String title3, String title4, String title5) {
        titles[0] = title0;
        titles[1] = title1;
        titles[2] = title2;
        titles[3] = title3;
        titles[4] = title4;
        titles[5] = title5;
    }

    public static class WeekLineHolder extends ListenerItemBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_bodyweek_line;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object object) {
            WeekLineData data = (WeekLineData) object;
            try {
                CircleDataView view0 = baseViewHolder.getView(R.id.view_0);
                CircleDataView view1 = baseViewHolder.getView(R.id.view_1);
                CircleDataView view2 = baseViewHolder.getView(R.id.view_2);
                CircleDataView view3 = baseViewHolder.getView(R.id.view_3);
                CircleDataView view4 = baseViewHolder.getView(R.id.view_4);
                CircleDataView view5 = baseViewHolder.getView(R.id.view_5);
                view0.setCircleColorId(data.colors[0]);
                view1.setCircleColorId(data.colors[1]);
                view2.setCircleColorId(data.colors[2]);
                view3.setCircleColorId(data.colors[3]);
                view4.setCircleColorId(data.colors[4]);
                view5.setCircleColorId(data.colors[5]);
                view0.setTitle(data.titles[0]);
                view1.setTitle(data.titles[1]);
                view2.setTitle(data.titles[2]);
                view3.setTitle(data.titles[3]);
                view4.setTitle(data.titles[4]);
                view5.setTitle(data.titles[5]);
                view0.setValue(data.values[0]);
                view1.setValue(data.values[1]);
                view2.setValue(data.values[2]);
                view3.setValue(data.values[3]);
                view4.setValue(data.values[4]);
                view5.setValue(data.values[5]);
                ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_4)).setVisibility(View.VISIBLE);
                ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_2)).setVisibility(View.VISIBLE);
                ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_0)).setVisibility(View.VISIBLE);
                // All three layouts are made visible just before this, so each bind starts from a
                // full card. Level 0 or less hides LinearLayout_4, _2 and _0; 1 or 2 hides _4 and
                // _2; 3 or 4 hides only _4; 5 or more shows all. For example, level 2 leaves only
                // LinearLayout_0 of the three.
                if (data.level <= 0) {
                    ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_4)).setVisibility(View.GONE);
                    ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_2)).setVisibility(View.GONE);
                    ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_0)).setVisibility(View.GONE);
                } else if (data.level <= 2) {
                    ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_4)).setVisibility(View.GONE);
                    ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_2)).setVisibility(View.GONE);
                } else if (data.level <= 4) {
                    ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_4)).setVisibility(View.GONE);
                }
                AlaLineChart lineChart = baseViewHolder.getView(R.id.chart);
                lineChart.setLineMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineChart.setDateLineValues(data.yValues, data.lineColor);

                XAxis xAxis = lineChart.getXAxis();
                // A new DateAxisFormatter is built from date on every bind, so the labels follow
                // the item currently bound.
                xAxis.setValueFormatter(new DateAxisFormatter(data.date));

                lineChart.getAxisLeft().setLabelCount(3);
                // The producer stores the upper bound in minValue and the lower bound in maxValue.
                lineChart.getAxisLeft().setAxisMaximum(data.minValue);
                lineChart.getAxisLeft().setAxisMinimum(data.maxValue);

                // A new marker is made on every bind, from the itemView context, carrying this
                // item's date, records and labels.
                AlaDateMarker dateMarker = new AlaDateMarker(baseViewHolder.itemView.getContext(), data.date, data.records, data.dateLabel, data.unitLabel);
                lineChart.setMarker(dateMarker);
                lineChart.setOnChartValueSelectedListener(new NoOpValueSelectedListener(this));
                lineChart.setScaleEnabled(false);
                lineChart.setDoubleTapToZoomEnabled(false);
            } catch (Exception ex) {
                // The exception is logged with this class and not rethrown.
                StringFormats.logException(WeekLineHolder.class, new StringBuilder(), ex);
            }
        }
    }
}
