/*
 * Turns axis values into label text according to the dataType of the held LineChartItem: types 1,
 * 4 and 6 pass the value with 1000, 100 or 500 to FormatUtils pace formatting, type 2 shows a
 * whole number, and other types get an empty label.
 */
package app.ui.item;

import app.util.FormatUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisValueFormatter extends ValueFormatter {

    public final LineChartItem chart;

    public AxisValueFormatter(LineChartItem.LineChartProvider chartP, LineChartItem chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        if (chart.dataType == 1) {
            return FormatUtils.formatPaceSeconds(FormatUtils.paceSeconds(value, 1000));
        } else if (chart.dataType == 2) {
            int temp = (int) value;
            return String.valueOf(temp);
        } else if (chart.dataType == 4) {
            return FormatUtils.formatPaceSeconds(FormatUtils.paceSeconds((double) value, 100));
        } else if (chart.dataType == 6) {
            return FormatUtils.formatPaceSeconds(FormatUtils.paceSeconds((double) value, 500));
        }
        return "";
    }

}
