/*
 * Row model and binder for a tracking summary: six labelled data cells above a candle chart whose
 * kind is chosen by chartType. The item's setters fill fixed six-slot arrays of colors, titles and
 * values. The binder copies them into the cells and shows or hides the extra cell rows by
 * detailLevel. It then sets up the chart for that type with its data, axis formatter, marker and a
 * selection listener that rewrites the cells. Types 0, 3 and 4 expect their own entry lists, and
 * types outside 0 to 4 use dailyEntries; any exception during a bind is logged and the rest of
 * that bind is skipped.
 */
package app.ui.item;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.TrackDataCandleChart;
import com.caltedex.alaui.chart.TrackDataCandleWeekChart;
import com.caltedex.alaui.chart.marker.AlaDateMarker;
import com.caltedex.alaui.chart.marker.AlaWeekMarker;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.CandleEntry;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.chart.axis.DateAxisFormatter;
import app.chart.axis.DayStepDateFormatter;
import app.text.StringFormats;

public class TrackDataItem extends BaseItem {
    /**
     * Defaults to -1, which convert treats like any other type outside 0 to 4.
     */
    public int chartType = -1;
    /**
     * Defaults to 0, which hides both extra cell rows.
     */
    public int detailLevel = 0;
    /**
     * Holds six slots made by the constructor; setValues writes them in place, and
     * ElevationChartListener reads them back to restore the cells.
     */
    public String[] values;
    public String[] titles; // 繪圖順序是先titles，再values
    public List<CandleEntry> seriesOneEntries;
    public List<CandleEntry> seriesTwoEntries;
    public List<CandleEntry> seriesThreeEntries;
    public List<CandleEntry> seriesFourEntries;
    /**
     * Used only by chart types outside 0 to 4.
     */
    public List<CandleEntry> dailyEntries;
    public List<CandleEntry> weekSeriesTwoEntries;
    public List<CandleEntry> weekSeriesThreeEntries;
    /**
     * Type 4 data, used together with monthSeriesTwoEntries; both lists must be non-null for that
     * type.
     */
    public List<CandleEntry> monthEntries;
    public List<CandleEntry> monthSeriesTwoEntries;
    /**
     * Holds one row per chart X position for type 4, keyed by "WalkElevGain" and "WalkElevLoss";
     * ElevationChartListener reads it when a point is selected.
     */
    public List<HashMap<String, String>> elevationRows;
    public Calendar calendar;
    /**
     * Holds color resource ids, not color values: each is passed to setCircleColorId, and the
     * defaults are R.color.transparent.
     */
    public int[] circleColors;
    /**
     * Holds color values, unlike circleColors, and is passed to every chart setup call.
     */
    public int[] barColors = new int[] {
        Color.YELLOW,
        Color.RED,
        Color.BLUE
    };

    public void setCircleColors(
        int seriesOne, int seriesTwo, int seriesThree,
        int seriesParaOne, int seriesParaTwo, int seriesParaThree
    ) {
        // The slot order matches view_0 to view_5 in convert; all three setters write into the
        // constructor's six-slot arrays, so replacing an array with a shorter one would make them
        // throw.
        circleColors[0] = seriesOne;
        circleColors[1] = seriesTwo;
        circleColors[2] = seriesThree;
        circleColors[3] = seriesParaOne;
        circleColors[4] = seriesParaTwo;
        circleColors[5] = seriesParaThree;
    }

    public void setValues(
        String seriesOne, String seriesTwo, String seriesThree,
        String seriesParaOne, String seriesParaTwo, String seriesParaThree
    ) {
        values[0] = seriesOne;
        values[1] = seriesTwo;
        values[2] = seriesThree;
        values[3] = seriesParaOne;
        values[4] = seriesParaTwo;
        values[5] = seriesParaThree;
    }

    public void setTitles(
        String seriesOne, String seriesTwo, String seriesThree,
        String seriesParaOne, String seriesParaTwo, String seriesParaThree
    ) {
        titles[0] = seriesOne;
        titles[1] = seriesTwo;
        titles[2] = seriesThree;
        titles[3] = seriesParaOne;
        titles[4] = seriesParaTwo;
        titles[5] = seriesParaThree;
    }

