/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil:MPAndroidChart), which is not served here.
 * Only the members the app calls, under their real names; drawing is kept simple.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each bar as a rectangle from zero to its value. */
public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected BarDataProvider mChart;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.BLACK);
        mHighlightPaint.setAlpha(120);
    }

    /** The bar of an entry in pixels. */
    protected RectF barRect(BarEntry e, IBarDataSet set) {
        float half = mChart.getBarData().getBarWidth() / 2f;
        float y = e.getY() * mAnimator.getPhaseY();
        float[] pts = {e.getX() - half, Math.max(y, 0f), e.getX() + half, Math.min(y, 0f)};
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        trans.pointValuesToPixel(pts);
        return new RectF(pts[0], pts[1], pts[2], pts[3]);
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getBarData() == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        // Every entry is drawn, with no bar shadows or borders and no skipping of bars outside the
        // view, all of which MPAndroidChart handles.
        for (IBarDataSet set : mChart.getBarData().getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                RectF bar = barRect(set.getEntryForIndex(i), set);
                if (set.getGradientColor() != null) {
                    mRenderPaint.setShader(new LinearGradient(bar.left, bar.bottom, bar.left, bar.top,
                            set.getGradientColor().getStartColor(), set.getGradientColor().getEndColor(),
                            Shader.TileMode.MIRROR));
                } else {
                    mRenderPaint.setShader(null);
                    mRenderPaint.setColor(set.getColor(i));
                }
                c.drawRect(bar, mRenderPaint);
            }
        }
        mRenderPaint.setShader(null);
    }

    @Override
    public void drawValues(Canvas c) {
        drawValuesOf(c, mChart);
    }

    /** Shades the highlighted bars and records where each is drawn. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight high : indices) {
            IBarDataSet set = mChart.getBarData().getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (e == null) {
                continue;
            }
            RectF bar = barRect(e, set);
            high.setDraw(bar.centerX(), bar.top);
            // One fixed paint, black at alpha 120, shades bars of every set; MPAndroidChart sets
            // colour and alpha from each set's highlight settings before each bar.
            c.drawRect(bar, mHighlightPaint);
        }
    }
}
