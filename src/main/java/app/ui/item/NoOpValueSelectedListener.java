/*
 * Chart selection listener that ignores every selection and deselection. The week-line holder
 * passed to its constructor is neither stored nor used.
 */
package app.ui.item;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class NoOpValueSelectedListener implements OnChartValueSelectedListener {
    public NoOpValueSelectedListener(WeekLineData.WeekLineHolder holder) {
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // no-op
    }

    @Override
    public void onNothingSelected() {
        // no-op
    }
}
