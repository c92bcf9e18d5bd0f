/*
 * Chart selection listener whose two callbacks do nothing, so selecting or clearing a point on a
 * chart it is attached to triggers no action.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.data.Entry;

public class EmptyValueFormatter implements OnChartValueSelectedListener {


    public EmptyValueFormatter(BodyWeekLineItem.BodyWeekLineProvider chartP) {
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
