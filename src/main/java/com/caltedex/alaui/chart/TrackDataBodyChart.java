/*
 * Bar chart whose setup is the shared FormatUtils.initChart, with the context stored afterwards
 * for later colour lookups.
 */
package com.caltedex.alaui.chart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.util.FormatUtils;
import com.caltedex.alaui.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Bar chart set up by the shared FormatUtils.initChart. All three constructors route through
 * init, so inflated and code-created instances match.
 */
public class TrackDataBodyChart extends BarChart {
    /**
     * Assigned after initChart has run, so it holds the constructor's context only once init has
     * finished.
     */
    public Context context;

    public TrackDataBodyChart(Context context2) {
        super(context2);
        init(context2);
    }

    public TrackDataBodyChart(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        init(context2);
    }

    public TrackDataBodyChart(Context context2, AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        init(context2);
    }

    public final void init(Context context2) {
        FormatUtils.initChart(this);
        this.context = context2;
        ContextCompat.getColor(context2, R.color.ala_workout_total_swim);
        ContextCompat.getColor(this.context, R.color.ala_workout_total_cycle);
        ContextCompat.getColor(this.context, R.color.ala_widget_bg_dark);
    }
}
