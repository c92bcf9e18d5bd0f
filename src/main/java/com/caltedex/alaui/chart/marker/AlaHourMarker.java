/*
 * Labels a highlighted point with a clock time taken from its x index times resolution, counted as
 * seconds within a day; getOffset centres and lifts the marker once and then caches the result.
 */
package com.caltedex.alaui.chart.marker;

import android.content.Context;
import android.widget.TextView;

import com.caltedex.alaui.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.Locale;

/**
 * 小时图表指示器
 */
public class AlaHourMarker extends MarkerView {

    public TextView valueView;

    public float chartHeight;
    public int resolution = 3;
    public MPPointF offset;

    public AlaHourMarker(Context context) {
        super(context, R.layout.marker_chart);
        valueView = findViewById(R.id.tv_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Counting starts one slot later, so x 0 with resolution 3 gives 3, and x 5 with
        // resolution 600 gives 3600, shown as 1:00.
        int time = ((int) e.getX() + 1) * resolution;
        // The modulo 86400 wraps hours at a full day, and minutes are zero-padded to two digits.
        valueView.setText(String.format(Locale.getDefault(), "%d:%02d", time % 86400 / 3600, time % 3600 / 60));
    }

    @Override
    public MPPointF getOffset() {
        if (offset == null) {
            offset = new MPPointF(- (getWidth() / 2), - chartHeight);
        }
        return offset;
    }

    public void setChartHeight(float chartHeight) {
        this.chartHeight = chartHeight;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

}
