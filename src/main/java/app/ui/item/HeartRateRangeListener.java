/*
 * Chart selection listener for a TrackHeartRateItem. On selection it shows the max and rest heart
 * rate from the dailyRecords row at the highlighted x. When the selection is cleared, it writes
 * values[0] to values[5] back into the six circle views. It stores the item reference, so it reads
 * whatever dailyRecords and values hold at the moment of the event.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

public class HeartRateRangeListener implements OnChartValueSelectedListener {

    /**
     * The dailyRecords row at highlight.getX(), truncated to int, needs the MaxHeartRate and
     * RestHeartRate keys. A missing key puts null into the view.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // The same row is looked up twice with the same index, once for each key.
        maxHeartRateView.setValue(rangeItem.dailyRecords.get((int) highlight.getX()).get("MaxHeartRate"));
        restHeartRateView.setValue(rangeItem.dailyRecords.get((int) highlight.getX()).get("RestHeartRate"));
    }

    @Override
    public void onNothingSelected() {
        // The restore order matches the constructor's view order: max, rest, then the four data
        // views.
        maxHeartRateView.setValue(rangeItem.values[0]);
        restHeartRateView.setValue(rangeItem.values[1]);
        dataView1.setValue(rangeItem.values[2]);
        dataView2.setValue(rangeItem.values[3]);
        dataView3.setValue(rangeItem.values[4]);
        dataView4.setValue(rangeItem.values[5]);
    }

    public final CircleDataView maxHeartRateView;
    public final TrackHeartRateItem rangeItem;
    public final CircleDataView restHeartRateView;
    public final CircleDataView dataView1;
    public final CircleDataView dataView2;
    public final CircleDataView dataView3;
    public final CircleDataView dataView4;
    /**
     * The provider argument is accepted but not stored.
     */
    public HeartRateRangeListener(TrackHeartRateItem.TrackHeartRateItemProvider trackHeartRateItemProvider, CircleDataView maxHeartRateView, TrackHeartRateItem rangeItem
            , CircleDataView restHeartRateView, CircleDataView dataView1, CircleDataView dataView2, CircleDataView dataView3, CircleDataView dataView4) {
        this.maxHeartRateView = maxHeartRateView;
        this.rangeItem = rangeItem;
        this.restHeartRateView = restHeartRateView;
        this.dataView1 = dataView1;
        this.dataView2 = dataView2;
        this.dataView3 = dataView3;
        this.dataView4 = dataView4;
    }
}
