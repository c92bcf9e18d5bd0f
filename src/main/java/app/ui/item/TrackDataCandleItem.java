/*
 * Binds a track-data row with six circle views and a candle chart. convert fills the circles from
 * indexes 0 to 5, sets row visibility from visibleRowCount, and then uses chartType to choose the
 * drawing branch. Type 0 draws four filled series, type 1 three series, type 2 two series, and
 * type 5 series built from three float lists. Types 3 and 4 leave the chart untouched, and any
 * other value draws one series. Each drawing branch hides the chart when a required list is empty,
 * and disables scaling and double-tap zoom. Exceptions are logged.
 */
package app.ui.item;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.TrackDataCandleChart;
import com.caltedex.alaui.chart.marker.AlaDateMarker;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.CandleEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.chart.axis.DateAxisFormatter;
import app.text.StringFormats;

public class TrackDataCandleItem extends BaseItem {
    /**
     * Defaults to -1, which falls through to the single-series branch of convert.
     */
    public int chartType;

    public int[] colorIds;
    public String[] titles;
    public String[] values;
    public double spareDouble;
    public int spareInt1;
    public int spareInt2;

    /**
     * Same mapping as HeartRateLineItem: 2 or less hides both extra rows, 3 or 4 shows
     * LinearLayout_2, and 5 or more shows both.
     */
    public int visibleRowCount = 0;

    public int[] colors;

    /**
     * The CandleEntry lists are left null by the constructor, so the caller must set every list
     * that the chosen chartType reads. A null list throws at size(), and that exception is caught
     * and logged in convert.
     */
    public List<CandleEntry> singleEntries;
    public List<Float> altitudes;
    public List<Float> heartRates;
    public List<Float> speeds;
    public List<CandleEntry> highEntries;
    public List<CandleEntry> lowEntries;
    public List<CandleEntry> openEntries;
    public List<CandleEntry> closeEntries;
    public List<CandleEntry> avgEntries;
    public List<CandleEntry> maxEntries;
    public List<CandleEntry> minEntries;
    public List<CandleEntry> midEntries;

    public List<HashMap<String, String>> rowMaps;
    public List<HashMap<String, String>> dataRows;

    public Calendar calendar;
    /**
     * Writes into the existing colorIds array. Index n colors view_n when bound.
     */
    public void setCircleColors(int color0, int color1, int color2, int color3, int color4, int color5) {
        this.colorIds[0] = color0;
        this.colorIds[1] = color1;
        this.colorIds[2] = color2;
        this.colorIds[3] = color3;
        this.colorIds[4] = color4;
        this.colorIds[5] = color5;
    }

    /**
     * values[n] is shown in view_n on bind, and is what the attached listeners restore when the
     * selection is cleared.
     */
    public void setValues(String value0, String value1, String value2, String value3, String value4, String value5) {
        this.values[0] = value0;
        this.values[1] = value1;
        this.values[2] = value2;
        this.values[3] = value3;
        this.values[4] = value4;
        this.values[5] = value5;
    }

    public void setTitles(String title0, String title1, String title2, String title3, String title4, String title5) {
        this.titles[0] = title0;
        this.titles[1] = title1;
        this.titles[2] = title2;
        this.titles[3] = title3;
        this.titles[4] = title4;
        this.titles[5] = title5;
    }

    /**
     * Six transparent colors and blank strings let convert read indexes 0 to 5 even if no setter
     * was called.
     */
    public TrackDataCandleItem() {
        super();
        colorIds = new int[]{R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent};
        titles = new String[]{"", "", "", "", "", ""};
        values = new String[]{"", "", "", "", "", ""};

        colors = new int[]{Color.YELLOW, Color.RED, Color.BLUE};
        altitudes = new ArrayList<>();
        heartRates = new ArrayList<>();
        speeds = new ArrayList<>();

        rowMaps = new ArrayList<>();

        // -1 matches none of the explicit types, so an unset item takes the single-series branch.
        chartType = -1;
    }

    public static class TrackDataCandleBinder extends BaseBinder {

