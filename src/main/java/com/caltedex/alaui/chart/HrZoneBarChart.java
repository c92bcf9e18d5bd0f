/*
 * Shows one bar per heart-rate zone, with bar i tinted by the color of zone i. Horizontal drags
 * stay on the chart while vertical ones pass to a scrolling parent. initChart, run from each
 * constructor, caches the six zone colors but sets no data, so the first setZoneValues call builds
 * the data set. Later calls only replace its entries. Touch dispatch records the first pointer's
 * down position and compares later movement against it.
 */
package com.caltedex.alaui.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import app.util.FormatUtils;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.utils.Utils;

import com.caltedex.alaui.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class HrZoneBarChart extends BarChart {

    public Context context;
    /**
     * Colors for zone 0 to zone 5 in order, resolved once from the context at construction.
     */
    public int[] zoneColors;

    public float downX;
    public float downY;
    public int pointerId = -1;

    public HrZoneBarChart(Context context) {
        super(context);
        initChart(context);
    }

    public HrZoneBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart(context);
    }

    public HrZoneBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart(context);
    }

    public final void initChart(Context context) {

        FormatUtils.initChart(this);

        this.context = context;

        zoneColors = new int[]{
                ContextCompat.getColor(context, R.color.ala_hr_zone_0),
                ContextCompat.getColor(this.context, R.color.ala_hr_zone_1),
                ContextCompat.getColor(this.context, R.color.ala_hr_zone_2),
                ContextCompat.getColor(this.context, R.color.ala_hr_zone_3),
                ContextCompat.getColor(this.context, R.color.ala_hr_zone_4),
                ContextCompat.getColor(this.context, R.color.ala_hr_zone_5)
        };

    }

    /**
     * Bar i takes zoneValues.get(i). Only a call made while there is no data builds the data set
     * with the zone colors and its text style. Later calls just swap the new entries into data set 0, so the
     * first call's styling remains.
     */
    public void setZoneValues(List<Float> zoneValues, int min){
        List<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < zoneValues.size(); i++) {
            entries.add(new BarEntry(i, zoneValues.get(i)));
        }

        // initChart installs no data, so this branch runs on the first call after construction.
        if(getData() == null){
            BarDataSet barDataSet = new BarDataSet(entries, "");
            // Colors go to bars by position, so zone value i gets zone color i.
            barDataSet.setColors(zoneColors);
            barDataSet.setDrawValues(false);
            barDataSet.setValueTextSize(15);
            barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.ala_text_title));
            barDataSet.setDrawIcons(false);

            BarData barData = new BarData(barDataSet);
            setData(barData);
        } else {
            // Assumes the single data set built by the first call sits at index 0.
            BarDataSet barDataSet = (BarDataSet) ((BarData) getData()).getDataSetByIndex(0);
            barDataSet.setEntries(entries);
            // Recomputes the set's min and max from the new entries so the axis range follows them
            // before the data and chart are notified.
            barDataSet.calcMinMax();
        }

        ((BarData)getData()).notifyDataChanged();
        notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float stepX;
        float stepY;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer's id is tracked; readings of -1 leave the previous down
                // position in place.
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

                    // Example: a down at (50, 50) and a move to (60, 90) give 10 against 40, so
                    // the parent may take the vertical scroll.
                    float moveX = Math.abs(stepX -downX);
                    float moveY = Math.abs(stepY -downY);

                    if (moveX > moveY){
                        super.requestDisallowInterceptTouchEvent(true);
                    } else {
                        super.requestDisallowInterceptTouchEvent(false);
                    }
                }  else {
                    // Without a usable reading, the gesture stays on the chart.
                    super.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }

        // The intercept request is only a side effect; the event is always passed on to the normal
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }
}
