/*
 * Formats candle-chart y labels with the same mode rules CandleSelectListener uses, so axis text
 * and selection readouts match: duration, whole number, or pace per 100 or per 500.
 */
package app.ui.item;

import com.github.mikephil.charting.formatter.ValueFormatter;
import app.util.FormatUtils;
public class CandleYAxisFormatter extends ValueFormatter {
    private final CandleChartItem data;

    public CandleYAxisFormatter(CandleChartItem.CandleChartProvider provider, CandleChartItem data) {
        super();
        this.data = data;
    }

    @Override
    public String getFormattedValue(float v) {
        if (data.mode == 1)
            return FormatUtils.formatDuration((int) v);
        if (data.mode == 2)
            return (int) v + "";
        else if (data.mode == 3)
            return FormatUtils.formatPace(v, 100);
        else if (data.mode == 4)
            return FormatUtils.formatPace(v, 500);
        // Any other mode yields an empty label for every tick.
        return "";
    }
}
