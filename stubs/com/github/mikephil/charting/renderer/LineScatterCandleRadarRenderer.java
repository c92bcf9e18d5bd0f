/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil:MPAndroidChart), which is not served here.
 * Only the members the app calls, under their real names; drawing is kept simple.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineScatterCandleRadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Renderers that mark a selection with cross lines. */
public abstract class LineScatterCandleRadarRenderer extends BarLineScatterCandleBubbleRenderer {
    public LineScatterCandleRadarRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** Draws the cross lines through each highlighted entry and records where it is drawn. */
    protected void drawHighlightedOf(Canvas c, Highlight[] indices, BarLineScatterCandleBubbleDataProvider chart) {
        for (Highlight high : indices) {
            IDataSet set = chart.getData().getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (e == null) {
                continue;
            }
            // The y value is not multiplied by the animation phase here, as it is in
            // MPAndroidChart, so during an animation the cross sits at the full value.
            MPPointD pix = chart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    protected void drawHighlightLines(Canvas c, float x, float y, IDataSet set) {
        boolean vertical = true;
        boolean horizontal = true;
        if (set instanceof LineScatterCandleRadarDataSet) {
            vertical = ((LineScatterCandleRadarDataSet) set).isVerticalHighlightIndicatorEnabled();
            horizontal = ((LineScatterCandleRadarDataSet) set).isHorizontalHighlightIndicatorEnabled();
        }
        // The lines use mHighlightPaint as it stands; MPAndroidChart first sets the set's
        // highlight colour, width and dash on it.
        if (vertical) {
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (horizontal) {
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }
}
