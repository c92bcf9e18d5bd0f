package app.ui.item;

import com.github.mikephil.charting.data.Entry;

public class EmptySelectListener implements c.g.a.a.h.d_2 {
    public EmptySelectListener(TrackDataCandleItem.TrackDataCandleBinder host) {

    }

    @Override
    public void a() {
    }

    @Override
    public void a(Entry e, c.g.a.a.f.d_2 h) {
    }
}
