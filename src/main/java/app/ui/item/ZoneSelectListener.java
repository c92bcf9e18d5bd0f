/*
 * Updates six circular readouts with the share of time in each heart-rate zone. Clearing the chart
 * selection shows the item's overall zone percentages. Selecting a bar shows the split of that
 * bar's zone samples. Both paths write all six views, so zonePercents and each sample array need
 * at least six elements.
 */
package app.ui.item;

import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class ZoneSelectListener implements OnChartValueSelectedListener {

    /**
     * Read at each touch, so later changes to zonePercents or zoneSamples show on the next
     * selection.
     */
    public final HrZoneItem data;
    public final CircleDataView zone1View;
    public final CircleDataView zone2View;
    public final CircleDataView zone3View;
    public final CircleDataView zone4View;
    public final CircleDataView zone5View;
    public final CircleDataView zone6View;

    public ZoneSelectListener(
            HrZoneItem.HrZoneItemProvider This,
            HrZoneItem data,
            CircleDataView zone1View,
            CircleDataView zone2View,
            CircleDataView zone3View,
            CircleDataView zone4View,
            CircleDataView zone5View,
            CircleDataView zone6View) {
        this.data = data;
        this.zone1View = zone1View;
        this.zone2View = zone2View;
        this.zone3View = zone3View;
        this.zone4View = zone4View;
        this.zone5View = zone5View;
        this.zone6View = zone6View;
    }

    @Override
    public void onNothingSelected()
    {
        // Percentages are truncated by the int cast, so 33.9 shows as "33%".
        zone1View.setValue((int)(this.data.zonePercents[0]) + "%");
        zone2View.setValue((int)(this.data.zonePercents[1]) + "%");
        zone3View.setValue((int)(this.data.zonePercents[2]) + "%");
        zone4View.setValue((int)(this.data.zonePercents[3]) + "%");
        zone5View.setValue((int)(this.data.zonePercents[4]) + "%");
        zone6View.setValue((int)(this.data.zonePercents[5]) + "%");
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The bar's x value is the index into zoneSamples, so the list needs an entry for every
        // bar.
        int[] zones = data.zoneSamples.get((int) h.getX());
        // A floor of 1 avoids division by zero. An all-zero bar shows 0% in every zone.
        int total = Math.max(zones[0] + zones[1] + zones[2] + zones[3] + zones[4] + zones[5], 1);
        // Integer division truncates each share, so {1, 1, 1, 0, 0, 0} shows 33% three times and
        // the shown total is 99%.
        zone1View.setValue(zones[0] * 100 / total + "%");
        zone2View.setValue(zones[1] * 100 / total + "%");
        zone3View.setValue(zones[2] * 100 / total + "%");
        zone4View.setValue(zones[3] * 100 / total + "%");
        zone5View.setValue(zones[4] * 100 / total + "%");
        zone6View.setValue(zones[5] * 100 / total + "%");
    }
}
