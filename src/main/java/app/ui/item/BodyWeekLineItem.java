/*
 * Binds a weekly line-chart row made of six coloured circles with titles and values, arranged in
 * three layouts that can be hidden, plus a line chart with a day marker. Callers fill the item's
 * public arrays, lists and bounds, often through the six-argument setters, and the nested provider
 * reads them in convert each time the row is bound. The provider keeps no state of its own, so
 * everything it draws comes from the item. Any exception while binding is logged and swallowed,
 * which leaves the row partly bound.
 */
package app.ui.item;

import com.github.mikephil.charting.data.LineDataSet;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import app.chart.axis.DayStepDateFormatter;
import app.text.StringFormats;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaLineChart;
import com.caltedex.alaui.chart.marker.AlaWeekMarker;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BodyWeekLineItem extends BaseItem {
    /**
     * Six colour resource ids, one for each circle view from view_0 to view_5. They default to
     * transparent, so a slot that is never set draws no colour.
     */
    @ColorRes
    public int circleColors[] =  {
            R.color.transparent,
            R.color.transparent,
            R.color.transparent,
            R.color.transparent,
            R.color.transparent,
            R.color.transparent
    };
    /**
     * Titles and values for the same six slots, indexed like circleColors; each defaults to an
     * empty string.
     */
    public String titles[] = {"","","","","",""};
    public String values[] = {"","","","","",""};
    /**
     * Decides how many of the three circle layouts stay visible; the thresholds are in convert.
     */
    public int visibleRowCount = 0;
    public float yAxisMin;
    public float yAxisMax;
    /**
     * A packed ARGB colour rather than a resource id. It is passed straight to the chart together
     * with dataPoints.
     */
    @ColorInt
    public int lineColor = Color.YELLOW;
    public List<Float> dataPoints = new ArrayList<>();
    /**
     * weekCalendar goes to both the x-axis formatter and the marker, so both label points from the
     * same calendar. dailyRecords and the marker prefix and suffix go only to the marker.
     */
    public Calendar weekCalendar;
    public List<HashMap<String, String>> dailyRecords = new ArrayList<>();
    public String markerPrefix = "";
    public String markerSuffix = "";



    /**
     * Each of the three setters overwrites all six slots of its array in place. Argument n fills
     * the slot shown by view_(n-1).
     */
    public void setCircleColors(@ColorRes int resId1, @ColorRes int resId2, @ColorRes int resId3, @ColorRes int resId4, @ColorRes int resId5, @ColorRes int resId6) {
        circleColors[0] = resId1;
        circleColors[1] = resId2;
        circleColors[2] = resId3;
        circleColors[3] = resId4;
        circleColors[4] = resId5;
        circleColors[5] = resId6;
    }

    public void setValues(String value1, String value2, String value3, String value4, String value5, String value6) {
        values[0] = value1;
        values[1] = value2;
        values[2] = value3;
        values[3] = value4;
        values[4] = value5;
        values[5] = value6;
    }

    public void setTitles(String title1, String title2, String title3, String title4, String title5, String title6) {
        titles[0] = title1;
        titles[1] = title2;
        titles[2] = title3;
        titles[3] = title4;
        titles[4] = title5;
        titles[5] = title6;
    }



    public static class BodyWeekLineProvider extends ListenerItemBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_bodyweek_line;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            final BodyWeekLineItem item = (BodyWeekLineItem) data;
            try {

                CircleDataView view0 = helper.getView(R.id.view_0);
                CircleDataView view1 = helper.getView(R.id.view_1);
                CircleDataView view2 = helper.getView(R.id.view_2);
                CircleDataView view3 = helper.getView(R.id.view_3);
                CircleDataView view4 = helper.getView(R.id.view_4);
                CircleDataView view5 = helper.getView(R.id.view_5);

                view0.setCircleColorId(item.circleColors[0]);
                view1.setCircleColorId(item.circleColors[1]);
                view2.setCircleColorId(item.circleColors[2]);
                view3.setCircleColorId(item.circleColors[3]);
                view4.setCircleColorId(item.circleColors[4]);
                view5.setCircleColorId(item.circleColors[5]);

                view0.setTitle(item.titles[0]);
                view1.setTitle(item.titles[1]);
                view2.setTitle(item.titles[2]);
                view3.setTitle(item.titles[3]);
                view4.setTitle(item.titles[4]);
                view5.setTitle(item.titles[5]);

                view0.setValue(item.values[0]);
                view1.setValue(item.values[1]);
                view2.setValue(item.values[2]);
                view3.setValue(item.values[3]);
                view4.setValue(item.values[4]);
                view5.setValue(item.values[5]);
                // All three layouts are made visible first because the holder may come from a row
                // that hid some; the branches below then hide them from the bottom up. With
                // visibleRowCount 0 or less, all three are hidden; 1 or 2 keeps LinearLayout_0; 3
                // or 4 keeps _0 and _2; 5 or more keeps all three.
                helper.getView(R.id.LinearLayout_0).setVisibility(View.VISIBLE);
                helper.getView(R.id.LinearLayout_2).setVisibility(View.VISIBLE);
                helper.getView(R.id.LinearLayout_4).setVisibility(View.VISIBLE);
                if (item.visibleRowCount <= 0) {
                    LinearLayout LinearLayout4 = helper.getView(R.id.LinearLayout_4);
                    LinearLayout4.setVisibility(View.GONE);
                    LinearLayout LinearLayout2 = helper.getView(R.id.LinearLayout_2);
                    LinearLayout2.setVisibility(View.GONE);
                    LinearLayout LinearLayout0 = helper.getView(R.id.LinearLayout_0);
                    LinearLayout0.setVisibility(View.GONE);
                } else if (item.visibleRowCount <= 2) {
                    LinearLayout LinearLayout4 = helper.getView(R.id.LinearLayout_4);
                    LinearLayout4.setVisibility(View.GONE);
                    LinearLayout LinearLayout2 = helper.getView(R.id.LinearLayout_2);
                    LinearLayout2.setVisibility(View.GONE);
                } else if (item.visibleRowCount <= 4) {
                    LinearLayout LinearLayout4 = helper.getView(R.id.LinearLayout_4);
                    LinearLayout4.setVisibility(View.GONE);

                }

                AlaLineChart chart = helper.getView(R.id.chart);
                chart.setLineMode(LineDataSet.Mode.CUBIC_BEZIER);

                // The points and the line colour are handed over in one call. The axis range and
                // formatter are set afterwards on the same chart.
                chart.setWeekLineValues(item.dataPoints, item.lineColor);

                chart.getXAxis().setValueFormatter(new DayStepDateFormatter(item.weekCalendar, 7));
                chart.getAxisLeft().setLabelCount(3);
                // yAxisMin holds the upper bound and yAxisMax the lower one (BodyReportLoader sets
                // them from the highest and lowest values), so they are applied crosswise.
                chart.getAxisLeft().setAxisMaximum(item.yAxisMin);
                chart.getAxisLeft().setAxisMinimum(item.yAxisMax);
                // A new marker is built on every bind, so it reads this item's calendar and
                // records. It replaces the marker the chart had for any row it showed before.
                AlaWeekMarker weekMarker = new AlaWeekMarker(helper.itemView.getContext(), item.weekCalendar, item.dailyRecords, item.markerPrefix, item.markerSuffix);
                chart.setMarker(weekMarker);
                chart.setOnChartValueSelectedListener(new EmptyValueFormatter(this));
                // Pinch and double-tap zoom are both off, so the chart stays on the axis range set
                // above.
                chart.setScaleEnabled(false);
                chart.setDoubleTapToZoomEnabled(false);

            } catch (Exception ex) {
                // Only logged. Views changed before the failure keep their new values, and the
                // rest keep whatever they showed before.
                StringFormats.logException(BodyWeekLineProvider.class, new StringBuilder(), ex);
            }
        }
    }

}
