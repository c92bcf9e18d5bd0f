/*
 * Holds a heart-rate track card's data and binds it: six summary circles, a chart level, line
 * values and a start calendar. The provider copies colour, title and value from index 0 to 5 into
 * six CircleDataViews and shows or hides two layout rows from chartLevel. It then fills an
 * AlaLineChart with the dual-line data, sets a date axis formatter and a marker built from the
 * calendar, and attaches a HeartRateRangeListener holding the six views and the item. Any
 * exception is logged, and the binding stops at that point.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.ui.item.BaseItem;
import app.chart.axis.DayStepDateFormatter;

public class TrackHeartRateItem extends BaseItem {
    /**
     * 2 or less hides LinearLayout_2 and LinearLayout_4, 3 or 4 hides only LinearLayout_4, and 5
     * or more shows both.
     */
    public int chartLevel = 0;
    /**
     * colorIds, titles and values must each hold at least six entries; a shorter array throws
     * inside the try block, so the chart is not bound.
     */
    public int[] colorIds = new int[]{R.color.transparent, R.color.transparent, R.color.transparent,
            R.color.transparent, R.color.transparent, R.color.transparent};
    public String[] titles = new String[]{"", "", "", "", "", ""};
    public String[] values = new String[]{"", "", "", "", "", ""};
    /**
     * Passed as they stand, along with the x and y values, to the chart's dual-line setter.
     */
    public int[] lineColors = new int[]{Color.YELLOW, Color.RED, Color.BLUE};
    public List<Float> xValues = new ArrayList<>();
    public List<Float> yValues = new ArrayList<>();
    /**
     * Not set by default; it is handed to the axis formatter, the marker and nothing else here.
     */
    public Calendar calendar;
    public List<HashMap<String, String>> dailyRecords = new ArrayList<>();

    public static class TrackHeartRateItemProvider extends BaseBinder{
        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_hrline;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            TrackHeartRateItem trackHeartRateItem = (TrackHeartRateItem) o;
            try {
                CircleDataView view0 = (CircleDataView) baseViewHolder.getView (R.id.view_0);
                CircleDataView view1 = (CircleDataView) baseViewHolder.getView (R.id.view_1);
                CircleDataView view2 = (CircleDataView) baseViewHolder.getView (R.id.view_2);
                CircleDataView view3 = (CircleDataView) baseViewHolder.getView (R.id.view_3);
                CircleDataView view4 = (CircleDataView) baseViewHolder.getView (R.id.view_4);
                CircleDataView view5 = (CircleDataView) baseViewHolder.getView (R.id.view_5);

                view0.setCircleColorId (trackHeartRateItem.colorIds[0]);
                view1.setCircleColorId (trackHeartRateItem.colorIds[1]);
                view2.setCircleColorId (trackHeartRateItem.colorIds[2]);
                view3.setCircleColorId (trackHeartRateItem.colorIds[3]);
                view4.setCircleColorId (trackHeartRateItem.colorIds[4]);
                view5.setCircleColorId (trackHeartRateItem.colorIds[5]);
                view0.setTitle (trackHeartRateItem.titles[0]);
                view1.setTitle (trackHeartRateItem.titles[1]);
                view2.setTitle (trackHeartRateItem.titles[2]);
                view3.setTitle (trackHeartRateItem.titles[3]);
                view4.setTitle (trackHeartRateItem.titles[4]);
                view5.setTitle (trackHeartRateItem.titles[5]);
                view0.setValue (trackHeartRateItem.values[0]);
                view1.setValue (trackHeartRateItem.values[1]);
                view2.setValue (trackHeartRateItem.values[2]);
                view3.setValue (trackHeartRateItem.values[3]);
                view4.setValue (trackHeartRateItem.values[4]);
                view5.setValue (trackHeartRateItem.values[5]);

                ((LinearLayout)baseViewHolder.getView (R.id.LinearLayout_4)).setVisibility (View.VISIBLE);
                ((LinearLayout)baseViewHolder.getView (R.id.LinearLayout_2)).setVisibility (View.VISIBLE);
                // Both rows were just made visible, so each bind sets visibility from chartLevel
                // alone; for example, level 3 hides only LinearLayout_4, and level 0 hides both.
                if (trackHeartRateItem.chartLevel <= 2) {
                    ((LinearLayout)baseViewHolder.getView (R.id.LinearLayout_4)).setVisibility (View.GONE);
                    ((LinearLayout)baseViewHolder.getView (R.id.LinearLayout_2)).setVisibility (View.GONE);
                } else if (trackHeartRateItem.chartLevel <= 4) {
                    ((LinearLayout)baseViewHolder.getView (R.id.LinearLayout_4)).setVisibility (View.GONE);
                }

                AlaLineChart chart = (AlaLineChart) baseViewHolder.getView (R.id.chart);
                // The cubic line mode is set before the data is handed to the chart.
                chart.setLineMode (LineDataSet.Mode.CUBIC_BEZIER);
                chart.setDualLineValuesGuarded(trackHeartRateItem.xValues, trackHeartRateItem.yValues, trackHeartRateItem.lineColors);

                // Axis Label Format
                chart.getXAxis ().setValueFormatter(new DayStepDateFormatter (trackHeartRateItem.calendar, 7));
                // The x-axis labels come from a DayStepDateFormatter built on the item's calendar;
                // the left axis is held to three labels.
                chart.getAxisLeft ().setLabelCount(3);

                // marker table
                chart.setMarker (new AlaWeekMarker (baseViewHolder.itemView.getContext (), trackHeartRateItem.calendar));

                // A new listener is built on every bind and takes the place of the chart's
                // previous one; it gets the provider, the six views and the item.
                chart.setOnChartValueSelectedListener (new HeartRateRangeListener (TrackHeartRateItemProvider.this, view0, trackHeartRateItem, view1, view2, view3, view4, view5));

                // no scale
                chart.setScaleEnabled (false);
                // Pinch scaling and double-tap zoom are both turned off, so the chart stays at its
                // fitted range.
                chart.setDoubleTapToZoomEnabled (false);

            } catch (Exception ex) {
                // Logs under the provider's simple class name; views set before the failure keep
                // their new values.
                Log.e (TrackHeartRateItemProvider.class.getSimpleName (), ex.toString());
            }
        }
    }
}
