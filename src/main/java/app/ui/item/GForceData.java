/*
 * Holds four entry lists and per-axis visibility flags for one card and binds them to an
 * AlaLineChart. convert casts the bound item to GForceData, builds LineData through
 * createLineData, fixes the chart's look and left axis, then gives the same data object and chart
 * to a selection listener and to one click listener per axis button. These listeners share state
 * through data.visible: GForceClickListener flips index 2 in place and rebuilds LineData through
 * the same createLineData. A hidden series is therefore drawn in a transparent color rather than
 * removed.
 */
package app.ui.item;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaLineChart;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.chart.axis.ScaledAxisFormatter;

import java.util.ArrayList;
import java.util.List;

public class GForceData extends BaseItem {
    public int labelDate = 3;
    public List<Float> xValues;
    public List<Float> yValues;
    public List<Float> zValues;
    public List<Entry> entriesX = new ArrayList<>();
    public List<Entry> entriesY = new ArrayList<>();
    public List<Entry> entriesZ = new ArrayList<>();
    public List<Entry> entriesE = new ArrayList<>();
    /**
     * createLineData reads indexes 0, 1 and 2 for the X, Y and Z sets, so this must be non-null
     * with at least three elements. The E set has no flag and always keeps its color.
     */
    public boolean[] visible;

    public static class GForceHolder extends ListenerItemBinder {

        /**
         * Reassigned on every convert call, so these hold the buttons of the item bound most
         * recently.
         */
        public TextView xButton;
        public TextView yButton;
        public TextView zButton;

        /**
         * colorRes is a color resource id resolved through ContextCompat, not a color int. Each
         * set is a smooth cubic line without value labels, point circles or a horizontal highlight
         * line.
         */
        public LineDataSet createDataSet(List<Entry> yEntries, String legend, int colorRes, Context context) {
            LineDataSet lineDataSet = new LineDataSet(yEntries, legend);
            int color = ContextCompat.getColor(context, colorRes);
            lineDataSet.setColor(color);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            lineDataSet.setLineWidth(2f);
            return lineDataSet;
        }

        public final LineData createLineData(Context context, List<Entry> entriesX, List<Entry> entriesY, List<Entry> entriesZ,
                                List<Entry> entriesE, boolean[] visible) {
            // The sets always go in the order X, Y, Z, E. For example, visible {true, false, true}
            // gives X the low color, Y transparent and Z the high color, while E keeps the title
            // color.
            LineDataSet lineDataSetX = createDataSet(entriesX, "EntryX", visible[0] ? R.color.ala_temperature_low : R.color.transparent, context);
            LineDataSet lineDataSetY = createDataSet(entriesY, "EntryY", visible[1] ? R.color.ala_temperature_normal : R.color.transparent, context);
            LineDataSet lineDataSetZ = createDataSet(entriesZ, "EntryZ", visible[2] ? R.color.ala_temperature_high : R.color.transparent, context);
            LineDataSet lineDataSetE = createDataSet(entriesE, "EntryE", R.color.ala_text_title_2, context);
            return new LineData(lineDataSetX, lineDataSetY, lineDataSetZ, lineDataSetE);
        }


        @Override
        public int getLayoutId() {
            return R.layout.item_gforce_chart;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object object) {
            GForceData data = (GForceData) object;
            AlaLineChart gForceChart = baseViewHolder.getView(R.id.Ala_G_force_chart);
            Context context = baseViewHolder.itemView.getContext();

            gForceChart.setLineMode(LineDataSet.Mode.CUBIC_BEZIER);
            gForceChart.setData(createLineData(context, data.entriesX, data.entriesY, data.entriesZ, data.entriesE, data.visible));
            gForceChart.setDescription(null);
            gForceChart.setScaleXEnabled(false);
            gForceChart.setScaleYEnabled(false);
            gForceChart.getLegend().setEnabled(false);

            XAxis xAxisG = gForceChart.getXAxis();
            xAxisG.setDrawAxisLine(false);
            xAxisG.setDrawGridLines(false);
            xAxisG.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxisG.setValueFormatter(new ScaledAxisFormatter(data.labelDate));

            // The left axis is pinned to -3..3 with three labels whatever the entries hold, and
            // the right axis is turned off.
            gForceChart.getAxisLeft().setLabelCount(3);
            gForceChart.getAxisLeft().setAxisMaximum(3.0f);
            gForceChart.getAxisLeft().setAxisMinimum(-3.0f);
            gForceChart.getAxisRight().setEnabled(false);

            gForceChart.setOnChartValueSelectedListener(new TripleValueSelectionListener(this, data, baseViewHolder));
            gForceChart.setGForceInvalidate(data.labelDate);

            xButton = baseViewHolder.getView(R.id.btn_char_X);
            yButton = baseViewHolder.getView(R.id.btn_char_Y);
            zButton = baseViewHolder.getView(R.id.btn_char_Z);
            // Each button gets its own listener, but all of them share this holder, data and
            // chart, so a toggle changes data.visible for the whole card.
            xButton.setOnClickListener(new SeriesOneToggleListener(this, data, gForceChart, context));
            yButton.setOnClickListener(new SeriesTwoToggleListener(this, data, gForceChart, context));
            zButton.setOnClickListener(new GForceClickListener(this, data, gForceChart, context));
        }
    }
}
