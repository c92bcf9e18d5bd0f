/*
 * Labels a highlighted point with a duration made from its x index times resolution, with the text
 * produced by FormatUtils.formatDuration; getOffset is built once and cached.
 */
package com.caltedex.alaui.chart.marker;

import android.content.Context;
import android.widget.TextView;

import app.util.FormatUtils;
import com.caltedex.alaui.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 时间图表指示器
 */
public class AlaTimeMarker extends MarkerView {

    public TextView valueView;

    public float chartHeight;
    public int resolution = 3;
    public MPPointF offset;

    public AlaTimeMarker(Context context) {
        super(context, R.layout.marker_chart);
        valueView = findViewById(R.id.tv_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float x is cut to an int before multiplying, so x 2.7 with resolution 3 passes 6.
        valueView.setText(FormatUtils.formatDuration((int) e.getX() * resolution));
    }

    @Override
    public MPPointF getOffset() {
        // A later setResolution still applies on every refresh, but chartHeight only counts if it
        // was set before this offset was first cached.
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
