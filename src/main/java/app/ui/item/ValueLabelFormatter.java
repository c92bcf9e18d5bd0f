/*
 * Writes the selected chart point's y value into the row's tv_value text, formatted by the chart
 * item's dataType and followed by its valueSuffix. Types 1, 4 and 6 go through FormatUtils, with
 * 100 or 500 passed for the pace types. Types 2 and 7 show a whole number or one decimal, and
 * types -1 to -3 truncate to an integer. Any other type, and clearing the selection, leave the
 * text unchanged.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.Entry;
import app.util.FormatUtils;
import java.util.Locale;

public class ValueLabelFormatter implements OnChartValueSelectedListener {

    public final LineChartItem chart;
    /**
     * Holder of the row whose tv_value is rewritten on each selection.
     */
    public final BaseViewHolder holder;

    public ValueLabelFormatter(LineChartItem.LineChartProvider chartP, LineChartItem chart, BaseViewHolder holder) {
        this.chart = chart;
        this.holder = holder;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        float value = e.getY();

        if (chart.dataType == 1) {
            // value % 1 == 0 tests for a whole number; such values are cast through int first, so
            // 5.0 is passed as exactly 5.
            if (value % 1 == 0) {
                holder.setText(R.id.tv_value, FormatUtils.formatFloat((double) (int) value) + chart.valueSuffix);
            } else {
                holder.setText(R.id.tv_value, FormatUtils.formatFloat((double) value) + chart.valueSuffix);
            }
            return;
        } else if (chart.dataType == 2) {
            if (value % 1 == 0) {
                holder.setText(R.id.tv_value, String.valueOf((int) value) + chart.valueSuffix);
            } else {
                // Example: 72.46 shows as 72.5 followed by the suffix, while 72.0 takes the branch
                // above and shows as 72; Locale.ENGLISH keeps a dot as the decimal separator.
                holder.setText(R.id.tv_value, String.format(Locale.ENGLISH, "%.1f%s", value, chart.valueSuffix));
            }
            return;
        } else if (chart.dataType == 4) {
            if (value % 1 == 0) {
                // The 100 and the 500 below are the same numbers the axis formatter passes for
                // types 4 and 6, so tooltip and axis agree.
                holder.setText(R.id.tv_value, FormatUtils.formatPace((double) (int) value, 100) + chart.valueSuffix);
            } else {
                holder.setText(R.id.tv_value, FormatUtils.formatPace((double) value, 100) + chart.valueSuffix);
            }
            return;
        } else if (chart.dataType == 6) {
            if (value % 1 == 0) {
                holder.setText(R.id.tv_value, FormatUtils.formatPace((double) (int) value, 500) + chart.valueSuffix);
            } else {
                holder.setText(R.id.tv_value, FormatUtils.formatPace((double) value, 500) + chart.valueSuffix);
            }
            return;
        } else if (chart.dataType == 7) {
            if (value % 1 == 0) {
                holder.setText(R.id.tv_value, String.valueOf((int) value) + chart.valueSuffix);
            } else {
                holder.setText(R.id.tv_value, String.format(Locale.ENGLISH, "%.1f%s", value, chart.valueSuffix));
            }
            return;
        } else if (chart.dataType == -1) {
            // The cast truncates toward zero: 99.9 shows as 99 and -0.5 as 0.
            holder.setText(R.id.tv_value, String.valueOf((int) value) + chart.valueSuffix);

            return;
        } else if (chart.dataType == -2) {
            holder.setText(R.id.tv_value, String.valueOf((int) value) + chart.valueSuffix);

            return;
        } else if (chart.dataType == -3) {
            holder.setText(R.id.tv_value, String.valueOf((int) value) + chart.valueSuffix);

            return;
        }

    }

    @Override
    public void onNothingSelected() {

    }
}
