/*
 * A candlestick chart view that shows track data as stacked or single bars, drawn by its own
 * renderer, which rounds body corners and squares off parts of them by shape type. Each data
 * setter clears the shared CandleData and builds one to three CandleDataSets. It fits the left
 * axis to the open and close values, writes the shape type, optional gradient colors and per-index
 * open/close lists into the TrackCandleRenderer, then notifies the data and the chart. The
 * renderer reads those public fields while drawing, so the values from the latest setter apply on
 * the next draw. Touch dispatch compares each move with the first-down point to decide whether the
 * parent view may intercept the drag.
 */
package com.caltedex.alaui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import app.chart.axis.ScaledIntAxisFormatter;
import app.util.FormatUtils;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.caltedex.alaui.chart.marker.AlaDateMarker;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.data.CandleEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The setters and onDraw cast mRenderer to TrackCandleRenderer and getData() to CandleData, which
 * initChart provides for every instance built through the three constructors.
 */
public class TrackDataCandleChart extends CandleStickChart {

    /**
     * Id of the pointer from the last ACTION_DOWN; ACTION_MOVE reads coordinates for this pointer
     * only. It is -1 until the first touch.
     */
    public int pointerId = -1;
    /**
     * Position of the last ACTION_DOWN, each kept only when the coordinate read was not -1; both
     * are 0 before any touch.
     */
    public float downX;
    public float downY;

