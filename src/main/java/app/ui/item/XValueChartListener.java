/*
 * Selection listener that writes the selected point's Y value, truncated to a whole number, into
 * one data cell, e.g. 7.8 shows 7; clearing the selection leaves the last value shown.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

import app.text.StringFormats;

public class XValueChartListener implements OnChartValueSelectedListener {
    public final CircleDataView valueView;

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        valueView.setValue(
                StringFormats.newBuilder("").append((int)entry.getY()).toString()
        );
    }

    public XValueChartListener(
        SleepDayItem.SleepDayProvider adapter,
        CircleDataView view
    ) {
        valueView = view;
    }

}
