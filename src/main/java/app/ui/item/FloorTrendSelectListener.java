/*
 * Updates a floor chart's two labels as bars are picked. A selection shows the up and down counts
 * at that bar, and clearing it restores the item's maxLabel and minLabel.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class FloorTrendSelectListener implements OnChartValueSelectedListener {

    public final FloorDayItem.FloorDayItemProvider provider;
    public final List floors;
    public final List deltas;
    public final CircleDataView upView;
    public final CircleDataView downView;
    public final FloorDayItem data;

    public FloorTrendSelectListener(FloorDayItem.FloorDayItemProvider provider, List up, List down, CircleDataView view0, CircleDataView view1, FloorDayItem model) {
        this.provider = provider;
        floors = up;
        deltas = down;
        upView = view0;
        downView = view1;
        data = model;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The truncated e.getX() indexes both lists, so both need an element at that index.
        int index = (int) e.getX();
        // The raw lists are read as Integer, so their elements must be Integers or the cast
        // throws. Each value goes through float and back to int for display.
        float up = (int) floors.get(index);
        float down = (int) deltas.get(index);
        upView.setValue(((int) up) + " " + provider.getContext().getString(R.string.universal_unit_floor));
        // Down values are shown as absolute values, so -4 appears as 4 floors.
        downView.setValue(((int) Math.abs(down)) + " " + provider.getContext().getString(R.string.universal_unit_floor));
    }

    @Override
    public void onNothingSelected() {
        upView.setValue(data.maxLabel + " " + provider.getContext().getString(R.string.universal_unit_floor));
        downView.setValue(data.minLabel + " " + provider.getContext().getString(R.string.universal_unit_floor));
    }
}
