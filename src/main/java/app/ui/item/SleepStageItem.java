/*
 * Holds the data for one weekly sleep-stage card and binds it into a row with six labelled circle
 * views and a three-line chart. Callers fill the six-slot colour, title and value arrays, the
 * three series lists, the week start and the per-record maps before the binder runs. The binder
 * copies these into the views, hides layout rows by day count and configures the chart. It then
 * attaches a SleepStageSelectionListener that swaps circle values when a chart point is selected.
 */
package app.ui.item;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaLineChart;
import com.caltedex.alaui.chart.marker.AlaWeekMarker;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.LineDataSet;

import app.text.StringFormats;
import app.chart.axis.DayStepDateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SleepStageItem extends BaseItem{
    /**
     * Each array has six slots, matched by index to view_0 through view_5. A shorter array throws
     * inside convert, and the exception is only logged.
     */
    public int[] colorIds = new int[] { R.color.transparent, R.color.transparent, R.color.transparent , R.color.transparent , R.color.transparent , R.color.transparent };
    public String[] titles = new String[] {"", "", "", "", "", ""};
    public String[] values = new String[] {"", "", "", "", "", ""};
    /**
     * Number of days the card covers. It decides which layout rows the binder hides.
     */
    public int dayCount = 0;
    /**
     * Start of the week, handed to both the x-axis formatter and the marker. It stays null until a
     * caller sets it.
     */
    public Calendar weekStart;
    /**
     * One colour per series, passed to the chart together with the three value lists below.
     */
    public int[] lineColors = new int[] {Color.YELLOW, Color.RED, Color.BLUE};

    public List<Float> series1Values = new ArrayList<>();
    public List<Float> series2Values = new ArrayList<>();
    public List<Float> series3Values = new ArrayList<>();
    /**
     * One map per chart x index. SleepStageSelectionListener reads the keys DeepSecond,
     * LightSecond, ActivitySecond and SleepSecond from it.
     */
    public List<HashMap<String, String>> sleepRecords = new ArrayList<>();

    public static class SleepStageItemBinder extends ListenerItemBinder{

        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_hrline;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            // The cast assumes the adapter routes only SleepStageItem objects to this binder.
            SleepStageItem item = (SleepStageItem)data;
            CircleDataView view;
            // Any failure while binding, such as a missing view or a short array, is logged, and
            // the remaining steps of the binding are skipped.
            try {
                view = helper.getView(R.id.view_0);
                CircleDataView view2 = helper.getView(R.id.view_1);
                CircleDataView view3 = helper.getView(R.id.view_2);
                CircleDataView view4 = helper.getView(R.id.view_3);
                CircleDataView view5 = helper.getView(R.id.view_4);
                CircleDataView view6 = helper.getView(R.id.view_5);

                view.setCircleColorId(item.colorIds[0]);
                view2.setCircleColorId(item.colorIds[1]);
                view3.setCircleColorId(item.colorIds[2]);
                view4.setCircleColorId(item.colorIds[3]);
                view5.setCircleColorId(item.colorIds[4]);
                view6.setCircleColorId(item.colorIds[5]);

                view.setTitle(item.titles[0]);
                view2.setTitle(item.titles[1]);
                view3.setTitle(item.titles[2]);
                view4.setTitle(item.titles[3]);
                view5.setTitle(item.titles[4]);
                view6.setTitle(item.titles[5]);

                view.setValue(item.values[0]);
                view2.setValue(item.values[1]);
                view3.setValue(item.values[2]);
                view4.setValue(item.values[3]);
                view5.setValue(item.values[4]);
                view6.setValue(item.values[5]);

                // With 2 or fewer days, rows 4 and 2 are hidden. With 3 or 4 days, only row 4 is
                // hidden. Both rows are made visible first, so a recycled holder shows them again.
                helper.getView(R.id.LinearLayout_4).setVisibility(View.VISIBLE);
                helper.getView(R.id.LinearLayout_2).setVisibility(View.VISIBLE);
                if (item.dayCount <= 2) {
                    LinearLayout layout = helper.getView(R.id.LinearLayout_4);
                    layout.setVisibility(View.GONE);
                    layout = helper.getView(R.id.LinearLayout_2);
                    layout.setVisibility(View.GONE);
                }else if (item.dayCount <= 4) {
                    LinearLayout layout = helper.getView(R.id.LinearLayout_4);
                    layout.setVisibility(View.GONE);
                }

                AlaLineChart    chart = helper.getView(R.id.chart);
                chart.setLineMode(LineDataSet.Mode.CUBIC_BEZIER);
                chart.setTripleLineValuesWithAxis(item.series1Values,item.series2Values, item.series3Values, item.lineColors);
                // The x-axis labels are produced from weekStart, the same start date that the
                // marker below receives.
                chart.getXAxis().setValueFormatter(new DayStepDateFormatter(item.weekStart, 7));

                chart.getAxisLeft().setLabelCount(2);

                AlaWeekMarker marker = new AlaWeekMarker(helper.itemView.getContext(),item.weekStart);
                chart.setMarker(marker);

                // A new listener is attached on every bind. It captures this holder's six circle
                // views, so selection writes into the row that is currently shown.
                chart.setOnChartValueSelectedListener(new SleepStageSelectionListener(this,item,view,view2,view3,view4,view5,view6));

                // Pinch and double-tap zoom are both turned off, which leaves taps free for point
                // selection.
                chart.setScaleEnabled(false);
                chart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                StringFormats.logException(SleepStageItemBinder.class, new StringBuilder(), e);
            }
        }
    }
}
