/*
 * Configures an MPAndroidChart pie view as a ring with a transparent center and no legend,
 * description, entry labels or tap highlight, then fills it from a list of values with matching
 * colors. Each constructor runs initChart after the superclass setup. initChart stores the context
 * that subclasses read later.
 */
package com.caltedex.alaui.chart;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class AlaPieChart extends PieChart {

    public Context context;

    /**
     * Replaces the whole chart data on each call. Value i becomes slice i, labelled with its
     * index, and colors are applied to slices in list order. Value text is switched off for every
     * set before setData, so slices show only color.
     */
    public void setPieValues(List<Float> values, List<Integer> colors){
        List<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            entries.add(new PieEntry(values.get(i), String.valueOf(i)));
        }

        PieDataSet pieDataSet = new PieDataSet(entries, "PieDataSet");
        pieDataSet.setHighlightEnabled(false);
        pieDataSet.setColors(colors);
        pieDataSet.setValueTextColor(Color.WHITE);

        PieData pieData = new PieData();
        pieData.getDataSets().clear();
        pieData.getDataSets().add(pieDataSet);
        pieData.notifyDataChanged();
        for (Object set : pieData.getDataSets()) {
            ((IDataSet) set).setDrawValues(false);
        }

        setData(pieData);
        invalidate();
    }

    public final void initChart(Context context) {
        this.context = context;

        setNoDataText("");

        // The hole radius is a percentage of the pie radius, so 75 leaves a ring a quarter of the
        // radius wide.
        setHoleRadius(75);
        setHoleColor(Color.parseColor("#00ffffff"));

        setEntryLabelTextSize(0);
        setHighlightPerTapEnabled(false);
        setDescription(null);
        getLegend().setEnabled(false);

    }

    public AlaPieChart(Context context) {
        super(context);
        initChart(context);
    }

    public AlaPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart(context);
    }

    public AlaPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart(context);
    }
}
