package com.caltedex.alaui.chart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import c.g.a.a.c.e_2;
import c.g.a.a.c.h_2;
import c.g.a.a.d.t;
import c.g.a.a.d.u;

import com.caltedex.alaui.R;
import com.github.mikephil.charting.charts.ScatterChart;

import java.util.ArrayList;

/**
 * Scatter chart with seven empty data sets, each with a fixed color and named "1" to "7".
 */
public class AlaNineChart extends ScatterChart {

    public Context context;


    /**
     * color is a color resource id resolved through context, so setupChart must assign context
     * before building any set.
     */
    public final u createDataSet(String name, int color) {
        u set = new u(new ArrayList<>(), name);
        set.m = false;
        set.a(ScatterChart.a.X);
        set.B = 15;
        set.a(new int[]{ContextCompat.getColor(context, color)});

        return set;
    }

    public final void setupChart(Context context) {
        // Assigned first because createDataSet below resolves colors through this field.
        this.context = context;

        setDescription(null);

        //Legend
        getLegend().a_4 = false;
        getLegend().n = e_2.b.CIRCLE;


        //XAxis
        getXAxis().f = ContextCompat.getColor(context, R.color.ala_text_title);
        getXAxis().u = false;
        getXAxis().t = false;
        getXAxis().P = h_2.a.BOTTOM;
        getXAxis().a(200f);


        //YAxis Left
        getAxisLeft().f = ContextCompat.getColor(context, R.color.ala_text_title);
        getAxisLeft().u = false;
        getAxisLeft().t = false;
        getAxisLeft().a(200f);


        //YAxis Right - disable
        getAxisRight().a_4 = false;
        getAxisRight().f = ContextCompat.getColor(context, R.color.ala_text_title);

        // The sets follow the order of the colors listed, and their names are just their
        // positions.
        t data = new t(
                createDataSet("1", R.color.ala_workout_total_run),
                createDataSet("2", R.color.ala_workout_total_cycle),
                createDataSet("3", R.color.ala_workout_total_weight_training),
                createDataSet("4", R.color.ala_workout_total_swim),
                createDataSet("5", R.color.ala_workout_total_aerobic),
                createDataSet("6", R.color.ala_workout_total_row),
                createDataSet("7", R.color.ala_workout_total_ball)
        );
        data.a(false);

        setData(data);

    }

    public static class ChartLabel {
        public String text;
        public int startValue;
        public int endValue;
    }

    public AlaNineChart(Context context) {
        super(context);
        setupChart(context);
    }

    public AlaNineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChart(context);
    }

    public AlaNineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupChart(context);
    }

}
