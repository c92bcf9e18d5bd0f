/*
 * Chart selection listener whose callbacks do nothing, for charts where selecting a point should
 * change no view; the constructor ignores its argument.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.data.Entry;

public class EmptySelectListener implements OnChartValueSelectedListener {
    public EmptySelectListener(TrackDataCandleItem.TrackDataCandleBinder host) {

    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }
}
