/*
 * A scatter chart view preset with seven empty series, labeled "1" to "7", one per color resource,
 * each drawing X-shaped points of size 15 without value labels. Every constructor runs setupChart,
 * which stores the context, hides the legend, right axis and grid lines, puts the x axis at the
 * bottom, caps the x and left axes at 200, and installs the data.
 */
package com.caltedex.alaui.chart;

import com.github.mikephil.charting.components.YAxis;
import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import com.caltedex.alaui.R;
import com.github.mikephil.charting.charts.ScatterChart;

import java.util.ArrayList;

public class AlaNineChart extends ScatterChart {

    public Context context;


    /**
     * Takes a color resource id, not a color value, and resolves it through the stored context, so
     * setupChart must assign context before calling it.
     */
    public final ScatterDataSet createDataSet(String name, int color) {
        ScatterDataSet set = new ScatterDataSet(new ArrayList<>(), name);
        set.setDrawValues(false);
        set.setScatterShape(ScatterChart.ScatterShape.X);
        set.setScatterShapeSize(15);
        set.setColors(new int[]{ContextCompat.getColor(context, color)});

        return set;
    }

    public final void setupChart(Context context) {
        this.context = context;

        setDescription(null);

        //Legend
        getLegend().setEnabled(false);
        // The legend form is set while the legend is disabled, so it only shows if the legend is
        // enabled later.
        getLegend().setForm(Legend.LegendForm.CIRCLE);


        //XAxis
        getXAxis().setTextColor(ContextCompat.getColor(context, R.color.ala_text_title));
        getXAxis().setDrawAxisLine(false);
        getXAxis().setDrawGridLines(false);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Only the maxima are fixed; the minima are still computed from the data.
        getXAxis().setAxisMaximum(200f);


        //YAxis Left
        getAxisLeft().setTextColor(ContextCompat.getColor(context, R.color.ala_text_title));
        getAxisLeft().setDrawAxisLine(false);
        getAxisLeft().setDrawGridLines(false);
        getAxisLeft().setAxisMaximum(200f);


        //YAxis Right - disable
        getAxisRight().setEnabled(false);
        getAxisRight().setTextColor(ContextCompat.getColor(context, R.color.ala_text_title));

        // The order of the sets gives them indices 0 to 6, matching labels "1" to "7".
        ScatterData data = new ScatterData(
                createDataSet("1", R.color.ala_workout_total_run),
                createDataSet("2", R.color.ala_workout_total_cycle),
                createDataSet("3", R.color.ala_workout_total_weight_training),
                createDataSet("4", R.color.ala_workout_total_swim),
                createDataSet("5", R.color.ala_workout_total_aerobic),
                createDataSet("6", R.color.ala_workout_total_row),
                createDataSet("7", R.color.ala_workout_total_ball)
        );
        data.setDrawValues(false);

        setData(data);

    }

    /**
     * Plain holder for a label text and an int start and end value.
     */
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