        @Override
        public void convert(BaseViewHolder holder, Object data) {
            TrackDataCandleItem item = (TrackDataCandleItem) data;
            try {
                CircleDataView cdv_speed = holder.getView(R.id.view_0);
                CircleDataView cdv_step = holder.getView(R.id.view_1);
                CircleDataView cdv_calorie = holder.getView(R.id.view_2);
                CircleDataView cdv_distance = holder.getView(R.id.view_3);
                CircleDataView cdv_duration = holder.getView(R.id.view_4);
                CircleDataView cdv_uphill = holder.getView(R.id.view_5);

                cdv_speed.setCircleColorId(item.colorIds[0]);
                cdv_step.setCircleColorId(item.colorIds[1]);
                cdv_calorie.setCircleColorId(item.colorIds[2]);
                cdv_distance.setCircleColorId(item.colorIds[3]);
                cdv_duration.setCircleColorId(item.colorIds[4]);
                cdv_uphill.setCircleColorId(item.colorIds[5]);

                cdv_speed.setTitle(item.titles[0]);
                cdv_step.setTitle(item.titles[1]);
                cdv_calorie.setTitle(item.titles[2]);
                cdv_distance.setTitle(item.titles[3]);
                cdv_duration.setTitle(item.titles[4]);
                cdv_uphill.setTitle(item.titles[5]);

                cdv_speed.setValue(item.values[0]);
                cdv_step.setValue(item.values[1]);
                cdv_calorie.setValue(item.values[2]);
                cdv_distance.setValue(item.values[3]);
                cdv_duration.setValue(item.values[4]);
                cdv_uphill.setValue(item.values[5]);

                // For example, a visibleRowCount of 6 fails both tests and shows both extra rows.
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

                TrackDataCandleChart chart;
                if (item.chartType == 0) {
                    chart = holder.getView(R.id.chart);

                    // All four lists must be non-empty. If any one is empty, the chart is hidden
                    // and no listener is attached in this pass.
                    if ((item.highEntries.size() > 0)
                            && (item.lowEntries.size() > 0)
                            && (item.openEntries.size() > 0)
                            && (item.closeEntries.size() > 0)) {
                        chart.setVisibility(View.VISIBLE);
                        chart.setFilledTrackData(item.highEntries, item.lowEntries, item.openEntries, item.closeEntries, item.colors, item.chartType);
                        chart.getXAxis().setValueFormatter(new DateAxisFormatter(item.calendar));
                        chart.getAxisLeft().setLabelCount(3);
                        // Only this branch touches the left axis inversion.
                        chart.getAxisLeft().setInverted(true);
                        AlaDateMarker alaDateMarker = new AlaDateMarker(holder.itemView.getContext(), item.calendar);
                        chart.setMarker(alaDateMarker);
                        chart.setOnChartValueSelectedListener(new SleepStageSelectListener(this, item, cdv_speed, cdv_step, cdv_calorie, cdv_distance, cdv_duration, cdv_uphill));
                    } else {
                        chart.setVisibility(View.GONE);
                    }
                    chart.setScaleEnabled(false);
                } else if (item.chartType == 1) {
                    chart = holder.getView(R.id.chart);

                    if ((item.openEntries.size() > 0)
                            && (item.avgEntries.size() > 0)
                            && (item.maxEntries.size() > 0)) {
                        chart.setVisibility(View.VISIBLE);
                        // The last argument is passed as 0, whereas the other branches pass
                        // chartType.
                        chart.setTripleTrackData(item.openEntries, item.avgEntries, item.maxEntries, item.colors, 0);
                        chart.getXAxis().setValueFormatter(new DateAxisFormatter(item.calendar));
                        AlaDateMarker alaDateMarker = new AlaDateMarker(holder.itemView.getContext(), item.calendar);
                        chart.setMarker(alaDateMarker);
                        chart.getAxisLeft().setLabelCount(3);
                        chart.setOnChartValueSelectedListener(new StepSelectListener(this, item, cdv_speed, cdv_step, cdv_calorie, cdv_distance, cdv_duration, cdv_uphill));
                    } else {
                        chart.setVisibility(View.GONE);
                    }
                    chart.setScaleEnabled(false);
                } else if (item.chartType == 3) {
                    // types 3 and 4 leave the chart untouched
                    return;
                } else if (item.chartType == 4) {
                    // Returns before the shared double-tap setting, like type 3.
                    return;
                } else if (item.chartType == 2) {
                    chart = holder.getView(R.id.chart);

                    if ((item.minEntries.size() > 0)
                            && (item.midEntries.size() > 0)) {
                        // Lets the left axis start above zero. Type 5 sets this back to true.
                        chart.getAxisLeft().setStartAtZero(false);
                        chart.setVisibility(View.VISIBLE);
                        chart.setDualTrackData(item.minEntries, item.midEntries, item.colors, item.chartType);
                        chart.getXAxis().setValueFormatter(new DateAxisFormatter(item.calendar));
                        AlaDateMarker alaDateMarker = new AlaDateMarker(holder.itemView.getContext(), item.calendar);
                        chart.setMarker(alaDateMarker);
                        // This branch asks for two left-axis labels, where the other branches ask
                        // for three.
                        chart.getAxisLeft().setLabelCount(2);
                        chart.setOnChartValueSelectedListener(new ElevationSelectListener(this, item, cdv_speed, cdv_step, cdv_calorie, cdv_distance, cdv_duration, cdv_uphill));
                    } else {
                        chart.setVisibility(View.GONE);
                    }
                    chart.setScaleEnabled(false);
                } else if (item.chartType == 5) {
                    chart = holder.getView(R.id.chart);
                    // Set before the size check, so it applies even when the chart ends up hidden.
                    chart.getAxisLeft().setStartAtZero(true);
                    if ((item.altitudes.size() > 0)
                            && (item.heartRates.size() > 0)
                            && (item.speeds.size() > 0)) {
                        // Each float list is turned into CandleEntry objects of the form (x,
                        // shadowH, shadowL, open, close), with the value in the open slot and 0
                        // elsewhere. For example, altitudes [120.0, 130.5] becomes (0, 0, 0,
                        // 120.0, 0) and (1, 0, 0, 130.5, 0).
                        List<CandleEntry> altitudeCandleEntries = new ArrayList<>();
                        List<CandleEntry> heartRateCandleEntries = new ArrayList<>();
                        List<CandleEntry> speedCandleEntries = new ArrayList<>();
                        // The loop length comes from altitudes. heartRates and speeds need at
                        // least as many entries, or get throws and the exception is logged.
                        for(int i = 0; i < item.altitudes.size(); i++){
                            altitudeCandleEntries.add(new CandleEntry(i, 0,0,item.altitudes.get(i),0));
                            heartRateCandleEntries.add(new CandleEntry(i, 0,0,item.heartRates.get(i),0));
                            speedCandleEntries.add(new CandleEntry(i, 0,0,item.speeds.get(i),0));
                        }

                        chart.setVisibility(View.VISIBLE);
                        // The argument order is heart rate, speed, altitude, and then altitude
                        // again in the fourth slot.
                        chart.setTrackData(heartRateCandleEntries, speedCandleEntries, altitudeCandleEntries, altitudeCandleEntries, item.colors, item.chartType);
                        chart.getXAxis().setValueFormatter(new DateAxisFormatter(item.calendar));
                        chart.getAxisLeft().setLabelCount(3);
                        AlaDateMarker alaDateMarker = new AlaDateMarker(holder.itemView.getContext(), item.calendar);
                        chart.setMarker(alaDateMarker);
                        // Attached only when all three lists are non-empty.
                        chart.setOnChartValueSelectedListener(new BodyCompositionSelectListener(this, item, cdv_speed, cdv_step, cdv_calorie, cdv_distance, cdv_duration, cdv_uphill));
                    } else {
                        chart.setVisibility(View.GONE);
                    }
                    chart.setScaleEnabled(false);
                } else {
                    // Reached for -1 and for any chartType not matched above.
                    chart = holder.getView(R.id.chart);

                    if (item.singleEntries.size() > 0) {
                        if (item.singleEntries.size() > 0) {
                            chart.setVisibility(View.VISIBLE);
                            chart.setSingleTrackData(item.singleEntries, item.colors, item.chartType);
                            chart.getXAxis().setValueFormatter(new DateAxisFormatter(item.calendar));
                            AlaDateMarker alaDateMarker = new AlaDateMarker(holder.itemView.getContext(), item.calendar);
                            chart.setMarker(alaDateMarker);
                            // An EmptySelectListener is attached for this single-series case.
                            chart.setOnChartValueSelectedListener(new EmptySelectListener(this));
                        }
                    } else {
                        chart.setVisibility(View.GONE);
                    }
                    chart.setScaleEnabled(false);
                    chart.setDoubleTapToZoomEnabled(false);
                    // This branch disables double-tap zoom itself and returns, so the call after
                    // the chain runs only for types 0, 1, 2 and 5.
                    return;
                }
                chart.setDoubleTapToZoomEnabled(false);
            } catch (Exception e) {
                // Steps completed before the failure stay applied. For example, the circles may
                // already be filled while the chart is not.
                StringFormats.logException(TrackDataCandleBinder.class, new StringBuilder(), e);
            }

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_candle;
        }
    }
}
