/*
 * Draws two or three candle data sets on one chart with custom body shapes, and decides during a
 * drag whether the parent view may take over the touch. setDualData and setTripleData rebuild the
 * chart data and set the left-axis range from the entries. They also pass a shape style and the
 * first list's open and close values into the nested CandleDrawer renderer, which reads them while
 * drawing each visible entry. The renderer draws wicks and then a rounded body whose corners and
 * extra rectangles depend on that style. onDraw gives the marker the canvas height before each
 * draw.
 */
package com.caltedex.alaui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import app.util.FormatUtils;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.caltedex.alaui.chart.marker.AlaWeekMarker;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.data.CandleEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Candle chart whose renderer is swapped for CandleDrawer in init, so the data setters can cast
 * mRenderer to it.
 */
public class TrackDataCandleWeekChart extends CandleStickChart {

    /**
     * Start point of the current gesture in view pixels, kept from the last ACTION_DOWN whose
     * pointer lookup did not return -1.
     */
    public float touchStartX, touchStartY;
    /**
     * Pointer tracked through a gesture; set on ACTION_DOWN and read again on each ACTION_MOVE.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;


    /**
     * Sets the parent's permission to intercept before the event reaches the chart, so the choice
     * takes effect for this same event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // getAction is not masked, so secondary-pointer and up or cancel actions match no case and
        // only reach the super call.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Index 0 is the only pointer present on ACTION_DOWN.
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                float x = FormatUtils.getPointerX(e, activePointerId);
                // FormatUtils returns -1 when the pointer can't be read; the old start value is
                // then kept.
                if (x != -1)
                    touchStartX = x;
                float y = FormatUtils.getPointerY(e, activePointerId);
                if (y != -1)
                    touchStartY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // Uses the pointer id from ACTION_DOWN, so a second finger does not change the
                // measured drag.
                float currentX = FormatUtils.getPointerX(e, activePointerId);
                float currentY = FormatUtils.getPointerY(e, activePointerId);
                // Mostly vertical drags may go to the parent; other drags stay with the chart
                if (touchStartX != -1 && currentX != -1 && touchStartY != -1 && currentY != -1
                        && Math.abs(currentX - touchStartX) <= Math.abs(currentY - touchStartY))
                    super.requestDisallowInterceptTouchEvent(false);
                else
                    super.requestDisallowInterceptTouchEvent(true);
                break;
        }
        // The event is always passed on, whatever was decided above.
        return super.dispatchTouchEvent(e);
    }

    /**
     * Each constructor calls init after super, so the renderer and an empty data object exist
     * before any setter runs.
     */
    public TrackDataCandleWeekChart(Context context) {
        super(context);
        init();
    }

    public TrackDataCandleWeekChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrackDataCandleWeekChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The order matters: the library setup runs first, then the renderer is replaced, then data is
     * set so getData() is never null in the setters.
     */
    public final void init() {
        FormatUtils.initChart(this);
        mRenderer = new CandleDrawer(this, mAnimator, mViewPortHandler);
        // An empty CandleData gives setDualData and setTripleData an object to clear and refill in
        // place.
        setData(new CandleData());
    }

