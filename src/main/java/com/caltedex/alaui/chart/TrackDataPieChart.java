/*
 * A pie chart that turns four integer amounts and four color resource ids into percentage slices
 * and their colors, then passes both lists to the inherited `setPieValues`.
 */
package com.caltedex.alaui.chart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class TrackDataPieChart extends AlaPieChart {
    public TrackDataPieChart(Context context) {
        super(context);
    }

    public TrackDataPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackDataPieChart(Context context, AttributeSet attrs, int styleId) {
        super(context, attrs, styleId);
    }

    /**
     * Uses only the first four elements of each array, so both need at least four. For example,
     * {1, 1, 2, 0} gives a total of 4 and shares of 25, 25, 50 and 0. Replacing a zero total with
     * 1 avoids dividing by zero.
     */
    public void setSegmentData(int[] valueList, int[] colorIdList) {
        int value1 = valueList[0];
        int value2 = valueList[1];
        int value3 = valueList[2];
        int value4 = valueList[3];
        int colorId1 = colorIdList[0];
        int colorId2 = colorIdList[1];
        int colorId3 = colorIdList[2];
        int colorId4 = colorIdList[3];

        ArrayList<Float> values = new ArrayList<>();
        // Summed in int before conversion, so a sum past Integer.MAX_VALUE wraps. If all four are
        // 0, every share is 0.
        float total = value1 + value2 + value3 + value4;
        if (total == 0f) total = 1f;
        values.add((float) value1 / total * 100f);
        values.add((float) value2 / total * 100f);
        values.add((float) value3 / total * 100f);
        values.add((float) value4 / total * 100f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, colorId1));
        colors.add(ContextCompat.getColor(context, colorId2));
        colors.add(ContextCompat.getColor(context, colorId3));
        colors.add(ContextCompat.getColor(context, colorId4));

        setPieValues(values, colors);
    }
}
