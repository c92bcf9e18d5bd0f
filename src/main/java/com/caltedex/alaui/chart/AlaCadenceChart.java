/*
 * Scatter chart view for cadence samples. init builds five empty circle data sets, one per colour
 * band, and installs a renderer that adds high and low markers. Callers fix the band ceiling with
 * setType, setCadenceMax or setMax before adding samples, because addEntry assigns each point to a
 * band by its share of maxValue at the moment it is added. addEntry also tracks the lowest and
 * highest entries and sets the left axis top to maxValue. Horizontal drags stay with the chart
 * while vertical ones may go to a parent, and drawing exceptions are logged rather than thrown.
 */
package com.caltedex.alaui.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointD;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import app.util.FormatUtils;
import app.text.StringFormats;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.marker.AlaTimeMarker;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public class AlaCadenceChart extends ScatterChart {

    public Context context;

    public int activePointerId = -1;
    public float downX, downY;

    public AlaCadenceChart(Context context) {
        super(context);
        init(context);
    }

    public AlaCadenceChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaCadenceChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;

        FormatUtils.initChart(this);
        getAxisLeft().setAxisMinimum(0f);

        // The order of these sets matters because addEntry refers to them by index. Index 0 (z1)
        // is the highest band and index 4 (z5) the lowest.
        ScatterDataSet value1 = createDataSet("z1", ContextCompat.getColor(context, R.color.ala_cadence_1));
        ScatterDataSet value2 = createDataSet("z2", ContextCompat.getColor(context, R.color.ala_cadence_2));
        ScatterDataSet value3 = createDataSet("z3", ContextCompat.getColor(context, R.color.ala_cadence_3));
        ScatterDataSet value4 = createDataSet("z4", ContextCompat.getColor(context, R.color.ala_cadence_4));
        ScatterDataSet value5 = createDataSet("z5", ContextCompat.getColor(context, R.color.ala_cadence_5));
        ScatterData chartData = new ScatterData(value1, value2, value3, value4, value5);
        setData(chartData);

        // Replacing mRenderer after setData makes the chart draw through CadenceMarkerRenderer,
        // which adds the markers in drawExtras.
        mRenderer = new CadenceMarkerRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Records the first pointer and its start point. A -1 coordinate counts as
                // unavailable and keeps the previous value.
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                float x = FormatUtils.getPointerX(ev, activePointerId);
                if (x != -1) downX = x;
                float y = FormatUtils.getPointerY(ev, activePointerId);
                if (y != -1) downY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                float x = FormatUtils.getPointerX(ev, activePointerId);
                float y = FormatUtils.getPointerY(ev, activePointerId);
                // Moves that are mostly horizontal, or that cannot be measured, keep the gesture
                // in the chart. Other moves let the parent intercept, so the chart can sit inside
                // a vertical scroller.
                if (downX == -1 || x == -1 || downY == -1 || y == -1
                        || Math.abs(x - downX) > Math.abs(y - downY)) {
                    super.requestDisallowInterceptTouchEvent(true);
                } else {
                    super.requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The marker receives the current view height before each draw. Any exception thrown while
        // drawing is logged and does not propagate out of onDraw.
        try {
            timeMarker.setChartHeight(getHeight());
            super.onDraw(canvas);
        } catch (Exception e) {
            StringFormats.logException(e, StringFormats.newBuilder("CadenceChart draw error: "));
        }
    }

    /**
     * Ceiling used both as the left-axis maximum and as the base for the band thresholds; the
     * default is 200.
     */
    public int maxValue = 200;

    public void setCadenceMax(double maxCandence) {
        // Adds 20% headroom above the given peak and truncates to int, so 150 gives 180 and 101
        // gives 121.
        maxValue = (int) (maxCandence * 1.2);
    }

    public void setMax(int max) {
        maxValue = max;
    }

    public AlaTimeMarker timeMarker;

    // picks the max value for the given type
    public void setType(String type) {
        // Type codes map in two steps: "1" and "2" give 200, "6" gives 130, and "3" and "4" give
        // 60. Any other code leaves sportType at -1 and maxValue unchanged, and a null type throws
        // NullPointerException in the string switch.
        int sportType = -1;
        switch (type) {
            case "1":
                sportType = 0;
                break;
            case "2":
                sportType = 1;
                break;
            case "6":
                sportType = 2;
                break;
            case "3":
                sportType = 3;
                break;
            case "4":
                sportType = 4;
                break;
        }
        switch (sportType) {
            case 0:
                maxValue = 200;
                break;
            case 1:
                maxValue = 200;
                break;
            case 2:
                maxValue = 130;
                break;
            case 3:
                maxValue = 60;
                break;
            case 4:
                maxValue = 60;
                break;
        }
    }

    public void addEntry(int xIndex, float value) {
        // Zero samples are dropped entirely, so they neither plot nor affect the min and max
        // entries.
        if (value == 0) {
            return;
        }
        // data set index by share of the max value
        int setIndex;
        // Thresholds are fractions of maxValue, checked from the top. With maxValue 200, 185 goes
        // to set 0, 150 to set 1, 100 to set 2, 60 to set 3 and 50 to set 4, and values above
        // maxValue still land in set 0.
        if (value >= maxValue * 0.9)  setIndex = 0;
        else if (value >= maxValue * 0.7) setIndex = 1;
        else if (value >= maxValue * 0.5) setIndex = 2;
        else if (value >= maxValue * 0.3) setIndex = 3;
        else setIndex = 4;
        Entry entry = new Entry(xIndex, value);
        if (minEntry == null) {
            minEntry = entry;
        }
        if (maxEntry == null) {
            maxEntry = entry;
        }
        // The comparisons are strict, so on a tie the newer entry replaces the stored one; with
        // two samples of 90, the later one becomes the min or max.
        minEntry = minEntry.getY() < entry.getY() ? minEntry : entry;
        maxEntry = maxEntry.getY() > entry.getY() ? maxEntry : entry;

        ((ScatterDataSet)((ScatterData) getData()).getDataSetByIndex(setIndex)).addEntry(entry);
        // The axis top is reset to maxValue on every add, so a changed maxValue takes effect with
        // the next sample.
        getAxisLeft().setAxisMaximum((float) maxValue);
    }

    public Entry minEntry, maxEntry;

    /**
     * Each data set starts empty, hides value labels and draws its points as circles of size 20 in
     * a single colour.
     */
    public final ScatterDataSet createDataSet(String label, int color) {
        ScatterDataSet set = new ScatterDataSet(new ArrayList<>(), label);
        set.setDrawValues(false);
        // draw circles
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);

        set.setScatterShapeSize(20f);
        set.setColors(new int[]{color});

        return set;
    }

    /**
     * Renderer that draws the normal scatter points and then adds a triangle with a value label
     * above maxEntry and below minEntry, both taken from its own fields.
     */
    public static class CadenceMarkerRenderer extends ScatterChartRenderer {
        public ScatterChart chart;
        public Paint paint;

        public boolean drawMarkers = true;
        public float textSize = 10;
        public float markerGap = Utils.convertDpToPixel(3f);
        public float markerHeight = Utils.convertDpToPixel(6f);
        public float markerWidth = Utils.convertDpToPixel(6f);
        public Entry minEntry, maxEntry;
        public Path path;

        public CadenceMarkerRenderer(ScatterChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
            this.chart = chart;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(Utils.convertDpToPixel(textSize));
            paint.setTextAlign(Paint.Align.CENTER);

            path = new Path();
        }

        /**
         * Maps the entry to pixels on the given axis. It then draws a triangle whose tip sits
         * markerGap above the point and whose base is markerHeight higher, so it points down at
         * the point, and prints the Y value, for example "120.0", above the base.
         */
        public final void drawHighMarker(Entry e, Transformer transformer, Paint paint, Canvas canvas) {
            MPPointD touchPoint = transformer.getPixelForValues(e.getX(), e.getY());

            float x = (float) touchPoint.x;
            float y = (float) touchPoint.y;
            String text = "" + e.getY();

            paint.setColor(Color.parseColor("#ff0000"));

            path.reset();

            path.moveTo(x, y - markerGap);
            path.lineTo(x - markerWidth / 2, y - markerGap - markerHeight);
            path.lineTo(x + markerWidth / 2, y - markerGap - markerHeight);
            path.close();

            canvas.drawPath(path, paint);

            paint.setColor(ContextCompat.getColor(chart.getContext(), R.color.ala_text_title));
            // Because the text is centre-aligned, the label is centred half a marker width left of
            // the point and 5 px above the triangle base.
            canvas.drawText(text, x - markerWidth / 2, y - markerGap - markerHeight - 5, paint);
        }

        public final void drawLowMarker(Entry e, Transformer transformer, Paint paint, Canvas canvas) {
            MPPointD touchPoint = transformer.getPixelForValues(e.getX(), e.getY());

            float x = (float) touchPoint.x;
            float y = (float) touchPoint.y;
            String text = "" + e.getY();

            paint.setColor(Color.parseColor("#1ab546"));

            path.reset();

            // Mirrors drawHighMarker: the tip sits markerGap below the point and the triangle
            // widens downward.
            path.moveTo(x, y + markerGap);
            path.lineTo(x - markerWidth / 2, y + markerGap + markerHeight);
            path.lineTo(x + markerWidth / 2, y + markerGap + markerHeight);
            path.close();

            canvas.drawPath(path, paint);

            paint.setColor(ContextCompat.getColor(chart.getContext(), R.color.ala_text_title));
            // The extra 25 px moves the label baseline below the triangle so the text does not
            // overlap it.
            canvas.drawText(text, x - markerWidth / 2, y + markerGap + markerHeight + 25, paint);
        }

        @Override
        public void drawExtras(Canvas canvas) {
            // Scatter points are drawn first so the markers paint on top of them. Both markers use
            // the left-axis transformer, and a failure is logged without stopping the rest of the
            // frame.
            super.drawExtras(canvas);
            if (drawMarkers) {
                try {
                    Transformer transformer = chart.getTransformer(YAxis.AxisDependency.LEFT);
                    drawHighMarker(maxEntry, transformer, paint, canvas);
                    drawLowMarker(minEntry, transformer, paint, canvas);
                } catch (Exception e) {
                    StringFormats.logException(CadenceMarkerRenderer.class, new StringBuilder(), e);
                }
            }
        }
    }

}
