/*
 * Holds the data for one list row that shows six labelled value circles above a three-series line
 * chart, plus the adapter that binds it. The caller fills the public fields. Then convert copies
 * colours, titles and values into the six circle views, hides rows by dayCount, and loads
 * timeValues, lowerValues and upperValues into the chart with chartColors. The x-axis formatter
 * and the marker are both built from startDate. The selection listener gets the adapter, the item
 * and all six circle views, so it can change them when a point is picked. Any exception during
 * binding is logged and ends the binding early.
 */
package app.ui.item;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaLineChart;
import com.caltedex.alaui.chart.marker.AlaWeekMarker;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.LineDataSet;

import app.chart.axis.DayStepDateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * All fields are public and read directly by the adapter, so they must be set before the row is
 * bound.
 */
public class HrLineChartItem extends BaseItem {
    public int dayCount = 0;
    public Calendar startDate;

    public int rowCount;
    public int columnCount;
    public double ratio;
    public int[] chartColors;
    /**
     * Read by PhysiqueSelectListener: the weight unit (0 = kg, else lb), the gender code for the
     * body type, and the body height in cm.
     */
    public int selectedIndex;
    public int lineCount;
    public int targetValue;

    /**
     * Each of these three arrays needs at least six entries, with index i going to view_i; a
     * shorter array throws inside convert, the catch logs it, and the chart is then left unfilled.
     */
    public int[] circleColors = new int[]{R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent};
    public String[] titles = new String[]{"", "", "", "", "", ""};
    public String[] values = new String[]{"", "", "", "", "", ""};
    public List<Float> timeValues;
    public List<Float> lowerValues;
    public List<Float> upperValues;
    public List<HashMap<String, String>> records;

    /**
     * Starts with empty lists, so the chart call never gets null lists, and with three colours
     * that are handed to the chart together with the three value lists.
     */
    public HrLineChartItem() {
        chartColors = new int[]{Color.YELLOW, Color.RED, Color.BLUE};
        timeValues = new ArrayList<>();
        upperValues = new ArrayList<>();
        lowerValues = new ArrayList<>();
        records = new ArrayList<>();
    }

    public static class HrLineChartAdapter extends ListenerItemBinder<HrLineChartItem> {

        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_hrline;
        }

        @Override
        public void convert(BaseViewHolder holder, final HrLineChartItem data) {

            try {
                //init views
                CircleDataView tv0 = holder.getView(R.id.view_0);
                CircleDataView tv1 = holder.getView(R.id.view_1);
                CircleDataView tv2 = holder.getView(R.id.view_2);
                CircleDataView tv3 = holder.getView(R.id.view_3);
                CircleDataView tv4 = holder.getView(R.id.view_4);
                CircleDataView tv5 = holder.getView(R.id.view_5);

                tv0.setCircleColorId(data.circleColors[0]);
                tv1.setCircleColorId(data.circleColors[1]);
                tv2.setCircleColorId(data.circleColors[2]);
                tv3.setCircleColorId(data.circleColors[3]);
                tv4.setCircleColorId(data.circleColors[4]);
                tv5.setCircleColorId(data.circleColors[5]);

                tv0.setTitle(data.titles[0]);
                tv1.setTitle(data.titles[1]);
                tv2.setTitle(data.titles[2]);
                tv3.setTitle(data.titles[3]);
                tv4.setTitle(data.titles[4]);
                tv5.setTitle(data.titles[5]);

                tv0.setValue(data.values[0]);
                tv1.setValue(data.values[1]);
                tv2.setValue(data.values[2]);
                tv3.setValue(data.values[3]);
                tv4.setValue(data.values[4]);
                tv5.setValue(data.values[5]);

                // A dayCount of 2 or less hides both LinearLayout_4 and LinearLayout_2. A dayCount
                // of 3 or 4 hides only LinearLayout_4. Both are first set visible, so a larger
                // dayCount shows both.
                holder.<LinearLayout>getView(R.id.LinearLayout_4).setVisibility(View.VISIBLE);
                holder.<LinearLayout>getView(R.id.LinearLayout_2).setVisibility(View.VISIBLE);
                if (data.dayCount <= 2) {
                    holder.<LinearLayout>getView(R.id.LinearLayout_4).setVisibility(View.GONE);
                    holder.<LinearLayout>getView(R.id.LinearLayout_2).setVisibility(View.GONE);
                } else if (data.dayCount <= 4) {
                    holder.<LinearLayout>getView(R.id.LinearLayout_4).setVisibility(View.GONE);
                }

                //draw chart
                AlaLineChart lineChart = holder.getView(R.id.chart);
                lineChart.setLineMode(LineDataSet.Mode.CUBIC_BEZIER); //set line mode

                //Add values into the line chart
                lineChart.setTripleLineValuesWithAxis(data.timeValues, data.lowerValues, data.upperValues, data.chartColors);

                // A new formatter and marker are made on every bind, so a reused chart view takes
                // this item's startDate and not the one from the row it showed before.
                lineChart.getXAxis().setValueFormatter(new DayStepDateFormatter(data.startDate, 7));

                lineChart.getAxisLeft().setLabelCount(2);

                //set marker view
                lineChart.setMarker(new AlaWeekMarker(holder.itemView.getContext(), data.startDate));

                //Set highlight listener when user click the chart
                lineChart.setOnChartValueSelectedListener(new PhysiqueSelectListener(this, data ,tv0, tv1, tv2, tv3, tv4, tv5));

                // Pinch scaling and double-tap zoom are both turned off, so the chart cannot be
                // zoomed by touch.
                lineChart.setScaleEnabled(false);
                lineChart.setDoubleTapToZoomEnabled(false);
            } catch (Exception ex) {
                // Prefixing an empty string turns a null exception message into the text null, so
                // Log.e always gets a non-null message.
                Log.e(HrLineChartAdapter.class.getSimpleName(), "" + ex.getMessage());
            }
        }
    }
}
