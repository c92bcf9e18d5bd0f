package com.caltedex.alaui.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import c.app.base.widget.FormatUtils;
import app.chart.axis.ScaledAxisFormatter;
import c.g.a.a.c.i_2;
import c.g.a.a.d.m;
import c.g.a.a.d.n;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class CompareLineChart extends LineChart {

    public Context context;

    public float downX;
    public float downY;
    public int pointerId = -1;

    /**
     * Passed to ScaledAxisFormatter. A change only takes effect on the next setSeriesValues,
     * because that is where a new formatter is built.
     */
    public int resolution = 3;

    /**
     * There is at most one series per axis, under the labels "right" and "left"; any axis other
     * than RIGHT counts as left. Each value becomes an entry with x equal to its list index.
     */
    public void setSeriesValues(List<Float> values, i_2.a axis, int colorId) {
        n series = null;

        if(axis == i_2.a.RIGHT){
            series = (n) ((m) getData()).a("right", true);
        } else {
            series = (n) ((m) getData()).a("left", true);
        }

        // A missing series is created once with its settings. An existing one is cleared first, so
        // new values replace the old ones rather than append. Colors are reapplied either way.
        if (series == null) {
            if(axis == i_2.a.RIGHT){
                series = new n(new ArrayList(), "right");
            } else {
                series = new n(new ArrayList(), "left");
            }

            series.f = axis;
            series.m = false;
            series.O = false;
            series.F = true;
            series.y = false;
            ((m) getData()).a(series);
        } else {
            series.clear();
        }

        series.f(ContextCompat.getColor(context, colorId));
        series.h(ContextCompat.getColor(context, colorId));

        for (int i = 0; i< values.size(); i++){
            series.b(new Entry(i, values.get(i)));
        }
        ((m) getData()).a();

        getXAxis().g = new ScaledAxisFormatter(resolution);
    }

    public final void initChart(Context context) {
        // setSeriesValues resolves colors through this context.
        this.context = context;

        FormatUtils.applyChartStyle(this);

        getAxisRight().a_4 = true;

        setData(new m());

    }

    public CompareLineChart(Context context) {
        super(context);
        initChart(context);
    }

    public CompareLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart(context);
    }

    public CompareLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float stepX;
        float stepY;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer's down sets the reference point.
                pointerId = MotionEventCompat.getPointerId(ev, 0);

                float x = FormatUtils.getPointerX(ev, pointerId);
                if (x != -1) {
                    downX = x;
                }

                float y = FormatUtils.getPointerY(ev, pointerId);
                if (y != -1) {
                    downY = y;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                stepX = FormatUtils.getPointerX(ev, pointerId);
                stepY = FormatUtils.getPointerY(ev, pointerId);
                // horizontal drags stay with the chart, vertical ones may go to the parent
                if (downX != -1 && stepX != -1 && downY != -1 && stepY != -1){

                    float moveX = Math.abs(stepX -downX);
                    float moveY = Math.abs(stepY -downY);

                    // Ties go to the parent, so a drag of 10 px each way lets it intercept. If any
                    // coordinate is -1, the chart keeps the gesture.
                    if (moveX > moveY){
                        super.requestDisallowInterceptTouchEvent(true);
                    } else {
                        super.requestDisallowInterceptTouchEvent(false);
                    }
                }  else {
                    super.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }

        // The event always reaches the chart, whatever the parent was told.
        return super.dispatchTouchEvent(ev);
    }

    public void setResolution(int resolution){
        this.resolution = resolution;
    }
}
