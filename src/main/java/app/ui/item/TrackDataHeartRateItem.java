/*
 * Holds the data for a weekly chart row with three lines and six labelled circles, and binds it
 * into a layout. The provider copies colours, titles and values into the six circles and hides
 * circle rows by visibleRows. It then feeds the three value lists and start date to the chart and
 * attaches an ActivityChartSelectListener sharing this item. The listener reads rows, mode, age
 * and height when a point is picked.
 */
package app.ui.item;

import android.view.View;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaLineChart;
import com.caltedex.alaui.chart.marker.AlaWeekMarker;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.chart.axis.DayStepDateFormatter;
import app.text.StringFormats;

public class TrackDataHeartRateItem extends BaseItem {

    // rows data
    public List<HashMap<String, String>> rows;
    /**
     * Drives both the x-axis labels, stepped by 7, and the week marker.
     */
    public Calendar startDate;
    /**
     * Passed to the chart in the order x, z, y, so zValues forms the second line and yValues the
     * third.
     */
    public List<Float> xValues, yValues, zValues;
    public float axisMinimum;

    /**
     * Two or fewer hides both extra circle rows, three or four hides only LinearLayout_4, and five
     * or more shows both.
     */
    public int visibleRows = 0;
    /**
     * Index i of circleColors, titles and values feeds view_i; each array must keep six entries.
     */
    public int[] circleColors = new int[]{R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent};
    public String[] titles = new String[]{"", "", "", "", "", ""};
    public String[] values = new String[]{"", "", "", "", "", ""};
    /**
     * One ARGB colour per chart line, matching the three value lists.
     */
    public int[] lineColors = new int[]{0xFFFFFF00, 0xFFFF0000, 0xFF0000FF};

    public TrackDataHeartRateItem() {
        xValues = new ArrayList<>();
        yValues = new ArrayList<>();
        zValues = new ArrayList<>();
        rows = new ArrayList<>();
    }

    /**
     * 0 shows kilograms in the selection listener; any other value shows pounds.
     */
    public int mode;
    public int age;
    /**
     * In centimetres; the listener divides it by 100 before squaring.
     */
    public double height;

    public static class TrackDataHeartRateProvider extends ListenerItemBinder<TrackDataHeartRateItem> {

        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_hrline;
        }

        @Override
        public void convert(BaseViewHolder helper, TrackDataHeartRateItem data) {
            // Any exception is logged and ends the bind, which can leave the row partly filled.
            try {
                CircleDataView view0 = helper.getView(R.id.view_0);
                CircleDataView view1 = helper.getView(R.id.view_1);
                CircleDataView view2 = helper.getView(R.id.view_2);
                CircleDataView view3 = helper.getView(R.id.view_3);
                CircleDataView view4 = helper.getView(R.id.view_4);
                CircleDataView view5 = helper.getView(R.id.view_5);

                view0.setCircleColorId(data.circleColors[0]);
                view1.setCircleColorId(data.circleColors[1]);
                view2.setCircleColorId(data.circleColors[2]);
                view3.setCircleColorId(data.circleColors[3]);
                view4.setCircleColorId(data.circleColors[4]);
                view5.setCircleColorId(data.circleColors[5]);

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

                // Adjust hr circles' visibility
                helper.getView(R.id.LinearLayout_4).setVisibility(View.VISIBLE);
                // Both rows are made visible first, so a holder reused from an item with fewer
                // rows does not stay hidden.
                helper.getView(R.id.LinearLayout_2).setVisibility(View.VISIBLE);
                if (data.visibleRows <= 2) {
                    helper.getView(R.id.LinearLayout_4).setVisibility(View.GONE);
                    helper.getView(R.id.LinearLayout_2).setVisibility(View.GONE);
                } else if (data.visibleRows <= 4) {
                    helper.getView(R.id.LinearLayout_4).setVisibility(View.GONE);
                }
                AlaLineChart heartRateChart = helper.getView(R.id.chart);
                heartRateChart.setLineMode(LineDataSet.Mode.CUBIC_BEZIER);
                heartRateChart.setTripleLineValues(data.xValues, data.zValues, data.yValues, data.lineColors);
                heartRateChart.getXAxis().setValueFormatter(new DayStepDateFormatter(data.startDate, 7));
                heartRateChart.getAxisLeft().setLabelCount(4);
                // axisMinimum holds the upper bound (the highest weight plus 5), so it sets the
                // maximum.
                heartRateChart.getAxisLeft().setAxisMaximum(data.axisMinimum);
                heartRateChart.setMarker(new AlaWeekMarker(helper.itemView.getContext(), data.startDate));
                // A new listener is attached on each bind and passed this provider for its Context
                // along with the item for its rows.
                heartRateChart.setOnChartValueSelectedListener(new ActivityChartSelectListener(this, data, view0, view1, view2, view3, view4, view5));
                // Scaling and double-tap zoom are off, so the x index read by the listener keeps
                // matching rows.
                heartRateChart.setScaleEnabled(false);
                heartRateChart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                StringFormats.logException(TrackDataHeartRateProvider.class, new StringBuilder(), e);
            }
        }
    }
}