    /**
     * Shows three stacked sets with no gradient. candlesEntries bounds the axis instead of the
     * three drawn lists, and chartColors needs at least three entries. The renderer looks up the
     * open/close lists built here by each drawn entry's index for shape types 0 and 5, so
     * candlesEntries must be at least as long as the drawn sets.
     */
    public void setTrackData(
            List<CandleEntry> filledValues1,
            List<CandleEntry> filledValues2,
            List<CandleEntry> unfilledValues1,
            List<CandleEntry> candlesEntries,
            int[] chartColors,
            int shapeType
    ) {
        ((TrackCandleRenderer) mRenderer).shapeType = shapeType;
        ((TrackCandleRenderer) mRenderer).gradientColors = null;
        CandleData data = (CandleData) getData();
        // Removing the old sets first makes each call replace the chart's contents instead of
        // adding to them.
        data.clearValues();

        CandleDataSet set1 = new CandleDataSet(unfilledValues1, "");
        CandleDataSet set2 = new CandleDataSet(filledValues2, "");
        CandleDataSet set3 = new CandleDataSet(filledValues1, "");

        set1.setDrawValues(false);
        set2.setDrawValues(false);
        set3.setDrawValues(false);

        set1.setBarSpace(.2f);
        set2.setBarSpace(.2f);
        set3.setBarSpace(.2f);

        set1.setDrawHorizontalHighlightIndicator(false);
        set2.setDrawHorizontalHighlightIndicator(false);
        set3.setDrawHorizontalHighlightIndicator(false);

        // Colors run in reverse order: the unfilled set gets chartColors[2] and filledValues1 gets
        // chartColors[0].
        set1.setDecreasingColor(chartColors[2]);
        set2.setDecreasingColor(chartColors[1]);
        set3.setDecreasingColor(chartColors[0]);

        // -99999 is a starting floor; with an empty candlesEntries it stays, giving an axis
        // maximum of -99997.
        float maxEntryY = -99999f;
        List<Float> highValuesList = new ArrayList<>();
        List<Float> lowValuesList = new ArrayList<>();
        for (CandleEntry candleEntry : candlesEntries) {
            // Only the open and close values bound the axis. The shadow values are ignored, so
            // the range fits the bodies, not the wicks.
            float filled1MaxY = Math.max(candleEntry.getOpen(), candleEntry.getClose());
            maxEntryY = Math.max(filled1MaxY, maxEntryY);
            // highValuesList holds each open and lowValuesList each close, index by index, and the
            // renderer compares these with the drawn entry's open.
            highValuesList.add(candleEntry.getOpen());
            lowValuesList.add(candleEntry.getClose());
        }

        // Example: opens and closes up to 38 give a maximum of 40. This setter pins the minimum at
        // 0 whatever the data.
        getAxisLeft().setAxisMaximum(maxEntryY + 2);
        getAxisLeft().setAxisMinimum(0);

        ((TrackCandleRenderer) mRenderer).lowValues = lowValuesList;
        ((TrackCandleRenderer) mRenderer).highValues = highValuesList;

        ((CandleData) getData()).addDataSet(set1);
        ((CandleData) getData()).addDataSet(set2);
        ((CandleData) getData()).addDataSet(set3);
        // data.notifyDataChanged recomputes the data's own min and max; notifyDataSetChanged then
        // has the chart recalculate its axes and offsets from it.
        data.notifyDataChanged();

        notifyDataSetChanged();
    }
    /**
     * Uses the same layering and reversed color order as setTrackData, but every set fills its
     * falling bodies, the axis minimum follows the data, and the left axis labels go through a
     * ScaledIntAxisFormatter built with 60. The parameters are raw lists, and candlesEntries is
     * cast to CandleEntry while iterating, so any other element type throws ClassCastException
     * there.
     */
    public void setFilledTrackData(
            List filledValues1,
            List filledValues2,
            List unfilledValues1,
            List candlesEntries,
            int[] chartColors,
            int shapeType
    ) {
        ((TrackCandleRenderer) mRenderer).shapeType = shapeType;
        ((TrackCandleRenderer) mRenderer).gradientColors = null;
        CandleData data = (CandleData) getData();
        data.clearValues();

        CandleDataSet set1 = new CandleDataSet(unfilledValues1, "");
        CandleDataSet set2 = new CandleDataSet(filledValues2, "");
        CandleDataSet set3 = new CandleDataSet(filledValues1, "");

        set1.setDrawValues(false);
        set2.setDrawValues(false);
        set3.setDrawValues(false);

        set1.setBarSpace(.2f);
        set2.setBarSpace(.2f);
        set3.setBarSpace(.2f);

        set1.setDrawHorizontalHighlightIndicator(false);
        set2.setDrawHorizontalHighlightIndicator(false);
        set3.setDrawHorizontalHighlightIndicator(false);

        set1.setDecreasingColor(chartColors[2]);
        set2.setDecreasingColor(chartColors[1]);
        set3.setDecreasingColor(chartColors[0]);

        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set2.setDecreasingPaintStyle(Paint.Style.FILL);
        set3.setDecreasingPaintStyle(Paint.Style.FILL);

        // Both bounds start at sentinels, so an empty candlesEntries leaves a maximum of -99997
        // and a minimum of 99997.
        float maxEntryY = -99999f;
        float minEntryY = 99999f;
        List<Float> lowValues = new ArrayList<>();
        List<Float> highValues = new ArrayList<>();
        for (CandleEntry candleEntry: ((List<CandleEntry>) candlesEntries)) {
            float filled1MaxY = Math.max(candleEntry.getOpen(), candleEntry.getClose());
            float filled2MinY = Math.min(candleEntry.getOpen(), candleEntry.getClose());
            maxEntryY = Math.max(filled1MaxY, maxEntryY);
            minEntryY = Math.min(filled2MinY, minEntryY);
            highValues.add(candleEntry.getOpen());
            lowValues.add(candleEntry.getClose());
        }

        getAxisLeft().setAxisMaximum(maxEntryY + 2);
        // Two units of padding go below the lowest body, clamped at 0 only for non-negative data:
        // a minimum of 1 gives 0, 5 gives 3, and -4 gives -6.
        if (minEntryY < 0) {
            getAxisLeft().setAxisMinimum(minEntryY - 2);
        } else {
            if ((minEntryY - 2) < 0) {
                getAxisLeft().setAxisMinimum(0);
            } else {
                getAxisLeft().setAxisMinimum(minEntryY - 2);
            }
        }
        // The other setters leave this formatter in place, so it stays on the axis after they are
        // called.
        getAxisLeft().setValueFormatter(new ScaledIntAxisFormatter(60));

        ((TrackCandleRenderer) mRenderer).lowValues = lowValues;
        ((TrackCandleRenderer) mRenderer).highValues = highValues;

        ((CandleData) getData()).addDataSet(set1);
        ((CandleData) getData()).addDataSet(set2);
        ((CandleData) getData()).addDataSet(set3);
        data.notifyDataChanged();

        notifyDataSetChanged();
    }
    /**
     * Shows one set whose bodies are filled red in both directions. With a non-null, non-empty
     * gradientColor, the renderer puts a vertical gradient shader on the paint, and its colors
     * replace the red. This setter does not touch the renderer's open/close lists, so shape types
     * 0 and 5 read the lists from whichever setter last stored them.
     */
    public void setSingleTrackData(List<CandleEntry> candlesEntries, int[] gradientColor, int shapeType) {
        ((TrackCandleRenderer) mRenderer).shapeType = shapeType;
        CandleData data = (CandleData) getData();
        data.clearValues();

        CandleDataSet set = new CandleDataSet(candlesEntries, "");
        set.setDrawValues(false);
        set.setBarSpace(0.2f);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDecreasingColor(Color.RED);
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        set.setIncreasingColor(Color.RED);
        set.setIncreasingPaintStyle(Paint.Style.FILL);

        ((TrackCandleRenderer) mRenderer).gradientColors = gradientColor;

        // The bounds use every entry's open and close, with the same 2-unit padding and zero clamp
        // as setFilledTrackData.
        float maxEntryY = -99999f;
        float minEntryY = 99999f;
        for (CandleEntry candleEntry: candlesEntries) {
            float filled1MaxY = Math.max(candleEntry.getOpen(), candleEntry.getClose());
            float filled2MinY = Math.min(candleEntry.getOpen(), candleEntry.getClose());
            maxEntryY = Math.max(filled1MaxY, maxEntryY);
            minEntryY = Math.min(filled2MinY, minEntryY);
        }

        getAxisLeft().setAxisMaximum(maxEntryY + 2);
        if (minEntryY < 0) {
            getAxisLeft().setAxisMinimum(minEntryY - 2);
        } else {
            if ((minEntryY - 2) < 0) {
                getAxisLeft().setAxisMinimum(0);
            } else {
                getAxisLeft().setAxisMinimum(minEntryY - 2);
            }
        }

        ((CandleData) getData()).addDataSet(set);
        data.notifyDataChanged();

        notifyDataSetChanged();
    }
    /**
     * Shows two sets with no gradient. gradientColor only supplies the falling-body colors here:
     * index 0 for filledValues and index 1 for unfilledValues. The renderer's open/close lists are
     * left as an earlier setter stored them.
     */
    public void setDualTrackData(
            List<CandleEntry> filledValues,
            List<CandleEntry> unfilledValues,
            int[] gradientColor,
            int shapeType
    ) {
        ((TrackCandleRenderer) mRenderer).shapeType = shapeType;
        ((TrackCandleRenderer) mRenderer).gradientColors = null;
        CandleData data = (CandleData) getData();
        data.clearValues();

        // filledValues is added first, so unfilledValues is drawn over it.
        CandleDataSet set1 = new CandleDataSet(filledValues, "");
        CandleDataSet set2 = new CandleDataSet(unfilledValues, "");

        set1.setDrawValues(false);
        set2.setDrawValues(false);

        set1.setBarSpace(.2f);
        set2.setBarSpace(.2f);

        set1.setDrawHorizontalHighlightIndicator(false);
        set2.setDrawHorizontalHighlightIndicator(false);

        set1.setDecreasingColor(gradientColor[0]);
        set2.setDecreasingColor(gradientColor[1]);

        // The maximum comes only from filledValues and the minimum only from unfilledValues. An
        // empty list leaves its bound at the sentinel.
        float maxEntryY = -99999f;
        float minEntryY = 99999f;
        for (CandleEntry candleEntry : filledValues) {
            float filled1MaxY = Math.max(candleEntry.getOpen(), candleEntry.getClose());
            maxEntryY = Math.max(filled1MaxY, maxEntryY);
        }
        for (CandleEntry candleEntry : unfilledValues) {
            float filled2MinY = Math.min(candleEntry.getOpen(), candleEntry.getClose());
            minEntryY = Math.min(filled2MinY , minEntryY);
        }

        getAxisLeft().setAxisMaximum(maxEntryY + 2);
        if (minEntryY < 0) {
            getAxisLeft().setAxisMinimum(minEntryY - 2);
        } else {
            if ((minEntryY - 2) < 0) {
                getAxisLeft().setAxisMinimum(0);
            } else {
                getAxisLeft().setAxisMinimum(minEntryY - 2);
            }
        }

        ((CandleData) getData()).addDataSet(set1);
        ((CandleData) getData()).addDataSet(set2);
        data.notifyDataChanged();

        notifyDataSetChanged();
    }
    /**
     * Shows three filled sets drawn in parameter order, with gradientColor[0..2] as their
     * falling-body colors. Only filledValues1 sets the axis bounds and the renderer's per-index
     * open and close lists. The renderer indexes those lists with entries of all three sets, so
     * shape types 0 and 5 need filledValues1 to be at least as long as the other two.
     */
    public void setTripleTrackData(
            List<CandleEntry> filledValues1,
            List<CandleEntry> filledValues2,
            List<CandleEntry> unfilledValues,
            int[] gradientColor,
            int shapeType
    ) {
        ((TrackCandleRenderer) mRenderer).shapeType = shapeType;
        ((TrackCandleRenderer) mRenderer).gradientColors = null;
        CandleData data = (CandleData) getData();
        data.clearValues();

        CandleDataSet set1 = new CandleDataSet(filledValues1, "");
        CandleDataSet set2 = new CandleDataSet(filledValues2, "");
        CandleDataSet set3 = new CandleDataSet(unfilledValues, "");

        set1.setDrawValues(false);
        set2.setDrawValues(false);
        set3.setDrawValues(false);

        set1.setBarSpace(.2f);
        set2.setBarSpace(.2f);
        set3.setBarSpace(.2f);

        set1.setDrawHorizontalHighlightIndicator(false);
        set2.setDrawHorizontalHighlightIndicator(false);
        set3.setDrawHorizontalHighlightIndicator(false);

        set1.setDecreasingColor(gradientColor[0]);
        set2.setDecreasingColor(gradientColor[1]);
        set3.setDecreasingColor(gradientColor[2]);

        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set2.setDecreasingPaintStyle(Paint.Style.FILL);
        set3.setDecreasingPaintStyle(Paint.Style.FILL);

        float maxEntryY = -99999f;
        float minEntryY = 99999f;
        List<Float> highValuesList = new ArrayList<>();
        List<Float> lowValuesList = new ArrayList<>();
        for (CandleEntry candleEntry : filledValues1) {
            float filled1MaxY = Math.max(candleEntry.getOpen(), candleEntry.getClose());
            float filled2MinY = Math.min(candleEntry.getOpen(), candleEntry.getClose());
            maxEntryY = Math.max(filled1MaxY, maxEntryY);
            minEntryY = Math.min(filled2MinY , minEntryY);
            highValuesList.add(candleEntry.getOpen());
            lowValuesList.add(candleEntry.getClose());
        }

        getAxisLeft().setAxisMaximum(maxEntryY + 2);
        if (minEntryY < 0) {
            getAxisLeft().setAxisMinimum(minEntryY - 2);
        } else {
            if ((minEntryY - 2) < 0) {
                getAxisLeft().setAxisMinimum(0);
            } else {
                getAxisLeft().setAxisMinimum(minEntryY - 2);
            }
        }

        ((TrackCandleRenderer) mRenderer).lowValues = lowValuesList;
        ((TrackCandleRenderer) mRenderer).highValues = highValuesList;

        ((CandleData) getData()).addDataSet(set1);
        ((CandleData) getData()).addDataSet(set2);
        ((CandleData) getData()).addDataSet(set3);
        data.notifyDataChanged();

        notifyDataSetChanged();
    }

