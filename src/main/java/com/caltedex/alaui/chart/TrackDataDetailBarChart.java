/*
 * A bar chart view that draws one indexed series (heart rate, sleep stage or plain gradient bars)
 * as bars at x = list index, with the time for a bar being its index times `resolution`. `init`
 * creates one shared BarData, and each setter builds a new BarDataSet, puts it in that BarData,
 * then installs a selection listener, x-axis formatter and a fresh AlaHourMarker from the current
 * `resolution`. Call `setResolution` and `setLeftShow` before a setter, because the formatter,
 * marker and y-axis labels are built from those fields when the setter runs. `dispatchTouchEvent`
 * lets a parent intercept vertical drags but keeps horizontal ones.
 */
package com.caltedex.alaui.chart;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.model.GradientColor;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import app.chart.TrackDataChartSelectionListener;
import app.chart.axis.ScaledIntAxisFormatter;
import app.util.AlaLog;
import app.util.FormatUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.marker.AlaHourMarker;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class TrackDataDetailBarChart extends BarChart {
    public Context context;
    /**
     * Seconds (or other time unit) per bar index; the formatter, marker and most selection
     * listeners multiply the x index by this.
     */
    public int resolution = 3;
    public AlaHourMarker marker;
    /**
     * When false, `dispatchTouchEvent` returns false without passing the event to the chart.
     */
    public Boolean canTouch = true;
    /**
     * Position of the last ACTION_DOWN, kept so each ACTION_MOVE can compare its horizontal and
     * vertical distance from it.
     */
    public float touchStartX, touchStartY;
    /**
     * Id of the first pointer at ACTION_DOWN; -1 until the first touch.
     */
    public int pointerId = -1;
    /**
     * Y-axis labels read by the sleep setters, where a y value of n is shown as `leftLabels[n]`.
     */
    public String[] leftLabels;
    /**
     * Told the selected time (index times resolution) and value on each selection.
     */
    public SelectListener selectListener;

    public interface SelectListener {
        void onSelect(int second, int value);

    }

    /**
     * Runs from every constructor after the superclass has set up, so the shared BarData exists
     * before any setter casts `getData()`.
     */
    public final void init(Context context) {
        this.context = context;
        FormatUtils.initChart(this);

        setBorderWidth(0);
        getXAxis().setAvoidFirstLastClipping(true);
        //Set left y axis min value
        getAxisLeft().setAxisMinimum(0);
        BarData data = new BarData();
        // The width is in x units and bars sit one unit apart, so 1.1 makes neighbouring bars
        // overlap by 0.1 and leaves no gaps between them.
        data.setBarWidth(1.1f);
        setData(data);
    }

    /**
     * Old data sets are cleared first, so the chart shows only this series. A negative value is
     * skipped but keeps its index, so a gap stays on the x axis. `colors` grows in step with the
     * kept entries, so color k belongs to the k-th bar drawn: [80, -1, 150] gives bars at x = 0
     * and x = 2 and two colors. A null element throws on unboxing in the comparison.
     */
    public void setHeartRateData(List<Float> heartRateList, int[] zoneValues) {
        BarDataSet dataSet = new BarDataSet(new ArrayList(), "");
        dataSet.setDrawValues(false);
        ((BarData) getData()).clearValues();
        ((BarData) getData()).addDataSet(dataSet);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < heartRateList.size(); i++) {
            Float value = heartRateList.get(i);
            if (value >= 0) {
                dataSet.addEntry(new BarEntry(i, value));
                colors.add(getHeartRateColor(value, zoneValues));
            }
        }
        dataSet.setColors(colors);
        ((BarData) getData()).notifyDataChanged();
        notifyDataSetChanged();

        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                if (selectListener != null) {
                    // The cast binds to entry.getX() alone, so the value is truncated before scaling:
                    // 20.7 at resolution 3 gives 20 × 3 = 60.
                    int realMin = ((int) entry.getX() * resolution);
                    int heartRate = (int) entry.getY();
                    selectListener.onSelect(realMin, heartRate);
                }
            }

            @Override
            public void onNothingSelected() {
                //nothing
            }
        });

        // The y range is fixed at 0..210 for every heart rate series, whatever the data holds.
        getAxisLeft().setAxisMinimum(0);
        getAxisLeft().setAxisMaximum(210);

        getXAxis().setValueFormatter(new ScaledIntAxisFormatter(resolution));
        marker = new AlaHourMarker(getContext());
        marker.setResolution(resolution);
        setMarker(marker);
    }

    /**
     * Gives the marker the current view height before each draw. Any exception thrown while
     * drawing is logged and swallowed, so one bad frame does not crash the view.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (marker != null) {
                marker.setChartHeight(getHeight());
            }
            super.onDraw(canvas);
        } catch (Exception e) {
            AlaLog.printLog(6, "AlaApi", "onDraw  " + e);
        }
    }

    /**
     * Turns each stage into a bar height of 3 minus the value, so 0 → 3, 1 → 2, 2 → 1 and 3 → 0. A
     * value above 3 gives a negative height and is dropped, but it keeps its index gap. Unlike
     * `setHeartRateData`, the set is filled before the old data is cleared.
     */
    public void setSleepList(List<Float> sleepList) {
        BarDataSet dataSet = new BarDataSet(new ArrayList(), "");
        dataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < sleepList.size(); i++) {
            float dataValue = 3.0f - sleepList.get(i);
            if (dataValue >= 0) {
                dataSet.addEntry(new BarEntry(i, dataValue));
                colors.add(getSleepColor(dataValue));
            }
        }
        dataSet.setColors(colors);
        ((BarData) getData()).clearValues();
        ((BarData) getData()).addDataSet(dataSet);
        ((BarData) getData()).notifyDataChanged();
        notifyDataSetChanged();

        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                if (selectListener != null) {
                    // Reports the transformed bar height, not the original sleep value. For
                    // example, an input of 1 is reported as 2.
                    int realMin = ((int) entry.getX() * resolution);
                    int heartRate = (int) entry.getY();
                    selectListener.onSelect(realMin, heartRate);
                }
            }

            @Override
            public void onNothingSelected() {
                //nothing
            }
        });

        // The formatter is built from `leftLabels` as it stands now, so `setLeftShow` must come
        // first. Granularity 1 keeps the axis on whole numbers, so every label lines up with an
        // index.
        getAxisLeft().setValueFormatter(new IndexAxisValueFormatter(leftLabels));
        getAxisLeft().setGranularity(1f);
        getAxisLeft().setGranularityEnabled(true);
        getXAxis().setValueFormatter(new ScaledIntAxisFormatter(resolution));
        marker = new AlaHourMarker(getContext());
        marker.setResolution(resolution);
        setMarker(marker);

    }

    public TrackDataDetailBarChart(Context context) {
        super(context);

        init(context);
    }

    public TrackDataDetailBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TrackDataDetailBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * Matches the float exactly against 3, 2 and 1. Any other height, such as 0 or 1.5, gets the
     * transparent color.
     */
    public final int getSleepColor(float dataValue) {
        int colorId = R.color.transparent;
        if (dataValue == 3) {
            colorId = R.color.ala_hr_zone_2;
        } else if (dataValue == 2) {
            colorId = R.color.ala_hr_zone_1;
        } else if (dataValue == 1) {
            colorId = R.color.ala_hr_zone_0;
        }
        return ContextCompat.getColor(context, colorId);

    }

    /**
     * `zoneValues` needs at least five ascending thresholds. They are tested from the highest down
     * and the first one met wins. With {100,120,140,160,180}, 150 misses 180 and 160 but meets
     * 140, so it gets zone_3. Anything below `zoneValues[0]` gets zone_0.
     */
    public final int getHeartRateColor(float heartRateValue, int[] zoneValues) {
        int heartRateColorId = R.color.ala_hr_zone_0;
        if (heartRateValue >= zoneValues[4]) {
            //Zone 5
            heartRateColorId = R.color.ala_hr_zone_5;
        } else if (heartRateValue >= zoneValues[3]) {
            //Zone 4
            heartRateColorId = R.color.ala_hr_zone_4;
        } else if (heartRateValue >= zoneValues[2]) {
            //Zone 3
            heartRateColorId = R.color.ala_hr_zone_3;
        } else if (heartRateValue >= zoneValues[1]) {
            //Zone 2
            heartRateColorId = R.color.ala_hr_zone_2;
        } else if (heartRateValue >= zoneValues[0]) {
            //Zone 1
            heartRateColorId = R.color.ala_hr_zone_1;
        }
        return ContextCompat.getColor(context, heartRateColorId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canTouch) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Only the first pointer is tracked, and later MOVE events read that same
                    // pointer id.
                    pointerId = MotionEventCompat.getPointerId(ev, 0);
                    float downX = FormatUtils.getPointerX(ev, pointerId);
                    // The helper returns -1 when it cannot read the pointer, and then the previous
                    // start value is kept.
                    if (downX != -1) {
                        touchStartX = downX;
                    }
                    float downY = FormatUtils.getPointerY(ev, pointerId);
                    if (downY != -1) {
                        touchStartY = downY;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = FormatUtils.getPointerX(ev, pointerId);
                    float moveY = FormatUtils.getPointerY(ev, pointerId);
                    if (touchStartX != -1 && moveX != -1 && touchStartY != -1 && moveY != -1) {
                        float distanceX = Math.abs(moveX - touchStartX);
                        float distanceY = Math.abs(moveY - touchStartY);
                        // A mostly horizontal drag stops the parent from intercepting, so the
                        // chart keeps it. A vertical drag or an exact tie lets the parent take it.
                        if (distanceX > distanceY) {
                            super.requestDisallowInterceptTouchEvent(true);
                        } else {
                            super.requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        // If any coordinate could not be read, the chart keeps the gesture.
                        super.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }

            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    public void setCanTouch(Boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Does not clear earlier data sets, so each call adds one more set on top of what the chart
     * already holds. Start and end colors come from the same resource, so the gradient is one flat
     * color. Every value is plotted, negatives included.
     */
    public void setGradientBars(List<Integer> list, int colorId) {
        BarDataSet dataSet = new BarDataSet(new ArrayList(), "");
        dataSet.clear();

        dataSet.setDrawValues(false);
        ((BarData) getData()).addDataSet(dataSet);
        int colorStart = ContextCompat.getColor(context, colorId);
        int colorEnd = ContextCompat.getColor(context, colorId);
        GradientColor gradientColor = new GradientColor(colorStart, colorEnd);

        dataSet.setGradientColor(gradientColor.getStartColor(), gradientColor.getEndColor());

        for (int i = 0; i < list.size(); i++) {
            float value = list.get(i);
            dataSet.addEntry(new BarEntry(i, value));
        }

        ((BarData) getData()).notifyDataChanged();
        notifyDataSetChanged();

        // Selecting a bar here does nothing, and the empty listener replaces whatever listener was
        // installed before.
        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {

            }

            @Override
            public void onNothingSelected() {

            }
        });


        getXAxis().setValueFormatter(new ScaledIntAxisFormatter(resolution));
        marker = new AlaHourMarker(context);
        marker.setResolution(resolution);
        setMarker(marker);
    }

    /**
     * Works like `setHeartRateData` but takes a raw list. Each element is cast to Float and
     * unboxed, so an element of any other type throws ClassCastException. Selections go to
     * TrackDataChartSelectionListener instead of `selectListener`.
     */
    public void setHeartRateValues(List values, int[] zoneValues) {
        BarDataSet dataSet = new BarDataSet(new ArrayList(), "");

        dataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            float heartRate = (float) values.get(i);
            if (heartRate >= 0) {
                dataSet.addEntry(new BarEntry(i, heartRate));
                colors.add(getHeartRateColor(heartRate, zoneValues));
            }
        }
        dataSet.setColors(colors);
        ((BarData) getData()).clearValues();
        ((BarData) getData()).addDataSet(dataSet);
        ((BarData) getData()).notifyDataChanged();
        notifyDataSetChanged();

        setOnChartValueSelectedListener(new TrackDataChartSelectionListener(this));

        getAxisLeft().setAxisMinimum(0);
        getAxisLeft().setAxisMaximum(210);

        getXAxis().setValueFormatter(new ScaledIntAxisFormatter(resolution));
        marker = new AlaHourMarker(getContext());
        marker.setResolution(resolution);
        setMarker(marker);
    }

    /**
     * Writes the given resolution into the field first, so the formatter and marker below use it
     * too. Stage 0 stays 0, and any other value v becomes 4 - v, so 1 → 3 and 4 → 0, while values
     * above 4 are dropped. Only indices whose time i × resolution lies in [start, end], ends
     * included, are kept. For example, resolution 60 with start 120 and end 300 keeps indices 2 to
     * 5.
     */
    public void setTimeRangeData(List<Float> sleepList, int start, int end, int resolution) {
        this.resolution = resolution;
        BarDataSet dataSet = new BarDataSet(new ArrayList(), "");
        dataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < sleepList.size(); i++) {
            float dataValue;
            if (sleepList.get(i) == 0) {
                dataValue = 0;
            } else {
                dataValue = 4.0f - sleepList.get(i);
            }
            int realMin = i * resolution;
            if (dataValue >= 0 && realMin >= start && realMin <= end) {
                dataSet.addEntry(new BarEntry(i, dataValue));
                colors.add(getSleepColor(dataValue));
            }
        }
        dataSet.setColors(colors);
        ((BarData) getData()).clearValues();
        ((BarData) getData()).addDataSet(dataSet);
        ((BarData) getData()).notifyDataChanged();
        notifyDataSetChanged();

        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                if (selectListener != null) {
                    // `resolution` here is the method parameter, so later `setResolution` calls do
                    // not change the times this listener reports.
                    int realMin = ((int) entry.getX() * resolution);
                    int heartRate = (int) entry.getY();
                    selectListener.onSelect(realMin, heartRate);
                }
            }

            @Override
            public void onNothingSelected() {
                //nothing
            }
        });

        getAxisLeft().setValueFormatter(new IndexAxisValueFormatter(leftLabels));
        getAxisLeft().setGranularity(1f);
        getAxisLeft().setGranularityEnabled(true);
        // The top is pinned at 3, the largest height getSleepColor colors. Labels are drawn inside
        // the chart area.
        getAxisLeft().setAxisMaximum(3);
        getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        getXAxis().setValueFormatter(new ScaledIntAxisFormatter(resolution));
        marker = new AlaHourMarker(getContext());
        marker.setResolution(resolution);
        setMarker(marker);

    }

    public void setLeftShow(String[] leftLabels) {
        this.leftLabels = leftLabels;
    }

    /**
     * Only the listeners installed by `setHeartRateData`, `setSleepList` and `setTimeRangeData`
     * call this; the others ignore it.
     */
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The heart rate and sleep-list listeners read this field when a bar is selected. Changing it
     * after a setter shifts the reported times but not the axis labels or the marker, which were
     * built with the old value.
     */
    public void setResolution(int resolution) {
        this.resolution = resolution;
    }
}
