/*
 * Draws heart rate over time as touching bars, each tinted by the zone its value falls in, and
 * reports the time and rate of a tapped bar through SelectListener. initChart runs from each
 * constructor and installs an empty BarData that setTrendValues reuses. setTrendValues rebuilds
 * the data set and also installs the selection callback, X-axis formatter and time marker using
 * the current resolution, so setResolution has to be called first. onDraw keeps the marker
 * informed of the view height, and touch dispatch hands vertical drags to a scrolling parent.
 */
package com.caltedex.alaui.chart;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import app.util.FormatUtils;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import app.util.AlaLog;
import app.chart.axis.ScaledAxisFormatter;
import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.marker.AlaTimeMarker;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class HrTrendChart extends BarChart {

    public Context context;

    public float downX;
    public float downY;
    public int pointerId = -1;

    /**
     * Number of seconds each bar index stands for. It converts a tapped bar's index into the
     * second passed to onSelect.
     */
    public int resolution = 3;

    public SelectListener selectListener;

    public interface SelectListener{
        void onSelect(int second, int heartRate);
    }

    public final void initChart(Context context) {
        this.context = context;

        FormatUtils.initChart(this);

        setBorderWidth(0);

        getXAxis().setAvoidFirstLastClipping(true);

        getAxisLeft().setAxisMinimum(0);

        BarData barData = new BarData();
        // Bars sit one unit apart, so a width of 1.1 makes neighbours overlap slightly and leaves
        // no gap between them.
        barData.setBarWidth(1.1f);

        setData(barData);

    }

    @Override
    public void onDraw(Canvas canvas) {

        // The marker is given the current height before each draw. Any exception during drawing is
        // logged, and the rest of that draw is dropped instead of crashing.
        try {
            if (timeMarker != null) {
                timeMarker.setChartHeight(getHeight());
            }
            super.onDraw(canvas);
        } catch (Exception e){
            AlaLog.printLog(Log.ERROR, "onDraw", "onDraw  "+e);
        }
    }

    public AlaTimeMarker timeMarker;

    /**
     * Thresholds are checked from hefo[4] down, so with ascending hefo a value goes to zone k+1
     * for the highest hefo[k] it reaches, and to zone 0 below hefo[0]. Example: with 100, 120,
     * 140, 160, 180, the value 150 lands in zone 3 and 90 in zone 0.
     */
    public void setTrendValues(List<Float> values, int[] hefo){
        BarDataSet barDataSet = new BarDataSet(new ArrayList(), "");
        barDataSet.setDrawValues(false);

        BarData barData = (BarData) getData();
        // Old data sets are removed so that each call replaces the trend instead of stacking sets.
        barData.clearValues();
        barData.addDataSet(barDataSet);

        List<Integer> colors = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            float value = values.get(i);
            // Values of 0 or below get no bar but keep their index, so gaps appear at their x
            // positions. colors stays aligned with the entries actually added.
            if(value > 0){
                barDataSet.addEntry(new BarEntry(i, value));

                int color;

                if (value >= hefo[4]) {
                    color = ContextCompat.getColor(context, R.color.ala_hr_zone_5);
                } else if (value >= hefo[3]) {
                    color = ContextCompat.getColor(context, R.color.ala_hr_zone_4);
                } else if (value >= hefo[2]) {
                    color = ContextCompat.getColor(context, R.color.ala_hr_zone_3);
                } else if (value >= hefo[1]) {
                    color = ContextCompat.getColor(context, R.color.ala_hr_zone_2);
                } else if (value >= hefo[0]) {
                    color = ContextCompat.getColor(context, R.color.ala_hr_zone_1);
                } else {
                    color = ContextCompat.getColor(context, R.color.ala_hr_zone_0);
                }

                colors.add(color);
            }
        }

        barDataSet.setColors(colors);

        ((BarData)getData()).notifyDataChanged();
        notifyDataSetChanged();

        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if(selectListener != null){
                    // Example: a bar at x = 40 with resolution 3 reports second 120; the Y value
                    // is truncated to an int.
                    selectListener.onSelect(((int)e.getX()) * resolution, (int) e.getY());
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        getXAxis().setValueFormatter(new ScaledAxisFormatter(resolution));

        // A fresh marker is created on each call so it carries the current resolution; onDraw
        // updates its height.
        timeMarker = new AlaTimeMarker(getContext());
        timeMarker.setResolution(resolution);
        setMarker(timeMarker);

    }

    public HrTrendChart(Context context) {
        super(context);
        initChart(context);
    }

    public HrTrendChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart(context);
    }

    public HrTrendChart(Context context, AttributeSet attrs, int defStyle) {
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
                // Same rule as on down: a -1 reading falls to the else branch, which keeps the
                // gesture on the chart.
                stepX = FormatUtils.getPointerX(ev, pointerId);
                stepY = FormatUtils.getPointerY(ev, pointerId);
                // horizontal drags stay with the chart, vertical ones may go to the parent
                if (downX != -1 && stepX != -1 && downY != -1 && stepY != -1){

                    float moveX = Math.abs(stepX -downX);
                    float moveY = Math.abs(stepY -downY);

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

        return super.dispatchTouchEvent(ev);
    }

    public void setResolution(int resolution){
        this.resolution = resolution;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
