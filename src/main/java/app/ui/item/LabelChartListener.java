package app.ui.item;

import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

public class LabelChartListener implements c.g.a.a.h.d_2 {
    public final CircleDataView valueView;
    public final SleepDayItem source;

    @Override
    public void a() {

    }

    @Override
    public void a(Entry entry, c.g.a.a.f.d_2 highlight) {
        // The index is the entry value truncated to int. Past the end of leftLabels the cell shows
        // empty text; a negative index throws.
        valueView.setValue(source.leftLabels.length > (int) entry.a() ? source.leftLabels[(int) entry.a()] : "");
    }

    public LabelChartListener(
        SleepDayItem.SleepDayProvider adapter,
        CircleDataView view,
        SleepDayItem item
    ) {
        valueView = view;
        source = item;
    }

}
