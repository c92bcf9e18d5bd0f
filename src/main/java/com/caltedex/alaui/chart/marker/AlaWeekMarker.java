/*
 * Shows the seven-day range of a highlighted chart point, optionally with a value from a table
 * row. The x index counts weeks after startDate. refreshContent writes "start - end" as month/day
 * pairs and, when key is non-empty, appends that key's value from rows at the highlight's x index,
 * plus suffix, on a second line. Both constructors shrink the text, but only the five-argument one
 * allows two lines and supplies rows.
 */
package com.caltedex.alaui.chart.marker;

import android.content.Context;
import android.widget.TextView;

import com.caltedex.alaui.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 周图表指示器
 */
public class AlaWeekMarker extends MarkerView {

    public TextView valueView;

    public float chartHeight;
    public MPPointF offset;
    public Calendar startDate;
    public List<HashMap<String, String>> rows;
    public String key = "";
    public String suffix = "";

    public AlaWeekMarker(Context context, Calendar startDate) {
        super(context, R.layout.marker_chart);
        valueView = findViewById(R.id.tv_value);
        valueView.setTextSize(8f);
        this.startDate = startDate;
    }

    public AlaWeekMarker(Context context, Calendar startDate, List<HashMap<String, String>> rows, String key, String suffix) {
        super(context, R.layout.marker_chart);
        valueView = findViewById(R.id.tv_value);
        valueView.setTextSize(8f);
        valueView.setMaxLines(2);
        this.startDate = startDate;
        this.rows = rows;
        this.key = key;
        this.suffix = suffix;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String value = "";
        // With the two-argument constructor key stays empty, so rows, which is then null, is never
        // read.
        if (!key.equals("")) {
            value = rows.get((int) highlight.getX()).get(key);
        }
        Calendar date = Calendar.getInstance();
        date.setTime(startDate.getTime());
        // For example, start Jan 1 with x 4 moves 28 days to Jan 29, and adding 6 more gives Feb
        // 4, so the label is 1/29 - 2/4.
        date.add(Calendar.DAY_OF_YEAR, (int) e.getX() * 7);

        String month_start = String.valueOf(date.get(Calendar.MONTH) + 1);
        String day_start = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
        // This moves the same Calendar forward, so the start parts must be read before this line.
        date.add(Calendar.DAY_OF_YEAR, 6);
        String month_end = String.valueOf(date.get(Calendar.MONTH) + 1);
        String day_end = String.valueOf(date.get(Calendar.DAY_OF_MONTH));

        String date_str = new StringBuilder()
                .append(month_start)
                .append("/")
                .append(day_start)
                .append(" - ")
                .append(month_end)
                .append("/")
                .append(day_end)
                .append(key.equals("") ? "" : "\n" + value + suffix)
                .toString();
        valueView.setText(date_str);
    }

    @Override
    public MPPointF getOffset() {
        // Cached on first call, so chartHeight must already be set by then.
        if (offset == null) {
            offset = new MPPointF(- (getWidth() / 2), - chartHeight);
        }
        return offset;
    }

    public void setChartHeight(float chartHeight) {
        this.chartHeight = chartHeight;
    }

}
