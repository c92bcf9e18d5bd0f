package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

public class CompareChartListener implements OnChartValueSelectedListener {

    /**
     * The float from entry.getX() is truncated and used as an index into both leftValues and
     * rightValues, so each list that is set needs that index; a view whose list is null keeps its
     * value. For example, 72.5 with "bpm" shows "72.5bpm".
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        int index = (int)entry.getX();
        if (compareItem.leftValues != null) {
            float altitudeValue = compareItem.leftValues.get(index);
            altitudeView.setValue(altitudeValue + compareItem.altitudeUnit);
        }
        if (compareItem.rightValues != null) {
            float hrValue = compareItem.rightValues.get(index);
            heartRateView.setValue(hrValue + compareItem.heartRateUnit);
        }
    }

    /**
     * Nothing is reset here, so the views keep the last values shown.
     */
    @Override
    public void onNothingSelected() {

    }

    public final CircleDataView altitudeView;
    public final CompareLineItem compareItem;
    public final CircleDataView heartRateView;
    public CompareChartListener(CompareLineItem.CompareLineBinder compareLineBinder, CompareLineItem compareItem, CircleDataView altitudeView, CircleDataView heartRateView) {
        this.compareItem = compareItem;
        this.altitudeView = altitudeView;
        this.heartRateView = heartRateView;
    }
}
