/*
 * Binds a heart-rate row with six circle views and a two-line chart. convert fills each circle
 * from indexes 0 to 5 of colorIds, titles and values, and shows or hides two layout rows from
 * visibleRowCount. It then draws heartRates and altitudes as cubic lines, with date-formatted x
 * labels and a date marker. It also attaches a HeartRateLineListener, which reads rowMaps on
 * selection and restores values when the selection is cleared. Any exception during binding is
 * logged and stops the remaining steps.
 */
package app.ui.item;

import com.github.mikephil.charting.data.LineDataSet;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaLineChart;
import com.caltedex.alaui.chart.marker.AlaDateMarker;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.chart.axis.DateAxisFormatter;
import app.text.StringFormats;

public class HeartRateLineItem extends BaseItem {
    /**
     * titles, values and colorIds each need at least six entries, because convert reads indexes 0
     * to 5. The constructor supplies six blanks for each.
     */
    public String[] titles;
    public String[] values;
    public int[] colorIds;
    public int[] colors;
    /**
     * Used by convert: 2 or less hides both LinearLayout_2 and LinearLayout_4, 3 or 4 shows only
     * LinearLayout_2, and 5 or more shows both.
     */
    public int visibleRowCount = 0;
    public List<Float> heartRates;
    public List<Float> altitudes;

    /**
     * Left null by the constructor. The same calendar is handed to both DateAxisFormatter and
     * AlaDateMarker, so axis labels and marker text share one starting point.
     */
    public Calendar calendar;

    /**
     * Indexed by the highlighted x in HeartRateLineListener. Each row needs the MaxHeartRate and
     * RestHeartRate keys.
     */
    public List<HashMap<String, String>> rowMaps;

    public HeartRateLineItem() {
        super();
        colorIds = new int[]{R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent};
        titles = new String[]{"", "", "", "", "", ""};
        values = new String[]{"", "", "", "", "", ""};

        // Passed unchanged to setDualLineValues together with the two series.
        colors = new int[]{Color.YELLOW, Color.RED, Color.BLUE};
        heartRates = new ArrayList<>();
        altitudes = new ArrayList<>();

        rowMaps = new ArrayList<>();
    }

    public static class HeartRateLineBinder extends BaseBinder {

        @Override
        public void convert(BaseViewHolder holder, Object data) {
            HeartRateLineItem item = (HeartRateLineItem) data;
            try {
                CircleDataView hrDataView1 = holder.getView(R.id.view_0);
                CircleDataView hrDataView2 = holder.getView(R.id.view_1);
                CircleDataView hrDataView3 = holder.getView(R.id.view_2);
                CircleDataView hrDataView4 = holder.getView(R.id.view_3);
                CircleDataView hrDataView5 = holder.getView(R.id.view_4);
                CircleDataView hrDataView6 = holder.getView(R.id.view_5);

                hrDataView1.setCircleColorId(item.colorIds[0]);
                hrDataView2.setCircleColorId(item.colorIds[1]);
                hrDataView3.setCircleColorId(item.colorIds[2]);
                hrDataView4.setCircleColorId(item.colorIds[3]);
                hrDataView5.setCircleColorId(item.colorIds[4]);
                hrDataView6.setCircleColorId(item.colorIds[5]);

                hrDataView1.setTitle(item.titles[0]);
                hrDataView2.setTitle(item.titles[1]);
                hrDataView3.setTitle(item.titles[2]);
                hrDataView4.setTitle(item.titles[3]);
                hrDataView5.setTitle(item.titles[4]);
                hrDataView6.setTitle(item.titles[5]);

                hrDataView1.setValue(item.values[0]);
                hrDataView2.setValue(item.values[1]);
                hrDataView3.setValue(item.values[2]);
                hrDataView4.setValue(item.values[3]);
                hrDataView5.setValue(item.values[4]);
                hrDataView6.setValue(item.values[5]);

                // For example, a visibleRowCount of 4 fails the first test and passes the second,
                // so only LinearLayout_2 is shown.
                if (item.visibleRowCount <= 2) {
                    ((LinearLayout) holder.getView(R.id.LinearLayout_4)).setVisibility(View.GONE);
                    ((LinearLayout) holder.getView(R.id.LinearLayout_2)).setVisibility(View.GONE);
                } else if (item.visibleRowCount <= 4) {
                    ((LinearLayout) holder.getView(R.id.LinearLayout_4)).setVisibility(View.GONE);
                    ((LinearLayout) holder.getView(R.id.LinearLayout_2)).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) holder.getView(R.id.LinearLayout_4)).setVisibility(View.VISIBLE);
                    ((LinearLayout) holder.getView(R.id.LinearLayout_2)).setVisibility(View.VISIBLE);
                }

                AlaLineChart chart = holder.getView(R.id.chart);
                chart.setLineMode(LineDataSet.Mode.CUBIC_BEZIER);
                // heartRates is passed as the first series and altitudes as the second.
                chart.setDualLineValues(item.heartRates, item.altitudes, item.colors);
                chart.getXAxis().setValueFormatter(new DateAxisFormatter(item.calendar));
                chart.getAxisLeft().setLabelCount(3);
                AlaDateMarker alaDateMarker = new AlaDateMarker(holder.itemView.getContext(), item.calendar);
                chart.setMarker(alaDateMarker);
                // hrDataView1 and hrDataView2 become the listener's max and rest views. Views 3 to
                // 6 change only when the selection is cleared.
                chart.setOnChartValueSelectedListener(new HeartRateLineListener(this, hrDataView1, item, hrDataView2, hrDataView3, hrDataView4, hrDataView5, hrDataView6));
                chart.setScaleEnabled(false);
                chart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                // A short array, a missing view or a bad list ends up here. Views already set
                // before the failure keep their new values.
                StringFormats.logException(HeartRateLineBinder.class, new StringBuilder(), e);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_hrline;
        }
    }
}
