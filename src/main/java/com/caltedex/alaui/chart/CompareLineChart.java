/*
 * Shows up to two filled line series, one per Y axis, which can be refilled independently.
 * Horizontal drags stay on the chart while vertical drags can pass to a scrolling parent.
 * initChart runs in each constructor and installs an empty LineData, which setSeriesValues then
 * reads and extends. resolution is read when a series is set, to build the X-axis label formatter,
 * so setResolution must come before setSeriesValues to take effect.
 */
package com.caltedex.alaui.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import app.util.FormatUtils;
import app.chart.axis.ScaledAxisFormatter;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class CompareLineChart extends LineChart {

    /**
     * Set by initChart and used to resolve color resources in setSeriesValues.
     */
    public Context context;

    public float downX;
    public float downY;
    public int pointerId = -1;

    public int resolution = 3;

    /**
     * The series for an axis is found by label, ignoring case: RIGHT uses "right" and any other
     * axis value uses "left". A missing series is created and styled once; an existing one is
     * cleared and refilled, keeping its styling except for color. Value i becomes the point at x =
     * i.
     */
    public void setSeriesValues(List<Float> values, YAxis.AxisDependency axis, int colorId) {
        LineDataSet series = null;

        if(axis == YAxis.AxisDependency.RIGHT){
            series = (LineDataSet) ((LineData) getData()).getDataSetByLabel("right", true);
        } else {
            series = (LineDataSet) ((LineData) getData()).getDataSetByLabel("left", true);
        }

        if (series == null) {
            if(axis == YAxis.AxisDependency.RIGHT){
                series = new LineDataSet(new ArrayList(), "right");
            } else {
                series = new LineDataSet(new ArrayList(), "left");
            }

            series.setAxisDependency(axis);
            series.setDrawValues(false);
            series.setDrawCircles(false);
            series.setDrawFilled(true);
            series.setDrawHorizontalHighlightIndicator(false);
            ((LineData) getData()).addDataSet(series);
        } else {
            series.clear();
        }

        series.setColor(ContextCompat.getColor(context, colorId));
        series.setFillColor(ContextCompat.getColor(context, colorId));

        for (int i = 0; i< values.size(); i++){
            series.addEntry(new Entry(i, values.get(i)));
        }
        ((LineData) getData()).notifyDataChanged();
        notifyDataSetChanged();

        // A new formatter is built on each call, so it picks up the resolution current at that
        // moment.
        getXAxis().setValueFormatter(new ScaledAxisFormatter(resolution));
    }

    public final void initChart(Context context) {
        this.context = context;

        FormatUtils.initChart(this);

        // Enabled so that a series on the RIGHT axis gets its own visible scale.
        getAxisRight().setEnabled(true);

        setData(new LineData());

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
                pointerId = MotionEventCompat.getPointerId(ev, 0);

                // A reading of -1 from the pointer helpers is treated as no reading and leaves the
                // stored down position unchanged.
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

                    // Example: a down at (100, 100) and a move to (130, 110) give 30 against 10,
                    // so the parent is kept from intercepting. A tie counts as vertical.
                    float moveX = Math.abs(stepX -downX);
                    float moveY = Math.abs(stepY -downY);

                    if (moveX > moveY){
                        super.requestDisallowInterceptTouchEvent(true);
                    } else {
                        super.requestDisallowInterceptTouchEvent(false);
                    }
                }  else {
                    // Without a usable reading, the chart keeps the gesture.
                    super.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }

        // Touch routing only adjusts the parent's intercept flag; the event always goes on to the
        // normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    public void setResolution(int resolution){
        this.resolution = resolution;
    }
}
