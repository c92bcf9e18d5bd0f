/*
 * Selection listener that writes the label for the selected point's Y value, taken from the item's
 * leftLabels, into one data cell.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

public class LabelChartListener implements OnChartValueSelectedListener {
    public final CircleDataView valueView;
    public final SleepDayItem source;

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // Y is truncated to an index, and an index at or past the end shows an empty string, e.g.
        // with four labels, Y 2.7 shows leftLabels[2] and Y 4 shows nothing.
        valueView.setValue(source.leftLabels.length > (int) entry.getY() ? source.leftLabels[(int) entry.getY()] : "");
    }

    public LabelChartListener(
        SleepDayItem.SleepDayProvider adapter,
        CircleDataView view,
        SleepDayItem item
    ) {
        valueView = view;
        source = item;
    }

}