    /**
     * Replaces the chart contents with two candle sets; lineColor needs at least two entries, and
     * the axis top comes from values1 while the axis bottom comes from values2.
     */
    public void setDualData(List<CandleEntry> values1, List<CandleEntry> values2, int[] lineColor, int shapeStyle) {
        ((CandleData) getData()).clearValues();

        // Both sets get bar space 0.2, so each body spans 0.6 x units, from x - 0.3 to x + 0.3.
        CandleDataSet dataSet1 = new CandleDataSet(values1, "");
        dataSet1.setDrawValues(false);
        dataSet1.setBarSpace(0.2f);
        dataSet1.setDrawHorizontalHighlightIndicator(false);
        // Only the decreasing color is set from lineColor; increasing and neutral colors keep the
        // data set's defaults.
        dataSet1.setDecreasingColor(lineColor[0]);

        CandleDataSet dataSet2 = new CandleDataSet(values2, "");
        dataSet2.setDrawValues(false);
        dataSet2.setBarSpace(0.2f);
        dataSet2.setDrawHorizontalHighlightIndicator(false);
        dataSet2.setDecreasingColor(lineColor[1]);

        ((CandleDrawer) mRenderer).shapeStyle = shapeStyle;

        // These lists become the renderer's highValues and lowValues, index-aligned with values1.
        List<Float> lowsList = new ArrayList<>();
        List<Float> highsList = new ArrayList<>();

        // With an empty values1 this sentinel stays and the axis top becomes -99997; an empty
        // values2 likewise leaves a bottom of 99997.
        float maxValue = -99999f;
        for (CandleEntry e : values1) {
            float max = Math.max(e.getOpen(), e.getClose());
            maxValue = Math.max(max, maxValue);
            // highsList takes each entry's open and lowsList its close.
            highsList.add(e.getOpen());
            lowsList.add(e.getClose());
        }
        ((CandleDrawer) mRenderer).lowValues = lowsList;
        ((CandleDrawer) mRenderer).highValues = highsList;
        // The lower bound is taken from the second list only.
        float minValue = 99999f;
        for (CandleEntry e : values2) {
            float min = Math.min(e.getOpen(), e.getClose());
            minValue = Math.min(min, minValue);
        }

        // Two units of headroom, e.getClose(). a largest value of 30 gives a top of 32.
        getAxisLeft().setAxisMaximum(maxValue + 2);
        // Negative minimums keep two units of room below; otherwise the bottom is clamped at 0.
        // For example, a minimum of 1 gives 0, 5 gives 3 and -3 gives -5.
        if (minValue < 0) {
            getAxisLeft().setAxisMinimum(minValue - 2);
        } else {
            if (minValue - 2 < 0)
                getAxisLeft().setAxisMinimum(0);
            else
                getAxisLeft().setAxisMinimum(minValue - 2);
        }

        ((CandleData) getData()).addDataSet(dataSet1);
        ((CandleData) getData()).addDataSet(dataSet2);
        ((CandleData) getData()).notifyDataChanged();

        // Data is notified first so the chart recalculates its ranges from the refreshed sets.
        notifyDataSetChanged();
    }

    /**
     * Three-set version; lineColor needs at least three entries, and both axis bounds come from
     * values1 only, so values2 and values3 may fall outside the range shown.
     */
    public void setTripleData(List<CandleEntry> values1, List<CandleEntry> values2, List<CandleEntry> values3, int[] lineColor, int shapeStyle) {
        ((CandleData) getData()).clearValues();

        CandleDataSet dataSet1 = new CandleDataSet(values1, "");
        dataSet1.setDrawValues(false);
        dataSet1.setBarSpace(0.2f);
        dataSet1.setDrawHorizontalHighlightIndicator(false);
        dataSet1.setDecreasingColor(lineColor[0]);
        // Decreasing bodies are filled, unlike setDualData, which keeps the data set's default
        // paint style.
        dataSet1.setDecreasingPaintStyle(Paint.Style.FILL);

        CandleDataSet dataSet2 = new CandleDataSet(values2, "");
        dataSet2.setDrawValues(false);
        dataSet2.setBarSpace(0.2f);
        dataSet2.setDrawHorizontalHighlightIndicator(false);
        dataSet2.setDecreasingColor(lineColor[1]);
        dataSet2.setDecreasingPaintStyle(Paint.Style.FILL);

        CandleDataSet dataSet3 = new CandleDataSet(values3, "");
        dataSet3.setDrawValues(false);
        dataSet3.setBarSpace(0.2f);
        dataSet3.setDrawHorizontalHighlightIndicator(false);
        dataSet3.setDecreasingColor(lineColor[2]);
        dataSet3.setDecreasingPaintStyle(Paint.Style.FILL);

        List<Float> lowsList = new ArrayList<>();
        List<Float> highsList = new ArrayList<>();

        float maxValue = -99999f;
        float minValue = 99999f;
        // For each entry, the larger of open and close feeds the top and the smaller feeds the
        // bottom.
        for (CandleEntry e : values1) {
            float max = Math.max(e.getOpen(), e.getClose());
            float min = Math.min(e.getOpen(), e.getClose());
            maxValue = Math.max(max, maxValue);
            minValue = Math.min(min, minValue);
            highsList.add(e.getOpen());
            lowsList.add(e.getClose());
        }

        getAxisLeft().setAxisMaximum(maxValue + 2);
        if (minValue < 0) {
            getAxisLeft().setAxisMinimum(minValue - 2);
        } else {
            if (minValue - 2 < 0)
                getAxisLeft().setAxisMinimum(0);
            else
                getAxisLeft().setAxisMinimum(minValue - 2);
        }

        ((CandleDrawer) mRenderer).shapeStyle = shapeStyle;
        ((CandleDrawer) mRenderer).lowValues = lowsList;
        ((CandleDrawer) mRenderer).highValues = highsList;

        ((CandleData) getData()).addDataSet(dataSet1);
        ((CandleData) getData()).addDataSet(dataSet2);
        ((CandleData) getData()).addDataSet(dataSet3);
        ((CandleData) getData()).notifyDataChanged();

        notifyDataSetChanged();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The marker is given the current canvas height before the base drawing, which may draw
        // the marker.
        if (mMarker != null) {
            // Any marker set on this chart must be an AlaWeekMarker, or this cast throws.
            AlaWeekMarker showAllMarkerView = (AlaWeekMarker) mMarker;
            showAllMarkerView.setChartHeight(canvas.getHeight());
        }
        super.onDraw(canvas);
    }

