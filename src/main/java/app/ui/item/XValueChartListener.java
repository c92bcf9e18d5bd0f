package app.ui.item;

import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

import common.text.StringFormats;

public class XValueChartListener implements c.g.a.a.h.d_2 {
    public final CircleDataView valueView;

    @Override
    public void a() {

    }

    @Override
    public void a(Entry entry, c.g.a.a.f.d_2 highlight) {
        // Shows the entry's a() value cast to int, which truncates toward zero: 3.9 shows as 3.
        // The other callback keeps the last value shown.
        valueView.setValue(
                StringFormats.newBuilder("").append((int)entry.a()).toString()
        );
    }

    public XValueChartListener(
        SleepDayItem.SleepDayProvider adapter,
        CircleDataView view
    ) {
        valueView = view;
    }

}
