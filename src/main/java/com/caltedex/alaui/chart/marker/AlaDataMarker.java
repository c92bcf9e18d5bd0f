package com.caltedex.alaui.chart.marker;

import android.content.Context;
import android.widget.TextView;

import com.caltedex.alaui.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 通用图表指示器
 */
public class AlaDataMarker extends MarkerView {

    public TextView valueView;

    public float chartHeight;
    public MPPointF offset;

    public AlaDataMarker(Context context) {
        super(context, R.layout.marker_chart);
        valueView = findViewById(R.id.tv_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates toward zero, so 12.9 shows as "12" and -3.7 as "-3".
        String value = new StringBuilder()
                .append((int) e.getY())
                .toString();
        valueView.setText(value);
    }

    @Override
    public MPPointF getOffset() {
        // Built once and then reused. It centres the marker on the point and lifts it by
        // chartHeight, e.getClose(). width 80 gives x -40. Later width or setChartHeight changes are not
        // picked up.
        if (offset == null) {
            offset = new MPPointF(- (getWidth() / 2), - chartHeight);
        }
        return offset;
    }

    public void setChartHeight(float chartHeight) {
        this.chartHeight = chartHeight;
    }

}
