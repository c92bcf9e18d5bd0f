/*
 * Formats heart-rate zone bar values as whole numbers: the int cast truncates toward zero, so 12.9
 * is formatted as 12 by FormatUtils.formatIntValue.
 */
package app.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.caltedex.alaui.chart.HrZoneBarChart;

import app.util.FormatUtils;
public class HrZoneValueFormatter extends ValueFormatter {
    public HrZoneValueFormatter(HrZoneBarChart aThis) {
    }

    @Override
    public String getFormattedValue(float value) {
        return FormatUtils.formatIntValue((int) value);
    }
}
