/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil:MPAndroidChart), which is not served here.
 * Only the members the app calls, under their real names; drawing is kept simple.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each candle as a shadow line and a body from open to close; drawDataSet is the hook. */
public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {
    protected CandleDataProvider mChart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getCandleData() == null) {
            return;
        }
        for (ICandleDataSet set : mChart.getCandleData().getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        mXBounds.set(mChart, dataSet);
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
        // XBounds here always spans all entries, so candles outside the view are drawn too;
        // MPAndroidChart limits the loop to the visible range.
        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            CandleEntry e = dataSet.getEntryForIndex(j);
            if (e == null) {
                continue;
            }
            float open = e.getOpen();
            float close = e.getClose();
            int color;
            Paint.Style style;
            if (open > close) {
                color = dataSet.getDecreasingColor();
                style = dataSet.getDecreasingPaintStyle();
            } else if (open < close) {
                color = dataSet.getIncreasingColor();
                style = dataSet.getIncreasingPaintStyle();
            } else {
                color = dataSet.getNeutralColor();
                style = Paint.Style.STROKE;
            }
            // The shadow takes the candle colour and a body is always drawn; MPAndroidChart uses
            // getShadowColor unless getShadowColorSameAsCandle, and draws ticks when
            // getShowCandleBar is false.
            mRenderPaint.setColor(color == ColorTemplate.COLOR_SKIP ? dataSet.getColor(j) : color);
            float[] shadow = {e.getX(), e.getHigh() * phaseY, e.getX(), e.getLow() * phaseY};
            trans.pointValuesToPixel(shadow);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            c.drawLines(shadow, mRenderPaint);
            float[] body = {e.getX() - 0.5f + barSpace, close * phaseY, e.getX() + 0.5f - barSpace, open * phaseY};
            trans.pointValuesToPixel(body);
            mRenderPaint.setStyle(style);
            c.drawRect(body[0], Math.min(body[1], body[3]), body[2], Math.max(body[1], body[3]), mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        drawValuesOf(c, mChart);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        drawHighlightedOf(c, indices, mChart);
    }
}
