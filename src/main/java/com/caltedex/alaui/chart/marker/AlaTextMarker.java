/*
 * Chart marker built on the shared marker layout; getOffset works out its position once, half the
 * view width to the left and chartHeight up, and then reuses it.
 */
package com.caltedex.alaui.chart.marker;

import android.content.Context;
import android.widget.TextView;

import com.caltedex.alaui.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 文字图表指示器
 */
public class AlaTextMarker extends MarkerView {

    public TextView valueView;

    public float chartHeight;
    public MPPointF offset;


    public AlaTextMarker(Context context) {
        super(context, R.layout.marker_chart);
        valueView = findViewById(R.id.tv_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        throw null;
    }

    @Override
    public MPPointF getOffset() {
        // Because the offset is cached on the first call, setChartHeight only counts if it runs
        // before that. Integer division means a width of 81 gives x -40.
        if (offset == null) {
            offset = new MPPointF(- (getWidth() / 2), - chartHeight);
        }
        return offset;
    }

    public void setChartHeight(float chartHeight) {
        this.chartHeight = chartHeight;
    }

}
