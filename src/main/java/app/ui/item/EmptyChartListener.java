package app.ui.item;

import com.github.mikephil.charting.data.Entry;

/**
 * Ignores both callbacks, so selecting a point changes no cell.
 */
public class EmptyChartListener implements c.g.a.a.h.d_2 {

    @Override
    public void a() {
    }

    @Override
    public void a(Entry entry, c.g.a.a.f.d_2 highlight) {
    }

    public EmptyChartListener(
        TrackDataItem.TrackDataConverter converter
    ) {
    }

}
