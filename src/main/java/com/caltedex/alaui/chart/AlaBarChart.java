/*
 * Bar chart view that applies the shared FormatUtils chart setup and starts with an empty BarData
 * at half bar width. It also settles touch gestures with scrolling parents: horizontal drags stay
 * with the chart, while mostly vertical drags may be taken over by a parent.
 */
package com.caltedex.alaui.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import app.util.FormatUtils;
import com.github.mikephil.charting.data.BarData;

import com.github.mikephil.charting.charts.BarChart;

public class AlaBarChart extends BarChart {

    /**
     * Pointer recorded at the last ACTION_DOWN; it stays -1 until the first touch.
     */
    public int activePointerId = -1;
    public float downX, downY;

    public AlaBarChart(Context context) {
        super(context);
        init();
    }

    public AlaBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init(){
        FormatUtils.initChart(this);
        BarData data = new BarData();
        setData(data);
        // set the width of each bar
        data.setBarWidth(0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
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
                // If any coordinate is unknown (-1), or sideways travel wins, parents are told not
                // to intercept. For example, dx 30 against dy 10 keeps the drag in the chart,
                // while dx 5 against dy 20 lets a vertical scroller take it.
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
}
