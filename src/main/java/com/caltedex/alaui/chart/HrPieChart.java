/*
 * Turns six heart-rate zone durations into percentage slices of the inherited ring chart, colored
 * zone 0 to zone 5 in order.
 */
package com.caltedex.alaui.chart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.caltedex.alaui.R;

import java.util.ArrayList;
import java.util.List;

public class HrPieChart extends AlaPieChart {

    /**
     * zoneTimes must hold at least six entries; any extra entries are ignored. This uses the
     * context field that AlaPieChart.initChart sets in each constructor.
     */
    public void setHrSecond(int[] zoneTimes){
        int hr_0 = zoneTimes[0];
        int hr_1 = zoneTimes[1];
        int hr_2 = zoneTimes[2];
        int hr_3 = zoneTimes[3];
        int hr_4 = zoneTimes[4];
        int hr_5 = zoneTimes[5];

        List<Float> dataValues = new ArrayList<>();

        int sum = hr_0 + hr_1 + hr_2 + hr_3 + hr_4 + hr_5;
        // An all-zero input gives six 0% slices instead of dividing by zero. Example: 30, 0, 60,
        // 90, 0, 120 sum to 300 and give 10, 0, 20, 30, 0, 40.
        if (sum == 0) sum = 1;

        dataValues.add(((float)hr_0 / sum) * 100);
        dataValues.add(((float)hr_1 / sum) * 100);
        dataValues.add(((float)hr_2 / sum) * 100);
        dataValues.add(((float)hr_3 / sum) * 100);
        dataValues.add(((float)hr_4 / sum) * 100);
        dataValues.add(((float)hr_5 / sum) * 100);


        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.ala_hr_zone_0));
        colors.add(ContextCompat.getColor(context, R.color.ala_hr_zone_1));
        colors.add(ContextCompat.getColor(context, R.color.ala_hr_zone_2));
        colors.add(ContextCompat.getColor(context, R.color.ala_hr_zone_3));
        colors.add(ContextCompat.getColor(context, R.color.ala_hr_zone_4));
        colors.add(ContextCompat.getColor(context, R.color.ala_hr_zone_5));

        setPieValues(dataValues, colors);
    }

    public HrPieChart(Context context) {
        super(context);

    }

    public HrPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HrPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
