/*
 * Shows the selected candle's close value in the first circle view and its open value in the
 * second, formatted by the item's mode. It restores the item's default strings when the selection
 * is cleared.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

import app.util.FormatUtils;
public class CandleSelectListener implements OnChartValueSelectedListener {
    private final CircleDataView firstView, secondView;
    private final CandleChartItem data;

    public CandleSelectListener(CandleChartItem.CandleChartProvider host, CandleChartItem data, CircleDataView firstView, CircleDataView secondView) {
        this.data = data;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onNothingSelected() {
        firstView.setValue(data.values[0]);
        secondView.setValue(data.values[1]);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The highlight's x value, truncated to int, indexes data.candles. Mode 2 prints the raw
        // float, e.g. "72.0". Modes outside 1 to 4 leave both views unchanged.
        if (data.mode == 1) {
            firstView.setValue(FormatUtils.formatDuration((int) data.candles.get((int) h.getX()).getClose()));
            secondView.setValue(FormatUtils.formatDuration((int) data.candles.get((int) h.getX()).getOpen()));
        } else if (data.mode == 2) {
            firstView.setValue(data.candles.get((int) h.getX()).getClose() + "");
            secondView.setValue(data.candles.get((int) h.getX()).getOpen() + "");
        } else if (data.mode == 3) {
            firstView.setValue(FormatUtils.formatPace(data.candles.get((int) h.getX()).getClose(), 100));
            secondView.setValue(FormatUtils.formatPace(data.candles.get((int) h.getX()).getOpen(), 100));
        } else if (data.mode == 4) {
            firstView.setValue(FormatUtils.formatPace(data.candles.get((int) h.getX()).getClose(), 500));
            secondView.setValue(FormatUtils.formatPace(data.candles.get((int) h.getX()).getOpen(), 500));
        }
    }
}
