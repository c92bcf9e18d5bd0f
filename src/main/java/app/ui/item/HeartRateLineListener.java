/*
 * Chart selection listener for a HeartRateLineItem. On selection it shows the picked row's max and
 * rest heart rate in two circle views. When the selection is cleared, it restores all six views
 * from the item's values array in the same order the binder used, so the display returns to what
 * convert showed. It keeps a reference to the item, so later changes to rowMaps or values are
 * seen.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

public class HeartRateLineListener implements OnChartValueSelectedListener {

    /**
     * Shows the MaxHeartRate and RestHeartRate of the rowMaps row at highlight.getX(), truncated to
     * int. A missing key puts null into the view, and an index past the end of rowMaps throws.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        maxHeartRateView.setValue(lineItem.rowMaps.get((int) highlight.getX()).get("MaxHeartRate"));
        restHeartRateView.setValue(lineItem.rowMaps.get((int) highlight.getX()).get("RestHeartRate"));
    }

    @Override
    public void onNothingSelected() {
        // values[0] to values[5] map to the same views the binder filled from those indexes.
        maxHeartRateView.setValue(lineItem.values[0]);
        restHeartRateView.setValue(lineItem.values[1]);
        dataView1.setValue(lineItem.values[2]);
        dataView2.setValue(lineItem.values[3]);
        dataView3.setValue(lineItem.values[4]);
        dataView4.setValue(lineItem.values[5]);
    }

    public final CircleDataView maxHeartRateView;
    public final HeartRateLineItem lineItem;
    public final CircleDataView restHeartRateView;
    public final CircleDataView dataView1;
    public final CircleDataView dataView2;
    public final CircleDataView dataView3;
    public final CircleDataView dataView4;
    /**
     * The binder argument is accepted but not stored.
     */
    public HeartRateLineListener(HeartRateLineItem.HeartRateLineBinder binder, CircleDataView maxHeartRateView, HeartRateLineItem lineItem
            , CircleDataView restHeartRateView, CircleDataView dataView1, CircleDataView dataView2, CircleDataView dataView3, CircleDataView dataView4) {
        this.maxHeartRateView = maxHeartRateView;
        this.lineItem = lineItem;
        this.restHeartRateView = restHeartRateView;
        this.dataView1 = dataView1;
        this.dataView2 = dataView2;
        this.dataView3 = dataView3;
        this.dataView4 = dataView4;
    }
}
