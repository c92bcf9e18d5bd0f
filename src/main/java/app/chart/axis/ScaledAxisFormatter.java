package app.chart.axis;

import c.g.a.a.e.e_2;

import common.util.FormatUtils;

/**
 * Labels whole axis values multiplied by multiplier; zero and fractions stay blank.
 */
public class ScaledAxisFormatter extends e_2 {
    public int multiplier;

    public ScaledAxisFormatter(int multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public String a(float value) {
        if (value == 0) {
            return "";
        }

        if (value % 1 == 0) {
            // Value 2.0 with multiplier 500 formats 1000.
            return FormatUtils.formatValue((int) value * multiplier);
        } else {
            return "";
        }
    }
}
