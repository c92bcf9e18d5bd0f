/*
 * A line chart view that loads one, two or three float series into LineData and tracks the lowest
 * and highest point across them. The nested ExtremaRenderer marks those two points with arrows and
 * value labels. Every constructor runs initChart, which installs an empty LineData and the
 * ExtremaRenderer; the setters rely on both when they read getData() and cast mRenderer. Each
 * setter picks a valueMode, and before each draw onDraw reads it to resize the matching marker or
 * build the gradient shader. Extrema reach the renderer straight from the week and date setters,
 * or through setDataType. dispatchTouchEvent decides on each move whether a parent view may take
 * the gesture.
 */
package com.caltedex.alaui.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import app.chart.axis.ScaledAxisFormatter;
import app.text.StringFormats;
import app.util.FormatUtils;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Utils;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.marker.AlaDateMarker;
import com.caltedex.alaui.chart.marker.AlaHourMarker;
import com.caltedex.alaui.chart.marker.AlaTimeMarker;
import com.caltedex.alaui.chart.marker.AlaWeekMarker;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class AlaLineChart extends LineChart {


    //line mode
    public LineDataSet.Mode lineMode = LineDataSet.Mode.CUBIC_BEZIER;
    //color
    public int[] lineColors = {Color.YELLOW, Color.RED, Color.BLUE};
    /**
     * Highest entry from the most recent setter call, or null when that call saw no values; the
     * renderer only sees it once a setter or setDataType copies it over.
     */
    public Entry maxEntry;
    public Entry minEntry;
    /**
     * Line renderer that, after the normal line drawing, draws a red downward arrow above maxEntry
     * and a green upward arrow below minEntry, each with a formatted value. The owning chart sets
     * its fields, and the constructor converts marker sizes from dp to pixels.
     */
    public static class ExtremaRenderer extends LineChartRenderer {

        /**
         * When false, drawExtras keeps the base drawing and skips both arrows.
         */
        public boolean drawEnabled = true;

        public float markerGap;
        public float markerWidth;
        public float markerHeight;
        public float textSize;
        public Paint paint;
        public Path path;
        public AlaLineChart chart;
        public Entry maxEntry, minEntry;
        /**
         * Chooses the label text: 1 uses FormatUtils.formatFloat, 4 and 6 use formatPace with 100
         * and 500, and any other value prints one decimal, e.g. 12.34 as "12.3".
         */
        public int formatMode = 0;

        /**
         * The arrow points down at the entry. With markerGap 3, markerHeight 6 and markerWidth 6
         * (before Utils.convertDpToPixel scales them), the tip sits 3 above the point and the base 9 above it,
         * running from x-3 to x+3.
         */
        public final void drawMaxMarker(Entry entry, Transformer trans, Paint paint, Canvas canvas){
            // Converts the entry's x and y data values to pixel coordinates; the arrow and label
            // are placed relative to that pixel.
            MPPointD position = trans.getPixelForValues(entry.getX(), entry.getY());

            float marker_x, marker_y;

            marker_x = (float)position.x;
            marker_y = (float)position.y;

            // The shared paint is set to red for the arrow and then to the title color for the
            // text, so each draw sets its own colors instead of relying on earlier state.
            paint.setColor(Color.parseColor("#ff0000"));
            path.reset();
            //tip of arrow
            path.moveTo(marker_x, marker_y - markerGap);

            //left point of arrow
            path.lineTo(marker_x - (markerWidth / 2), marker_y - markerGap - markerHeight);

            //right point of arrow
            path.lineTo(marker_x + (markerWidth / 2), marker_y - markerGap - markerHeight);

            //back to tip
            path.close();

            canvas.drawPath(path, paint);

            paint.setColor(ContextCompat.getColor(chart.getContext(), R.color.ala_text_title) );
            String valueString = String.format("%.1f", entry.getY());
            if (formatMode == 1){
                valueString = FormatUtils.formatFloat(entry.getY());
            } else if (formatMode == 4){
                double g = (double)entry.getY();
                valueString = FormatUtils.formatPace(g, 100);
            } else if (formatMode == 6){
                double g = (double)entry.getY();
                valueString = FormatUtils.formatPace(g, 500);
            }

            valueString = StringFormats.concat(valueString, "");

            // The paint centers text on x, so the label is centered at x minus half the marker
            // width, with its baseline 5 px above the arrow's base.
            canvas.drawText(valueString, marker_x - markerWidth / 2, marker_y - markerGap - markerHeight - 5.0f, paint);

        }

        /**
         * Mirror of drawMaxMarker below the point: a green arrow pointing up, with its tip
         * markerGap under the entry and its base markerGap + markerHeight under it, 9 dp for the
         * default 3 and 6 dp.
         */
        public final void drawMinMarker(Entry entry, Transformer trans, Paint paint, Canvas canvas){
            MPPointD position = trans.getPixelForValues(entry.getX(), entry.getY());

            float marker_x, marker_y;

            marker_x = (float)position.x;
            marker_y = (float)position.y;

            paint.setColor(Color.parseColor("#00ff00"));
            path.reset();
            //tip of arrow
            path.moveTo(marker_x, marker_y + markerGap);

            //left point of arrow
            path.lineTo(marker_x - (markerWidth / 2), marker_y + markerGap + markerHeight);

            //right point of arrow
            path.lineTo(marker_x + (markerWidth / 2), marker_y + markerGap + markerHeight);

            //back to tip
            path.close();

            canvas.drawPath(path, paint);

            paint.setColor(ContextCompat.getColor(chart.getContext(), R.color.ala_text_title) );
            String valueString = String.format("%.1f", entry.getY());

            if (formatMode == 1){
                valueString = FormatUtils.formatFloat(entry.getY());
            } else if (formatMode == 4){
                double g = (double)entry.getY();
                valueString = FormatUtils.formatPace(g, 100);
            } else if (formatMode == 6){
                double g = (double)entry.getY();
                valueString = FormatUtils.formatPace(g, 500);
            }

            valueString = StringFormats.concat(valueString, "");

            // y is the text baseline and glyphs rise above it, so the min label goes 25 px below
            // the arrow base, while the max label, which grows away from its arrow, sits only 5 px
            // above.
            canvas.drawText(valueString, marker_x - markerWidth / 2, marker_y + markerGap + markerHeight + 25.0f, paint);

        }

        @Override
        public void drawExtras(Canvas canvas) {
            // The base extras are drawn first, so the arrows are painted on top of them.
            super.drawExtras(canvas);

            if (!drawEnabled){
                return;
            }

            try {
                // Only the first data set's axis dependency chooses the transformer, so in the
                // dual and triple layouts all extrema are mapped against that set's axis.
                LineDataSet dataSet = ((LineDataSet) chart.getLineData().getDataSetByIndex(0));

                Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

                // Any failure here, such as a null entry making entry.getX() throw, is logged by
                // the catch, and the remaining markers are skipped for that frame.
                drawMaxMarker(maxEntry, trans, paint, canvas);
                drawMinMarker(minEntry, trans, paint, canvas);

            } catch (Exception e) {
                StringFormats.logException(ExtremaRenderer.class, new StringBuilder(), e);
            }

        }

        /**
         * Converts the marker geometry from dp to pixels once, so every draw reuses the same
         * values; the paint is anti-aliased and centers text on its x.
         */
        public ExtremaRenderer(AlaLineChart chart, ChartAnimator animator, ViewPortHandler vh) {
            super(chart, animator, vh);

            this.markerGap = Utils.convertDpToPixel(3f);
            this.markerHeight = Utils.convertDpToPixel(6f);
            this.markerWidth = Utils.convertDpToPixel(6f);
            // Kept unscaled; only the Paint gets the value passed through Utils.a.
            this.textSize = 10f;
            // Kept for the context used in color lookups and for getLineData and getTransformer in
            // drawExtras.
            this.chart = chart;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setTextSize(Utils.convertDpToPixel(textSize));
            paint.setTextAlign(Paint.Align.CENTER);

            path = new Path();
        }

    }


    /**
     * Id of the first pointer at ACTION_DOWN; move events read coordinates for this pointer, and
     * -1 is the value before any touch.
     */
    public int pointerId = -1;
    /**
     * Start position of the current gesture, which each move is compared with to judge direction;
     * a -1 reading at ACTION_DOWN leaves the previous value in place.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * Looks up a set labeled "line" (case ignored) in the current data. Only when none exists does
     * it build a new one with lineMode, no circles, no values and width 3. The new set is not
     * added to the data, so while the data is empty every call returns a distinct set, which the
     * dual and triple setters rely on to get separate series.
     */
    private LineDataSet getLineDataSet(){
        LineDataSet lineDataSet = (LineDataSet) getData().getDataSetByLabel("line", true);

        if (lineDataSet == null) {
            lineDataSet = new LineDataSet(new ArrayList<Entry>(), "line");
            lineDataSet.setMode(lineMode);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setLineWidth(3f);
        }

        return lineDataSet;
    }


    /**
     * Builds the single line only when the chart holds no data set yet; later calls ignore the
     * values and only refresh, so the data must be cleared before a new series can load. Value i
     * becomes entry (i, value), and the extrema go straight to the renderer. valueMode 3 makes
     * onDraw cast the current marker to AlaWeekMarker, and this method sets no marker, so the
     * caller must.
     */
    public void setWeekLineValues(List<Float> values, int color) {

        valueMode = 3;

        if (getData().getDataSetCount() == 0){
            LineDataSet dataSet = getLineDataSet();
            dataSet.clear();
            dataSet.setColor(color);

            maxEntry = null;
            minEntry = null;
            int count = values.size();
            for (int i = 0; i < count; i++) {

                float value = values.get(i);
                Entry entry = new Entry(i, value);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                // Ties go to the later entry, because the old one is kept only when it is strictly
                // smaller (or larger for max). [5, 2, 5, 2] gives max at x 2 and min at x 3; with
                // no values both stay null.
                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSet.addEntry(entry);
            }

            ((ExtremaRenderer) mRenderer).maxEntry = maxEntry;
            ((ExtremaRenderer) mRenderer).minEntry = minEntry;

            getData().addDataSet(dataSet);
        }

        // Refresh order: LineData recomputes its bounds, the chart recalculates its axes from
        // them, then invalidate schedules onDraw.
        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Same as setWeekLineValues, but valueMode 2 makes onDraw expect an AlaDateMarker, which the
     * caller has to install.
     */
    public void setDateLineValues(List<Float> values, int color) {

        valueMode = 2;

        if (getData().getDataSetCount() == 0){
            LineDataSet dataSet = getLineDataSet();
            dataSet.clear();
            dataSet.setColor(color);

            maxEntry = null;
            minEntry = null;
            int count = values.size();
            for (int i = 0; i < count; i++) {

                float value = values.get(i);
                Entry entry = new Entry(i, value);

                if (minEntry == null) {
                   minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSet.addEntry(entry);
            }
            //need to set total data & data to the renderer.
            ((ExtremaRenderer) mRenderer).maxEntry = maxEntry;
            ((ExtremaRenderer) mRenderer).minEntry = minEntry;

            getData().addDataSet(dataSet);
        }

        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();

    }

    /**
     * Sets the renderer's label format and copies the chart's latest extrema into it. The time,
     * hour, dual and triple setters leave the renderer's extrema alone, so this call is what makes
     * their arrows appear; call it after loading values, or the renderer keeps older entries.
     */
    public void setDataType(int type){
        ((ExtremaRenderer) mRenderer).formatMode = type;

        ((ExtremaRenderer) mRenderer).maxEntry = maxEntry;
        ((ExtremaRenderer) mRenderer).minEntry = minEntry;

    }

    /**
     * Selects the onDraw branch: 0 from setTimeLineValues, 1 from setHourLineValues, 2 from the
     * date and dual setters, 3 from the week, guarded dual and triple setters, and 4 from
     * setGForceInvalidate; other values skip the marker update.
     */
    public int valueMode = 0;
    //manual pass axis & distance
    public void setTimeLineValues(List<Float> values, int distance) {

        // Unlike the week and date setters, this one always reloads: it reuses and clears the
        // "line" set if it exists, so repeated calls replace the series instead of stacking sets.
        LineDataSet dataSet = (LineDataSet) getLineDataSet();
        dataSet.clear();

        maxEntry = null;
        minEntry = null;
        int count = values.size();
        for (int i = 0; i < count; i++) {
            float value = values.get(i);
                Entry entry = new Entry(i, value);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSet.addEntry(entry);
        }

        // The x axis formatter and a fresh AlaTimeMarker both get the same distance value.
        getXAxis().setValueFormatter(new ScaledAxisFormatter(distance));

        timeMarker = new AlaTimeMarker(getContext());
        timeMarker.setResolution(distance);
        setMarker(timeMarker);

        valueMode = 0;

        // The contains check keeps a reused set from being added twice.
        if (!getData().contains(dataSet)) {
            getData().addDataSet(dataSet);
        }
        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Created by setTimeLineValues and setGForceInvalidate and given the chart height in onDraw
     * for modes 0 and 4.
     */
    public AlaTimeMarker timeMarker;
    public AlaHourMarker hourMarker;
    /**
     * Switches to mode 4 and installs a new time marker at the given distance without touching the
     * data, then redraws; the mode 4 branch of onDraw depends on the timeMarker created here.
     */
    public void setGForceInvalidate(int distance) {

        valueMode = 4;

        timeMarker = new AlaTimeMarker(getContext());
        timeMarker.setResolution(distance);
        setMarker(timeMarker);

        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Null until setGradient runs; in modes 0 and 1 onDraw builds it on the first draw, when
     * getHeight() already gives the laid-out height.
     */
    public LinearGradient lineGradient;
    /**
     * Builds a top-to-bottom gradient over the view's current height, with the colors spaced
     * evenly because positions are null, and puts it on the renderer's line paint. At height 0
     * before layout the gradient would span nothing, which is why onDraw builds it lazily.
     * LinearGradient needs at least two colors, which setLineColors guarantees. Later changes to
     * lineColors take effect only when this method runs again.
     */
    public void setGradient(int[] gradient){

        lineColors = gradient;
        lineGradient = new LinearGradient(0, 0, 0, getHeight(), lineColors, null, Shader.TileMode.REPEAT);
        getRenderer().getPaintRender().setShader(lineGradient);

    }

    /**
     * Keeps only the indices whose time i * distance lies in [first, last], both ends inclusive,
     * yet each entry's x is still the index i. For example, distance 10, first 20 and last 40 keep
     * i = 2, 3, 4 with x 2, 3, 4. The extrema cover only the kept entries and stay null if none
     * fall in range.
     */
    public void setHourLineValues(List<Float> values, int first, int last, int distance) {

        LineDataSet dataSet = getLineDataSet();
        dataSet.clear();
        dataSet.setDrawValues(false);

        maxEntry = null;
        minEntry = null;

        int count = values.size();
        for (int i = 0; i < count; i++) {

            int time = i * distance;

            if (time >= first && time <= last) {
                float value = values.get(i);
                    Entry entry = new Entry(i, value);

                    if (minEntry == null) {
                        minEntry = entry;
                    }
                    if (maxEntry == null) {
                        maxEntry = entry;
                    }

                    minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                    maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                    dataSet.addEntry(entry);
            }
        }
        getXAxis().setValueFormatter(new ScaledAxisFormatter(distance));

        hourMarker = new AlaHourMarker(getContext());
        hourMarker.setResolution(distance);
        setMarker(hourMarker);

        valueMode = 1;

        if (!getData().contains(dataSet)) {
            getData().addDataSet(dataSet);
        }
        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Loads three filled series, each x being its list index, with colors[0..2] used for both line
     * and fill at full opacity, so colors needs at least three entries. Extrema are taken across
     * all three lists together. Like the week setter, it builds only when the data is empty and
     * otherwise just refreshes.
     */
    public void setTripleLineValuesWithAxis(List<Float> mine1, List<Float> mine2, List<Float> opponent, int[] colors) {
        valueMode = 3;

        if (getData().getDataSetCount() == 0) {
            LineDataSet dataSetMine1 = getLineDataSet();
            LineDataSet dataSetMine2 = getLineDataSet();
            LineDataSet dataSetOpponent = getLineDataSet();

            dataSetMine1.clear();
            dataSetMine2.clear();
            dataSetOpponent.clear();

            dataSetMine1.setDrawFilled(true);
            dataSetMine2.setDrawFilled(true);
            dataSetOpponent.setDrawFilled(true);

            dataSetMine1.setFillAlpha(255);
            dataSetMine2.setFillAlpha(255);
            dataSetOpponent.setFillAlpha(255);

            dataSetMine1.setFillColor(colors[0]);
            dataSetMine2.setFillColor(colors[1]);
            dataSetOpponent.setFillColor(colors[2]);

            dataSetMine1.setColor(colors[0]);
            dataSetMine2.setColor(colors[1]);
            dataSetOpponent.setColor(colors[2]);

            maxEntry = null;
            minEntry = null;
            int count = mine1.size();
            for (int i = 0; i < count; i++) {

                float value = mine1.get(i);
                Entry entry = new Entry(i, value);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSetMine1.addEntry(entry);
            }

            count = mine2.size();
            for (int i = 0; i < count; i++) {

                float value = mine2.get(i);
                Entry entry = new Entry(i, value);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSetMine2.addEntry(entry);
            }

            count = opponent.size();
            for (int i = 0; i < count; i++) {

                float value = opponent.get(i);
                Entry entry = new Entry(i, value);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSetOpponent.addEntry(entry);
            }

            //set axis label component
            getAxisLeft().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    return FormatUtils.formatIntValue((int) v);
                }
            });

            // Pins the left axis floor at 0, whatever the minimum of the data.
            getAxisLeft().setAxisMinimum(0f);

            getData().addDataSet(dataSetMine1);
            getData().addDataSet(dataSetMine2);
            getData().addDataSet(dataSetOpponent);
        }

        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();

    }

    /**
     * Same as setTripleLineValuesWithAxis, but the left axis formatter is left as it is; only the
     * 0 floor is applied.
     */
    public void setTripleLineValues(List<Float> values, List<Float> value, List<Float> value2, int[] colors) {

        valueMode = 3;

        if (getData().getDataSetCount() == 0) {
            LineDataSet dataSet1 = getLineDataSet();
            LineDataSet dataSet2 = getLineDataSet();
            LineDataSet dataSet3 = getLineDataSet();

            dataSet1.clear();
            dataSet2.clear();
            dataSet3.clear();

            dataSet1.setDrawFilled(true);
            dataSet2.setDrawFilled(true);
            dataSet3.setDrawFilled(true);

            dataSet1.setFillAlpha(255);
            dataSet2.setFillAlpha(255);
            dataSet3.setFillAlpha(255);

            dataSet1.setFillColor(colors[0]);
            dataSet2.setFillColor(colors[1]);
            dataSet3.setFillColor(colors[2]);

            dataSet1.setColor(colors[0]);
            dataSet2.setColor(colors[1]);
            dataSet3.setColor(colors[2]);

            maxEntry = null;
            minEntry = null;
            int count = values.size();
            for (int i = 0; i < count; i++) {

                float v = values.get(i);
                Entry entry = new Entry(i, v);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSet1.addEntry(entry);
            }

            count = value.size();
            for (int i = 0; i < count; i++) {

                float v = value.get(i);
                Entry entry = new Entry(i, v);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSet2.addEntry(entry);
            }

            count = value2.size();
            for (int i = 0; i < count; i++) {

                float v = value2.get(i);
                Entry entry = new Entry(i, v);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSet3.addEntry(entry);
            }

            getAxisLeft().setAxisMinimum(0f);

            getData().addDataSet(dataSet1);
            getData().addDataSet(dataSet2);
            getData().addDataSet(dataSet3);
        }

        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();

    }


    /**
     * Two unfilled lines, built only when the chart is empty, with extrema across both lists and
     * colors[0] and colors[1] as line colors; valueMode 3 ties this to the week marker branch of
     * onDraw.
     */
    public void setDualLineValuesGuarded(List<Float> mine1, List<Float> mine2, int[] colors) {

        valueMode = 3;

        if (getData().getDataSetCount() == 0){
            LineDataSet dataSetMine1 = getLineDataSet();
            LineDataSet dataSetMine2 = getLineDataSet();

            dataSetMine1.clear();
            dataSetMine2.clear();

            dataSetMine1.setColor(colors[0]);
            dataSetMine2.setColor(colors[1]);

            maxEntry = null;
            minEntry = null;
            int count = mine1.size();
            for (int i = 0; i < count; i++) {

                float value = mine1.get(i);
                Entry entry = new Entry(i, value);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSetMine1.addEntry(entry);
            }

            count = mine2.size();
            for (int i = 0; i < count; i++) {

                float value = mine2.get(i);
                Entry entry = new Entry(i, value);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSetMine2.addEntry(entry);
            }

            getData().addDataSet(dataSetMine1);
            getData().addDataSet(dataSetMine2);
        }

        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Always replaces the data: clearValues empties the current sets first, so both getLineDataSet
     * calls create new sets and no empty-data guard is needed. valueMode 2 ties this to the date
     * marker branch.
     */
    public    void setDualLineValues(List<Float> mine1, List<Float> mine2, int[] colors){

        valueMode = 2;

        getData().clearValues();

        LineDataSet dataSetMine1 = getLineDataSet();
        LineDataSet dataSetMine2 = getLineDataSet();

        dataSetMine1.clear();
        dataSetMine2.clear();

        dataSetMine1.setColor(colors[0]);
        dataSetMine2.setColor(colors[1]);

        maxEntry = null;
        minEntry = null;
        int count = mine1.size();
        for (int i = 0; i < count; i++) {

            float value = mine1.get(i);
                Entry entry = new Entry(i, value);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSetMine1.addEntry(entry);
        }

        count = mine2.size();
        for (int i = 0; i < count; i++) {

            float value = mine2.get(i);
                Entry entry = new Entry(i, value);

                if (minEntry == null) {
                    minEntry = entry;
                }
                if (maxEntry == null) {
                    maxEntry = entry;
                }

                minEntry = (minEntry.getY() < entry.getY()) ? minEntry : entry;
                maxEntry = (maxEntry.getY() > entry.getY()) ? maxEntry : entry;

                dataSetMine2.addEntry(entry);
        }

        getData().addDataSet(dataSetMine1);
        getData().addDataSet(dataSetMine2);
        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    public AlaLineChart(Context context) {
        super(context);

        initChart();
    }

    public AlaLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        initChart();
    }

    public AlaLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initChart();
    }

    /**
     * Every constructor ends here. setData installs an empty LineData so getData() is non-null for
     * the setters, and mRenderer is replaced with an ExtremaRenderer, which the setters' casts
     * require.
     */
    public final void initChart(){

        FormatUtils.initChart(this);

        setData(new LineData());
        mRenderer = new ExtremaRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Markers get the current height before super.onDraw draws, so a marker shown in this
        // frame uses it; modes 0 and 1 also build the gradient once.
        switch (valueMode){
            case 0:
                if (lineGradient == null){
                    setGradient(lineColors);
                }
                // The null check is needed because mode 0 is also the default before any setter
                // has created timeMarker.
                if (timeMarker != null){
                    timeMarker.setChartHeight(getHeight());
                }
                break;
            case 1:
                if (lineGradient == null){
                    setGradient(lineColors);
                }
                hourMarker.setChartHeight(getHeight());
                break;
            // Modes 2 and 3 use the marker the caller installed, cast to the expected type; any
            // other marker type throws ClassCastException.
            case 2:
                ((AlaDateMarker) mMarker).setChartHeight(canvas.getHeight());
                break;
            case 3:
                ((AlaWeekMarker) mMarker).setChartHeight(canvas.getHeight());
                break;
            case 4:
                timeMarker.setChartHeight(getHeight());
                break;
        }

        super.onDraw(canvas);
    }


    /**
     * Arrays of two or more colors are stored as given; a single color is doubled, e.g. {c}
     * becomes {c, c}, so the gradient gets two colors; an empty array keeps the current colors.
     */
    public void setLineColors(int[] colors){
        if (colors.length > 1){
            this.lineColors = colors;
        } else if (colors.length > 0){
            this.lineColors = new int[]{colors[0], colors[0]};
        }
    }

    /**
     * Only affects sets that getLineDataSet creates afterwards; an existing "line" set keeps its
     * mode.
     */
    public void setLineMode(LineDataSet.Mode mode){
        this.lineMode = mode;
    }

    // keep the gesture for horizontal drags, let the parent intercept vertical ones
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getAction() is compared directly, so pointer-down events that carry an index
                // fall to default and do not reset the start.
                pointerId = MotionEventCompat.getPointerId(ev, 0);

                float x1 = FormatUtils.getPointerX(ev, pointerId);
                if (x1 != -1)
                    touchStartX = x1;
                float y1 = FormatUtils.getPointerY(ev, pointerId);
                if (y1 != -1)
                    touchStartY = y1;

                break;
            case MotionEvent.ACTION_MOVE:
                float x = FormatUtils.getPointerX(ev, pointerId);
                float y = FormatUtils.getPointerY(ev, pointerId);

                // The chart keeps the gesture when horizontal travel exceeds vertical or any
                // coordinate is missing (-1). From a start of (100, 100), a move to (130, 110) has
                // 30 > 10, so the parent may not intercept; a move to (105, 140) has 5 < 40, and a
                // tie also lets the parent intercept.
                if (touchStartX == -1 || x == -1 || touchStartY == -1 || y == -1 || Math.abs(x - touchStartX) > Math.abs(y - touchStartY)) {
                    super.requestDisallowInterceptTouchEvent(true);
                } else {
                    super.requestDisallowInterceptTouchEvent(false);
                }

                break;
            default:
                break;
        }

        // The event is always passed on, so the chart's own touch handling still runs.
        return super.dispatchTouchEvent(ev);
    }


}