    /**
     * Renderer that draws each visible entry as a wick plus a body whose shape depends on
     * shapeStyle.
     */
    public static class CandleDrawer extends CandleStickChartRenderer {
        /**
         * Per-index values from the first data set, read by index j for every data set drawn with
         * style 0. Any set drawn with that style must therefore have no more entries than the
         * first.
         */
        public List<Float> lowValues = new ArrayList<>();
        public List<Float> highValues = new ArrayList<>();
        /**
         * -1 selects the default branches in drawDataSet until a setter assigns a style.
         */
        public int shapeStyle = -1;

        public CandleDrawer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        /**
         * Scratch arrays are refilled and converted to pixels in place for every entry.
         * fullWickPoints holds two segments of two x,y points each for drawLines.
         */
        public float[] fullWickPoints = new float[8];
        public float[] bodyPoints = new float[4];
        public float[] openCloseLinePoints = new float[4];
        public float[] highTickPoints = new float[4];
        public float[] lowTickPoints = new float[4];

        @Override
        public void drawDataSet(Canvas c, ICandleDataSet dataSet) {

            Transformer trans = this.mChart.getTransformer(dataSet.getAxisDependency());

            // Animation factor applied to every y value; at phaseY 0.5 a value of 40 is plotted at
            // 20.
            float phaseY = this.mAnimator.getPhaseY();

            float barSpace = dataSet.getBarSpace();
            boolean showCandleBar = dataSet.getShowCandleBar();

            // mXBounds limits the loop to the visible entries, min through min + range inclusive.
            this.mXBounds.set(this.mChart, dataSet);

            this.mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());

