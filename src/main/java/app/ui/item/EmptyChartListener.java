/*
 * Selection listener that does nothing, so tapping a chart point leaves the data cells as they
 * are; TrackDataItem uses it for chart types outside 0 to 4.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.data.Entry;

public class EmptyChartListener implements OnChartValueSelectedListener {

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
    }

    public EmptyChartListener(
        TrackDataItem.TrackDataConverter converter
    ) {
    }

}
