/*
 * Turns each whole, nonzero axis value into a label showing value times multiplier; zero and
 * fractional ticks stay blank.
 */
package app.chart.axis;

import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.FormatUtils;
public class ScaledIntAxisFormatter extends ValueFormatter {
    public int multiplier;

    public ScaledIntAxisFormatter(int multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public String getFormattedValue(float value) {
        if (value == 0) {
            return "";
        }

        if (value % 1 == 0) {
            // The multiplication is done in int: a value of 4 with multiplier 25 is formatted from
            // 100.
            return FormatUtils.formatIntValue((int) value * multiplier);
        } else {
            return "";
        }
    }
}