    /**
     * Every constructor calls initChart after the superclass constructor has run, so the custom
     * renderer and the empty CandleData are in place before any setter is called.
     */
    public TrackDataCandleChart(Context context) {
        super(context);
        initChart();
    }

    public TrackDataCandleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public TrackDataCandleChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }

    // Horizontal drags stay with the chart; mostly vertical drags may be taken over by the parent.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only MOVE and DOWN are acted on; every event still reaches the chart through super at
        // the end.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = FormatUtils.getPointerX(ev, pointerId);
                float y = FormatUtils.getPointerY(ev, pointerId);

                // A drag from (100,100) to (130,110) gives |30| > |10|, so the parent may not
                // intercept and the chart keeps the drag. A drag to (105,140) gives |5| <= |40|,
                // so interception is allowed. Any coordinate read as -1 also keeps the event with
                // the chart.
                if ((downX == -1) || (x == -1) || (downY == -1) || (y == -1) || (Math.abs(x - downX) > Math.abs(y - downY))) {
                    super.requestDisallowInterceptTouchEvent(true);
                } else {
                    super.requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // On ACTION_DOWN the only pointer is at index 0. Its id is kept so later moves
                // follow the same finger even after other pointers join.
                pointerId = MotionEventCompat.getPointerId(ev, 0);
                x = FormatUtils.getPointerX(ev, pointerId);
                // A -1 reading keeps the previous down position instead of storing -1.
                if (x != -1) {
                    downX = x;
                }
                y = FormatUtils.getPointerY(ev, pointerId);
                if (y != -1) {
                    downY = y;
                }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * FormatUtils.initChart runs first, then the renderer is replaced and an empty CandleData is
     * set. The setters need both, since they cast mRenderer and call clearValues on getData().
     */
    public final void initChart() {
        FormatUtils.initChart(this);
        mRenderer =
                new TrackCandleRenderer(this, mAnimator, mViewPortHandler);
        setData(new CandleData());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any marker set on this chart must be an AlaDateMarker, or the cast throws; it receives
        // the canvas height before each draw.
        if (mMarker != null) {
            AlaDateMarker ala = ((AlaDateMarker) mMarker);
            ala.setChartHeight(canvas.getHeight());
        }
        super.onDraw(canvas);
    }

    /**
     * Draws candle bodies with rounded corners and, by shape type, overdraws part of a body with a
     * plain rectangle so those corners come out square. Shape, gradient and the open/close lookups
     * come from public fields that the chart's setters write.
     */
    public static class TrackCandleRenderer extends CandleStickChartRenderer {

        /**
         * When non-null and non-empty, bodies drawn after the first one in a data set get a
         * vertical gradient shader built from these colors.
         */
        public int[] gradientColors;
        /**
         * Picks the body outline in drawDataSet: 0, then 2 or 4, then 5, and any other value,
         * including the starting -1, falls to the plain rounded branch.
         */
        public int shapeType = -1;
        public TrackCandleRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        /**
         * The gradient runs vertically from Utils.convertDpToPixel(20) to the canvas height minus the same
         * amount. The colors are spread evenly, and CLAMP repeats the end colors outside that
         * band.
         */
        public final Shader createGradientShader(Canvas canvas, int[] gradientColors) {
            return new LinearGradient(
                    0,
                    Utils.convertDpToPixel(20),
                    0,
                    (canvas.getHeight() - Utils.convertDpToPixel(20)),
                    gradientColors,
                    null,
                    Shader.TileMode.CLAMP
            );
        }

        /**
         * These buffers are filled and converted to pixels in place for each entry, so drawing
         * allocates no arrays apart from gradient shaders. wickAndBodyCoords holds four x,y
         * points: high, body upper edge, low and body lower edge.
         */
        public float[] wickAndBodyCoords = new float[8];
        public float[] bodyRect = new float[4];
        public float[] bodyLine = new float[4];
        public float[] highWick = new float[4];
        public float[] lowWick = new float[4];
        /**
         * Per-index open and close values written by the chart's setters. drawDataSet reads them
         * at each entry's index j, so they need at least as many elements as any set drawn with
         * shape type 0 or 5.
         */
        public List<Float> lowValues = new ArrayList<>();
        public List<Float> highValues = new ArrayList<>();

        /**
         * For each visible entry, draws either wicks plus a shaped body, or, when candle bars are
         * off, a vertical high-low line with open and close ticks.
         */
        @Override
        public void drawDataSet(Canvas canvas, ICandleDataSet dataSet) {
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            // phaseY scales every y value for animation: at 0.5, a close of 40 is plotted at 20.
            float phaseY = mAnimator.getPhaseY();

            float barSpace = dataSet.getBarSpace();
            boolean showWicks = dataSet.getShowCandleBar();
            this.mXBounds.set(mChart, dataSet);

            mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
            // The shader is reset for each data set, so a gradient does not carry over from a
            // previous set. Once set inside the loop, it stays for the remaining entries of this
            // set.
            mRenderPaint.setShader(null);

            // mXBounds limits j to the visible index range, inclusive at both ends. j is also the
            // index used for highValues and lowValues.
            for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
                CandleEntry e = dataSet.getEntryForIndex(j);

                if (e == null)
                    continue;

                final float xPos = e.getX();
                float open = e.getOpen();
                float close = e.getClose();
                float shadowH = e.getHigh();
                float shadowL = e.getLow();

                if (showWicks) {
                    wickAndBodyCoords[0] = xPos;
                    wickAndBodyCoords[2] = xPos;
                    wickAndBodyCoords[4] = xPos;
                    wickAndBodyCoords[6] = xPos;

                    // The second and fourth points are the body's upper and lower edges, whichever
                    // of open and close is larger. drawLines then joins high to the upper edge and
                    // low to the lower edge.
                    if (open > close) {
                        wickAndBodyCoords[1] = shadowH * phaseY;
                        wickAndBodyCoords[3] = open * phaseY;
                        wickAndBodyCoords[5] = shadowL * phaseY;
                        wickAndBodyCoords[7] = close * phaseY;
                    } else if (open < close) {
                        wickAndBodyCoords[1] = shadowH * phaseY;
                        wickAndBodyCoords[3] = close * phaseY;
                        wickAndBodyCoords[5] = shadowL * phaseY;
                        wickAndBodyCoords[7] = open * phaseY;
                    } else {
                        wickAndBodyCoords[1] = shadowH * phaseY;
                        wickAndBodyCoords[3] = open * phaseY;
                        wickAndBodyCoords[5] = shadowL * phaseY;
                        wickAndBodyCoords[7] = wickAndBodyCoords[3];
                    }

                    // Converts the value pairs to pixel positions in place; on screen, larger
                    // values get smaller y.
                    trans.pointValuesToPixel(wickAndBodyCoords);

                    // 1122867 marks a color that was not set; the entry color is used instead
                    if (dataSet.getShadowColorSameAsCandle()) {
                        if (open > close) {
                            mRenderPaint.setColor(dataSet.getDecreasingColor() == 1122867 ? dataSet.getColor(j) : dataSet.getDecreasingColor());
                        } else if (open < close) {
                            mRenderPaint.setColor(dataSet.getIncreasingColor() == 1122867 ? dataSet.getColor(j) : dataSet.getIncreasingColor());
                        } else {
                            mRenderPaint.setColor(dataSet.getNeutralColor() == 1122867 ? dataSet.getColor(j) : dataSet.getNeutralColor());
                        }
                    } else {
                        mRenderPaint.setColor(dataSet.getShadowColor() == 1122867 ? dataSet.getColor(j) : dataSet.getShadowColor());
                    }

                    // Wicks are always stroked; the body style is set from the data set further
                    // down.
                    mRenderPaint.setStyle(Paint.Style.STROKE);

                    canvas.drawLines(wickAndBodyCoords, mRenderPaint);

                    // The body is inset by barSpace on both sides of a unit-wide slot: with
                    // barSpace 0.2 and x = 3, it spans 2.7 to 3.3.
                    bodyRect[0] = xPos - 0.5f + barSpace;
                    // bodyRect[1] is always the close and bodyRect[3] the open, so which one is
                    // the top edge depends on the candle's direction.
                    bodyRect[1] = close * phaseY;
                    bodyRect[2] = xPos + 0.5f - barSpace;
                    bodyRect[3] = open * phaseY;

                    trans.pointValuesToPixel(bodyRect);

                    // Here open > close, so after conversion bodyRect[3] (open) is the upper pixel
                    // edge and bodyRect[1] (close) the lower one.
                    if (open > close) {
                        mRenderPaint.setColor(dataSet.getDecreasingColor() == 1122867 ? dataSet.getColor(j) : dataSet.getDecreasingColor());
                        if (gradientColors != null && gradientColors.length > 0) {
                            mRenderPaint.setShader(createGradientShader(canvas, gradientColors));
                        }

                        mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());

                        if (shapeType == 0) {
                            canvas.drawRoundRect(
                                    bodyRect[0],
                                    bodyRect[3],
                                    bodyRect[2],
                                    bodyRect[1],
                                    25,
                                    25,
                                    mRenderPaint
                            );
                            // Shape 0 squares off the upper half only when the open is more than
                            // 20 below the matching highValues entry and that entry differs from
                            // lowValues by more than 20. Example: an open of 10 with the pair
                            // 40/15 qualifies, and an open of 30 with the same pair does not.
                            if (open < highValues.get(j) - 20) {
                                if (Math.abs(highValues.get(j) - lowValues.get(j)) > 20) {
                                    canvas.drawRect(
                                            bodyRect[0],
                                            ((bodyRect[3] + bodyRect[1]) / 2),
                                            bodyRect[2],
                                            bodyRect[3],
                                            mRenderPaint
                                    );
                                }
                            }
                        } else if (shapeType == 2 || shapeType == 4) {
                            canvas.drawRoundRect(
                                    bodyRect[0],
                                    bodyRect[3],
                                    bodyRect[2],
                                    bodyRect[1],
                                    45,
                                    45,
                                    mRenderPaint
                            );
                            // An open whose int cast is 0, meaning strictly between -1 and 1,
                            // squares the upper half; any other open squares the lower half, on
                            // the close side.
                            if ((int) open == 0){
                                canvas.drawRect(
                                        bodyRect[0],
                                        bodyRect[3],
                                        bodyRect[2],
                                        ((bodyRect[3] + bodyRect[1]) / 2),
                                        mRenderPaint
                                );
                            } else {
                                canvas.drawRect(
                                        bodyRect[0],
                                        ((bodyRect[3] + bodyRect[1]) / 2),
                                        bodyRect[2],
                                        bodyRect[1],
                                        mRenderPaint
                                );
                            }
                        } else if (shapeType == 5) {
                            canvas.drawRoundRect(
                                    bodyRect[0],
                                    bodyRect[3],
                                    bodyRect[2],
                                    bodyRect[1],
                                    45,
                                    45,
                                    mRenderPaint
                            );
                            // Shape 5: an open above the matching highValues entry minus 10
                            // squares only the lower half. Example: with 50, an open of 45 does;
                            // an open of 30 instead overdraws the whole body with a plain
                            // rectangle, hiding the rounding.
                            if (open > highValues.get(j) - 10) {
                                canvas.drawRect(
                                        bodyRect[0],
                                        ((bodyRect[3] + bodyRect[1]) / 2),
                                        bodyRect[2],
                                        bodyRect[1],
                                        mRenderPaint
                                );
                            } else {
                                canvas.drawRect(
                                        bodyRect[0],
                                        bodyRect[3],
                                        bodyRect[2],
                                        bodyRect[1],
                                        mRenderPaint
                                );
                            }
                        } else {
                            // Shape types not handled above get a body rounded by 25 px on every
                            // corner.
                            canvas.drawRoundRect(
                                    bodyRect[0],
                                    bodyRect[3],
                                    bodyRect[2],
                                    bodyRect[1],
                                    25,
                                    25,
                                    mRenderPaint
                            );
                        }
                    } else if (open < close) {
                        // Here open < close, so bodyRect[1] (close) is the upper pixel edge and
                        // bodyRect[3] (open) the lower one.
                        mRenderPaint.setColor(dataSet.getIncreasingColor() == 1122867 ? dataSet.getColor(j) : dataSet.getIncreasingColor());
                        mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());

                        if (gradientColors != null && gradientColors.length > 0) {
                            mRenderPaint.setShader(createGradientShader(canvas, gradientColors));
                        }

                        if (shapeType == 0) {
                            canvas.drawRoundRect(
                                    bodyRect[0],
                                    bodyRect[3],
                                    bodyRect[2],
                                    bodyRect[1],
                                    25,
                                    25,
                                    mRenderPaint
                            );

                            // Shape 0 adds a plain rectangle from 20 px above the close edge down
                            // to the open edge when the open is more than 20 below the matching
                            // highValues entry.
                            if (open < highValues.get(j) - 20) {
                                canvas.drawRect(
                                        bodyRect[0],
                                        bodyRect[1] - 20,
                                        bodyRect[2],
                                        bodyRect[3],
                                        mRenderPaint
                                );
                            }
                        } else if (shapeType == 2 || shapeType == 4) {
                            canvas.drawRoundRect(
                                    bodyRect[0],
                                    bodyRect[3],
                                    bodyRect[2],
                                    bodyRect[1],
                                    45,
                                    45,
                                    mRenderPaint
                            );
                        } else if (shapeType != 5) {
                            // Shape 5 draws no body for a rising candle; other types not handled
                            // above get corners rounded by 15 px.
                            canvas.drawRoundRect(
                                    bodyRect[0],
                                    bodyRect[1],
                                    bodyRect[2],
                                    bodyRect[3],
                                    15,
                                    15,
                                    mRenderPaint
                            );
                        }
                    } else {
                        // When open equals close, the body collapses to a horizontal line at that
                        // value, drawn in the neutral color with the stroke style set for the
                        // wicks.
                        mRenderPaint.setColor(dataSet.getNeutralColor() == 1122867 ? dataSet.getColor(j) : dataSet.getNeutralColor());
                        canvas.drawLine(
                                bodyRect[0],
                                bodyRect[1],
                                bodyRect[2],
                                bodyRect[3],
                                mRenderPaint
                        );
                    }
                } else {
                    // Without candle bars, each entry becomes a vertical high-to-low line with a
                    // left tick at the open and a right tick at the close, each tick reaching the
                    // slot centre.
                    bodyLine[0] = xPos;
                    bodyLine[1] = shadowH * phaseY;
                    bodyLine[2] = xPos;
                    bodyLine[3] = shadowL * phaseY;

                    highWick[0] = xPos - 0.5f + barSpace;
                    highWick[1] = open * phaseY;
                    highWick[2] = xPos;
                    highWick[3] = open * phaseY;

                    lowWick[0] = xPos + 0.5f - barSpace;
                    lowWick[1] = close * phaseY;
                    lowWick[2] = xPos;
                    lowWick[3] = close * phaseY;

                    trans.pointValuesToPixel(bodyLine);
                    trans.pointValuesToPixel(highWick);
                    trans.pointValuesToPixel(lowWick);

                    // The color follows the candle's direction as it does for bodies, with the
                    // same fallback to the entry's own color.
                    int col;
                    if (open > close) {
                        col = (dataSet.getDecreasingColor() == 1122867 ? dataSet.getColor(j) :
                                dataSet.getDecreasingColor());
                    } else if (open < close) {
                        col = (dataSet.getIncreasingColor() == 1122867 ? dataSet.getColor(j) :
                                dataSet.getIncreasingColor());
                    } else {
                        col = (dataSet.getNeutralColor() == 1122867 ? dataSet.getColor(j) :
                                dataSet.getNeutralColor());
                    }

                    mRenderPaint.setColor(col);

                    canvas.drawLine(bodyLine[0], bodyLine[1], bodyLine[2], bodyLine[3], mRenderPaint);
                    canvas.drawLine(highWick[0], highWick[1], highWick[2], highWick[3], mRenderPaint);
                    canvas.drawLine(lowWick[0], lowWick[1], lowWick[2], lowWick[3], mRenderPaint);
                }
            }
        }
    }
}
