/*
 * Extends the MPAndroidChart scatter chart into a four-series quadrant plot: init applies the
 * shared FormatUtils chart setup, fixes the top of both the x axis and the left y axis at 200, and
 * installs one empty circle series per quadrant colour. dispatchTouchEvent tracks the first
 * pointer from its down event and, on each move, decides whether the parent may intercept the
 * gesture. onDraw wraps the base drawing so exceptions are logged rather than thrown.
 */
package com.caltedex.alaui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import app.text.StringFormats;
import app.util.FormatUtils;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import com.caltedex.alaui.R;
import com.github.mikephil.charting.charts.ScatterChart;

import java.util.ArrayList;

public class QuadrantChart extends ScatterChart {
    public Context context;
    public float downX;
    public float downY;
    /**
     * Stays -1 until the first ACTION_DOWN, which replaces it with the id of pointer index 0.
     */
    public int pointerId = -1;

    public QuadrantChart(Context context) {
        super(context);
        init(context);
    }

    public QuadrantChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public QuadrantChart(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    public final void init(Context context2) {
        this.context = context2;
        FormatUtils.initChart(this);
        getXAxis().setAxisMaximum(200.0f);
        getAxisLeft().setAxisMaximum(200.0f);
        // The four series go in quadrant order z1 to z4, so their dataset indices 0 to 3 match
        // that order; all start with no entries.
        ScatterData data = new ScatterData(createQuadrantDataSet("z1", ContextCompat.getColor(context2, R.color.ala_quadrant_1)), createQuadrantDataSet("z2", ContextCompat.getColor(context2, R.color.ala_quadrant_2)), createQuadrantDataSet("z3", ContextCompat.getColor(context2, R.color.ala_quadrant_3)), createQuadrantDataSet("z4", ContextCompat.getColor(context2, R.color.ala_quadrant_4)));
        data.setDrawValues(false);
        setData(data);
    }

    public static ScatterDataSet createQuadrantDataSet(String str, int i) {
        ScatterDataSet uVar = new ScatterDataSet(new ArrayList<>(), str);
        uVar.setDrawValues(false);
        uVar.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        // Values are hidden both here and on the whole ScatterData, so only the coloured circles
        // are drawn.
        uVar.setScatterShapeSize(10.0f);
        uVar.setColors(new int[]{i});
        return uVar;
    }

    // Keeps horizontal drags for the chart and lets the parent take mostly vertical ones.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Actions other than down and move pass through without changing intercept state.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                float moveX = FormatUtils.getPointerX(motionEvent, this.pointerId);
                float moveY = FormatUtils.getPointerY(motionEvent, this.pointerId);
                // The code treats -1 as a missing coordinate; if any of the four readings is
                // missing, the chart keeps the gesture.
                if (this.downX == -1.0f || moveX == -1.0f || this.downY == -1.0f || moveY == -1.0f) {
                    super.requestDisallowInterceptTouchEvent(true);
                } else if (Math.abs(moveX - this.downX) > Math.abs(moveY - this.downY)) {
                    super.requestDisallowInterceptTouchEvent(true);
                } else {
                    super.requestDisallowInterceptTouchEvent(false);
                }
            }
        } else {
            this.pointerId = MotionEventCompat.getPointerId(motionEvent, 0);
            float x = FormatUtils.getPointerX(motionEvent, this.pointerId);
            // A missing reading leaves the previous gesture's value, or 0 before any touch, rather
            // than storing -1.
            if (x != -1.0f) {
                this.downX = x;
            }
            float y = FormatUtils.getPointerY(motionEvent, this.pointerId);
            if (y != -1.0f) {
                this.downY = y;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A failed draw is logged and skipped for that frame instead of propagating out of the
        // view's draw pass.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            StringFormats.logException(e, StringFormats.newBuilder("QuadrantChart draw error: "));
        }
    }
}