            for (int j = this.mXBounds.min; j <= this.mXBounds.range + this.mXBounds.min; j++) {

                CandleEntry e = dataSet.getEntryForIndex(j);

                if (e == null)
                    continue;

                float xPos = e.getX();

                // Locals are cross-assigned: open and close hold the entry's high and low, while
                // high and low hold its open and close. Every comparison below therefore compares
                // the entry's open with its close.
                float open = e.getHigh();
                float close = e.getLow();
                float high = e.getOpen();
                float low = e.getClose();

                int color;
                if (showCandleBar) {
                    this.fullWickPoints[0] = xPos;
                    this.fullWickPoints[2] = xPos;
                    this.fullWickPoints[4] = xPos;
                    this.fullWickPoints[6] = xPos;

                    // One segment runs from the entry's high to the body edge nearer to it, the
                    // other from the entry's low to the other edge. With open 30, close 20, high
                    // 35 and low 15, the segments are 35 to 30 and 15 to 20.
                    if (high > low) {
                        this.fullWickPoints[1] = open * phaseY;
                        this.fullWickPoints[3] = high * phaseY;
                        this.fullWickPoints[5] = close * phaseY;
                        this.fullWickPoints[7] = low * phaseY;
                    } else if (high < low) {
                        this.fullWickPoints[1] = open * phaseY;
                        this.fullWickPoints[3] = low * phaseY;
                        this.fullWickPoints[5] = close * phaseY;
                        this.fullWickPoints[7] = high * phaseY;
                    } else {
                        this.fullWickPoints[1] = open * phaseY;
                        this.fullWickPoints[3] = high * phaseY;
                        this.fullWickPoints[5] = close * phaseY;
                        // When open equals close, both wick ends meet at that single value.
                        this.fullWickPoints[7] = this.fullWickPoints[3];
                    }

                    trans.pointValuesToPixel(this.fullWickPoints);

                    // Wick color follows the candle direction when the set asks for it, falling
                    // back to the set's color at j when that color is COLOR_NONE.
                    if (dataSet.getShadowColorSameAsCandle()) {
                        if (high > low)
                            this.mRenderPaint.setColor(dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE ? dataSet.getColor(j) : dataSet.getDecreasingColor());
                        else if (high < low)
                            this.mRenderPaint.setColor(dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE ? dataSet.getColor(j) : dataSet.getIncreasingColor());
                        else
                            this.mRenderPaint.setColor(dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE ? dataSet.getColor(j) : dataSet.getNeutralColor());

                    } else {
                        this.mRenderPaint.setColor(dataSet.getShadowColor() == ColorTemplate.COLOR_NONE ? dataSet.getColor(j) : dataSet.getShadowColor());
                    }

                    // STROKE stays on the paint for the neutral line drawn later.
                    this.mRenderPaint.setStyle(Paint.Style.STROKE);

                    c.drawLines(this.fullWickPoints, this.mRenderPaint);

                    // The body spans the open and close values across the bar width. With x = 5
                    // and barSpace 0.2, it runs from 4.7 to 5.3.
                    this.bodyPoints[0] = xPos - 0.5f + barSpace;
                    this.bodyPoints[1] = low * phaseY;
                    this.bodyPoints[2] = (xPos + 0.5f - barSpace);
                    this.bodyPoints[3] = high * phaseY;

                    trans.pointValuesToPixel(this.bodyPoints);

                    // Open above close; after the pixel transform bodyPoints[3] is the upper edge,
                    // so it is passed as top.
                    if (high > low) {
                        this.mRenderPaint.setColor(dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE ? dataSet.getColor(j) : dataSet.getDecreasingColor());
                        this.mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());

                        // Corner radii are in pixels, while the 20 in the style 0 test is in value
                        // units.
                        switch (shapeStyle) {
                            case 0:
                                c.drawRoundRect(bodyPoints[0], bodyPoints[3],
                                        bodyPoints[2], bodyPoints[1],
                                        25, 25,
                                        this.mRenderPaint);

                                // For the first data set, highValues.get(j) is this entry's own
                                // open, so the test fails there. In another set, an entry with
                                // open 10 against a first-set open of 40 and close of 15 passes,
                                // since 10 < 20 and the 25 gap exceeds 20.
                                if (high < highValues.get(j) - 20
                                        && Math.abs(highValues.get(j) - lowValues.get(j)) > 20) {
                                    // Adds a plain rectangle between the body's vertical midpoint
                                    // and the open-value edge.
                                    c.drawRect(bodyPoints[0], (bodyPoints[3] + bodyPoints[1]) / 2,
                                            bodyPoints[2], bodyPoints[3],
                                            this.mRenderPaint);
                                }
                                break;

                            case 1:
                                c.drawRoundRect(bodyPoints[0], bodyPoints[3],
                                        bodyPoints[2], bodyPoints[1],
                                        25, 25,
                                        this.mRenderPaint);
                                break;

                            case 2:
                            case 4:
                                c.drawRoundRect(bodyPoints[0], bodyPoints[3],
                                        bodyPoints[2], bodyPoints[1],
                                        45, 45,
                                        this.mRenderPaint);

                                // The cast truncates, so any open between -1 and 1 fills the half
                                // from the top edge to the midpoint; other values fill from the
                                // midpoint to the bottom edge.
                                if ((int) high == 0) {
                                    c.drawRect(bodyPoints[0], bodyPoints[3],
                                            bodyPoints[2], (bodyPoints[3] + bodyPoints[1]) / 2,
                                            this.mRenderPaint);
                                } else {
                                    c.drawRect(bodyPoints[0], (bodyPoints[3] + bodyPoints[1]) / 2,
                                            bodyPoints[2], bodyPoints[1],
                                            this.mRenderPaint);
                                }
                                break;

                            default:
                                c.drawRoundRect(bodyPoints[0], bodyPoints[3],
                                        bodyPoints[2], bodyPoints[1],
                                        25, 25,
                                        this.mRenderPaint);
                                break;
                        }

                    } else if (high < low) {
                        // Close above open; here bodyPoints[1] is the upper pixel edge.
                        this.mRenderPaint.setColor(dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE ? dataSet.getColor(j) : dataSet.getIncreasingColor());
                        this.mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());

                        switch (shapeStyle) {
                            case 0:
                                c.drawRoundRect(bodyPoints[0], bodyPoints[3],
                                        bodyPoints[2], bodyPoints[1],
                                        25, 25,
                                        this.mRenderPaint);

                                // This test uses the open value only, unlike the decreasing case.
                                if (high < highValues.get(j) - 20) {
                                    // The rectangle starts 20 pixels above the close edge and
                                    // reaches the open edge.
                                    c.drawRect(bodyPoints[0], bodyPoints[1] - 20,
                                            bodyPoints[2], bodyPoints[3],
                                            this.mRenderPaint);
                                }
                                break;

                            case 1:
                                // Style 1 and the default pass bodyPoints[1] as top, which matches
                                // the upper edge in this branch, with a 15-pixel radius.
                                c.drawRoundRect(bodyPoints[0], bodyPoints[1],
                                        bodyPoints[2], bodyPoints[3],
                                        15, 15,
                                        this.mRenderPaint);
                                break;

                            case 2:
                            case 4:
                                // Styles 2 and 4 draw only the rounded body here, with no extra
                                // rectangle.
                                c.drawRoundRect(bodyPoints[0], bodyPoints[3],
                                        bodyPoints[2], bodyPoints[1],
                                        45, 45,
                                        this.mRenderPaint);
                                break;

                            default:
                                c.drawRoundRect(bodyPoints[0], bodyPoints[1],
                                        bodyPoints[2], bodyPoints[3],
                                        15, 15,
                                        this.mRenderPaint);
                                break;
                        }
                    } else {
                        // Open equals close, so both y values match and the body is a horizontal
                        // line in the neutral color.
                        this.mRenderPaint.setColor(dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE ? dataSet.getColor(j) : dataSet.getNeutralColor());

                        c.drawLine(
                                bodyPoints[0], bodyPoints[1], bodyPoints[2], bodyPoints[3],
                                this.mRenderPaint);
                    }
                } else {
                    // Bar-less form: a vertical line between the entry's high and low, with a tick
                    // to the left at the open and one to the right at the close.
                    this.openCloseLinePoints[0] = xPos;
                    this.openCloseLinePoints[1] = open * phaseY;
                    this.openCloseLinePoints[2] = xPos;
                    this.openCloseLinePoints[3] = close * phaseY;

                    this.highTickPoints[0] = xPos - 0.5f + barSpace;
                    this.highTickPoints[1] = high * phaseY;
                    this.highTickPoints[2] = xPos;
                    this.highTickPoints[3] = high * phaseY;

                    this.lowTickPoints[0] = xPos + 0.5f - barSpace;
                    this.lowTickPoints[1] = low * phaseY;
                    this.lowTickPoints[2] = xPos;
                    this.lowTickPoints[3] = low * phaseY;

                    trans.pointValuesToPixel(this.openCloseLinePoints);
                    trans.pointValuesToPixel(this.highTickPoints);
                    trans.pointValuesToPixel(this.lowTickPoints);

                    // The color follows the same rule as the bodies: the set's color at j replaces
                    // any direction color that is COLOR_NONE.
                    if (high > low)
                        color = dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE ? dataSet.getColor(j) : dataSet.getDecreasingColor();
                    else if (high < low)
                        color = dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE ? dataSet.getColor(j) : dataSet.getIncreasingColor();
                    else
                        color = dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE ? dataSet.getColor(j) : dataSet.getNeutralColor();

                    // One color is used for all three lines; stroke width comes from the shadow
                    // width set before the loop.
                    this.mRenderPaint.setColor(color);
                    c.drawLine(
                            this.openCloseLinePoints[0],
                            this.openCloseLinePoints[1],
                            this.openCloseLinePoints[2],
                            this.openCloseLinePoints[3],
                            this.mRenderPaint);
                    c.drawLine(
                            this.highTickPoints[0],
                            this.highTickPoints[1],
                            this.highTickPoints[2],
                            this.highTickPoints[3],
                            this.mRenderPaint);
                    c.drawLine(
                            this.lowTickPoints[0],
                            this.lowTickPoints[1],
                            this.lowTickPoints[2],
                            this.lowTickPoints[3],
                            this.mRenderPaint);
                }
            }
        }
    }
}
