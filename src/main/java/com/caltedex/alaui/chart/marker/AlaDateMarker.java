/*
 * Shows the day of a highlighted chart point, optionally with a value from a table row. The x
 * index counts days after startDate. refreshContent writes month/day into the layout's TextView
 * and, when key is non-empty, adds that key's value from rows at the highlight's x index, plus
 * suffix, on a second line. getOffset is built on its first call and then reused.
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
 * 日期图表指示器
 */
public class AlaDateMarker extends MarkerView {

    public TextView valueView;

    public float chartHeight;
    public MPPointF offset;
    public Calendar startDate;
    public List<HashMap<String, String>> rows;
    public String key = "";
    public String suffix = "";

    public AlaDateMarker(Context context, Calendar startDate) {
        super(context, R.layout.marker_chart);
        valueView = findViewById(R.id.tv_value);
        this.startDate = startDate;
    }

    public AlaDateMarker(Context context, Calendar startDate, List<HashMap<String, String>> rows, String key, String suffix) {
        super(context, R.layout.marker_chart);
        valueView = findViewById(R.id.tv_value);
        // The five-argument form can show two lines, the date and the row value, so the text is
        // shrunk and capped at two lines.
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
        if (!key.equals("")) {
            value = rows.get((int) highlight.getX()).get(key);
        }
        Calendar date = Calendar.getInstance();
        // Copies the start date into a fresh Calendar so that adding days never moves startDate
        // between highlights. For example, start Jan 30 with x 3 gives Feb 2, shown as 2/2.
        date.setTime(startDate.getTime());
        date.add(Calendar.DAY_OF_YEAR, (int) e.getX());

        // Calendar months are zero-based, hence the + 1.
        String month = String.valueOf(date.get(Calendar.MONTH) + 1);
        String day = String.valueOf(date.get(Calendar.DAY_OF_MONTH));

        String date_str = new StringBuilder()
                .append(month)
                .append("/")
                .append(day)
                .append(key.equals("") ? "" : "\n" + value + suffix)
                .toString();

        valueView.setText(date_str);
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

}
