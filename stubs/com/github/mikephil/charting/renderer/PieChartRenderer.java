/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil:MPAndroidChart), which is not served here.
 * Only the members the app calls, under their real names; drawing is kept simple.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the slices as arcs around the hole. */
public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getData() == null || mChart.getData().getDataSet() == null) {
            return;
        }
        IPieDataSet set = mChart.getData().getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        if (total == 0f || Float.isNaN(total)) {
            return;
        }
        RectF box = mViewPortHandler.getContentRect();
        float radius = Math.min(box.width(), box.height()) / 2f;
        RectF circle = new RectF(box.centerX() - radius, box.centerY() - radius,
                box.centerX() + radius, box.centerY() + radius);
        // Slices always start at 270 degrees; MPAndroidChart starts at the chart's rotation angle.
        float angle = 270f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * mAnimator.getPhaseY();
            mRenderPaint.setColor(set.getColor(i));
            c.drawArc(circle, angle, sweep, true, mRenderPaint);
            angle += sweep;
        }
        Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        hole.setColor(mChart.getHoleColor());
        c.drawCircle(box.centerX(), box.centerY(), radius * mChart.getHoleRadius() / 100f, hole);
    }

    /**
     * Draws no slice values or labels, unlike MPAndroidChart.
     */
    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * A highlighted slice is not drawn apart from the rest, unlike MPAndroidChart.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