    public TrackDataItem() {
        // Starts with transparent circles and blank titles and values, so any slot the setters
        // never fill binds as empty.
        circleColors = new int[]{
                R.color.transparent,
                R.color.transparent,
                R.color.transparent,
                R.color.transparent,
                R.color.transparent,
                R.color.transparent
        };

        titles = new String[]{ "", "", "", "", "", "" };
        values = new String[]{ "", "", "", "", "", "" };
    }

    public static class TrackDataConverter extends BaseBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_candle_week;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            TrackDataItem item = (TrackDataItem)o;
            CircleDataView view_0, view_1, view_2, view_3, view_4, view_5;

            try {
                view_0 = baseViewHolder.getView(R.id.view_0);
                view_1 = baseViewHolder.getView(R.id.view_1);
                view_2 = baseViewHolder.getView(R.id.view_2);
                view_3 = baseViewHolder.getView(R.id.view_3);
                view_4 = baseViewHolder.getView(R.id.view_4);
                view_5 = baseViewHolder.getView(R.id.view_5);

                view_0.setCircleColorId(item.circleColors[0]);
                view_1.setCircleColorId(item.circleColors[1]);
                view_2.setCircleColorId(item.circleColors[2]);
                view_3.setCircleColorId(item.circleColors[3]);
                view_4.setCircleColorId(item.circleColors[4]);
                view_5.setCircleColorId(item.circleColors[5]);

                view_0.setTitle(item.titles[0]);
                view_1.setTitle(item.titles[1]);
                view_2.setTitle(item.titles[2]);
                view_3.setTitle(item.titles[3]);
                view_4.setTitle(item.titles[4]);
                view_5.setTitle(item.titles[5]);

                view_0.setValue(item.values[0]);
                view_1.setValue(item.values[1]);
                view_2.setValue(item.values[2]);
                view_3.setValue(item.values[3]);
                view_4.setValue(item.values[4]);
                view_5.setValue(item.values[5]);

                // All three views are reset to visible first, because a recycled row may carry
                // visibility left over from an earlier item.
                baseViewHolder.<LinearLayout>getView(R.id.LinearLayout_4).setVisibility(View.VISIBLE);
                baseViewHolder.<LinearLayout>getView(R.id.LinearLayout_2).setVisibility(View.VISIBLE);
                baseViewHolder.<View>getView(R.id.chart).setVisibility(View.VISIBLE);
                // For example, detailLevel 2 hides both rows, 3 or 4 hides only LinearLayout_4,
                // and 5 or more shows all of them.
                if (item.detailLevel <= 2) {
                    baseViewHolder.<LinearLayout>getView(R.id.LinearLayout_4).setVisibility(View.GONE);
                    baseViewHolder.<LinearLayout>getView(R.id.LinearLayout_2).setVisibility(View.GONE);
                } else if (item.detailLevel <= 4) {
                    baseViewHolder.<LinearLayout>getView(R.id.LinearLayout_4).setVisibility(View.GONE);
                }

                // 設定 markview
                if (item.chartType == 0) {
                    // The same chart view is cast to TrackDataCandleChart here and to
                    // TrackDataCandleWeekChart for types 3 and 4; a class mismatch throws and is
                    // logged by the catch.
                    TrackDataCandleChart chart = baseViewHolder.getView(R.id.chart);
                    // All four series must be present; otherwise the chart is hidden and the cells
                    // keep their summary values.
                    if (item.seriesOneEntries != null && item.seriesTwoEntries != null
                            && item.seriesThreeEntries != null && item.seriesFourEntries != null) {
                        chart.setFilledTrackData(item.seriesOneEntries, item.seriesTwoEntries,
                                item.seriesThreeEntries, item.seriesFourEntries, item.barColors, item.chartType);
                        chart.getXAxis().setValueFormatter(new DateAxisFormatter(item.calendar));
                        chart.getAxisLeft().setLabelCount(3);
                        chart.setMarker(new AlaDateMarker(baseViewHolder.itemView.getContext(), item.calendar));
                        // On selection, SleepChartListener rewrites the six cells.
                        chart.setOnChartValueSelectedListener(
                                new SleepChartListener(this, item, view_0, view_1, view_2,
                                        view_3, view_4, view_5));
                    } else {
                        chart.setVisibility(View.GONE);
                    }
                    // Zoom is turned off in every branch, including when the chart is hidden.
                    chart.setScaleEnabled(false);
                    chart.setDoubleTapToZoomEnabled(false);
                    // Without this return, type 0 would also pass the next check, which excludes
                    // only 1 to 4, and be set up a second time as a daily chart.
                    return;
                }

                // Every type outside 0 to 4, including -1, comes here and returns, so the
                // week-chart blocks below never see it. Types 1 and 2 get no chart setup at all.
                if (item.chartType != 1 && item.chartType != 2
                        && item.chartType != 3 && item.chartType != 4) {
                    TrackDataCandleChart chart = baseViewHolder.getView(R.id.chart);

                    // A null or empty dailyEntries list hides the chart, and selection then leaves
                    // the cells alone.
                    if (item.dailyEntries != null && item.dailyEntries.size() > 0) {
                        if (item.dailyEntries != null) {
                            chart.setSingleTrackData(item.dailyEntries, item.barColors, item.chartType);
                            chart.getXAxis().setValueFormatter(new DateAxisFormatter(item.calendar));
                            chart.setMarker(new AlaDateMarker(baseViewHolder.itemView.getContext(), item.calendar));
                            chart.setOnChartValueSelectedListener(new EmptyChartListener(this));
                        }
                    } else {
                        chart.setVisibility(View.GONE);
                    }
                    chart.setScaleEnabled(false);
                    chart.setDoubleTapToZoomEnabled(false);
                    return;
                }
                // The type 3 lists are not null-checked, so a null list throws and is caught; any
                // empty list hides the chart.
                if (item.chartType == 3) {
                    TrackDataCandleWeekChart chart = baseViewHolder.getView(R.id.chart);

                    if (item.seriesThreeEntries.size() > 0 &&
                            item.weekSeriesTwoEntries.size() > 0 &&
                            item.weekSeriesThreeEntries.size() > 0) {
                        // The first series comes from seriesThreeEntries, the same list type 0
                        // uses, and the last argument is 0 rather than chartType; selection then
                        // goes to StepValueSelectedListener.
                        chart.setTripleData(item.seriesThreeEntries, item.weekSeriesTwoEntries,
                                item.weekSeriesThreeEntries, item.barColors, 0);
                        chart.getXAxis().setValueFormatter(new DayStepDateFormatter(item.calendar, 7));
                        chart.getAxisLeft().setLabelCount(3);
                        chart.setMarker(new AlaWeekMarker(baseViewHolder.itemView.getContext(), item.calendar));
                        chart.setOnChartValueSelectedListener(new StepValueSelectedListener(this, item, view_0, view_1, view_2,
                                view_3, view_4, view_5));
                    } else {
                        chart.setVisibility(View.GONE);
                    }
                    chart.setScaleEnabled(false);
                    chart.setDoubleTapToZoomEnabled(false);
                }
                if (item.chartType == 4) {
                    TrackDataCandleWeekChart chart = baseViewHolder.getView(R.id.chart);

                    // Both month lists must be non-null; if either one is empty, the chart is
                    // hidden.
                    if (item.monthEntries.size() > 0 &&
                            item.monthSeriesTwoEntries.size() > 0) {
                        // For this type, the left axis is allowed to start above zero.
                        chart.getAxisLeft().setStartAtZero(false);
                        chart.setDualData(item.monthEntries, item.monthSeriesTwoEntries,
                            item.barColors, item.chartType);
                        chart.getXAxis().setValueFormatter(new DayStepDateFormatter(item.calendar, 7));
                        chart.getAxisLeft().setLabelCount(2);
                        chart.setMarker(new AlaWeekMarker(baseViewHolder.itemView.getContext(), item.calendar));
                        // view_0 and view_1 become the gain and loss cells; on selection, the
                        // listener reads elevationRows at the chosen X.
                        chart.setOnChartValueSelectedListener(
                            new ElevationChartListener(this, item, view_0, view_1,
                                view_2, view_3, view_4, view_5));
                    } else {
                        chart.setVisibility(View.GONE);
                    }
                    chart.setScaleEnabled(false);
                    chart.setDoubleTapToZoomEnabled(false);
                }
            } catch (Exception e) {
                // Logging here stops one bad item from crashing the list; views set before the
                // failure keep their new state.
                StringFormats.logException(TrackDataConverter.class, new StringBuilder(), e);
            }
        }
    }
}
