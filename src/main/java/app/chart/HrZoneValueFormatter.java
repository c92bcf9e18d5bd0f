package app.chart;

import c.g.a.a.e.e_2;

import com.caltedex.alaui.chart.HrZoneBarChart;

import common.util.FormatUtils;

/**
 * Formats axis values as whole numbers; the chart argument is not kept.
 */
public class HrZoneValueFormatter extends e_2 {
    public HrZoneValueFormatter(HrZoneBarChart aThis) {
    }

    @Override
    public String a(float value) {
        // The fraction is dropped before formatting, so 12.9 is formatted as 12.
        return FormatUtils.formatValue((int) value);
    }
}
