/*
 * Updates two circular readouts as the user touches a bar chart. Touching a bar shows the primary
 * and secondary values at that bar's x index. Clearing the selection restores the two summary
 * strings stored in the item. How the values are formatted depends on the item's selectedIndex.
 */
package app.ui.item;

import app.util.FormatUtils;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class HrBpmSelectListener implements OnChartValueSelectedListener {

    /**
     * Shared with the chart's owner. Its lists and selectedIndex are read at each touch, so later
     * changes to them show on the next selection.
     */
    public final BarChartItem data;
    public final CircleDataView percentView;
    public final CircleDataView bpmView;

    public HrBpmSelectListener(
            BarChartItem.BarChartItemProvider This,
            BarChartItem data,
            CircleDataView   percentView,
            CircleDataView   bpmView) {
        this.data = data;
        this.percentView = percentView;
        this.bpmView = bpmView;
    }

    @Override
    public void onNothingSelected()
    {
        // values[0] and values[1] are the summary strings for the two views, so values needs at
        // least two elements.
        percentView.setValue(this.data.values[0]);
        bpmView.setValue(this.data.values[1]);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // (int) h.getX() indexes both chartValues and secondaryValues, so both lists must be at least
        // that long. A negative value means no data and shows "- -".
        if(data.selectedIndex<0) {
            // With no selected index, both values use String.format with one decimal place in the
            // default locale; for example, 72.46 shows as 72.5.
            percentView.setValue(data.chartValues.get((int) h.getX()) < 0 ? "- -" : String.format("%.1f", data.chartValues.get((int) h.getX())));
            bpmView.setValue(data.secondaryValues.get((int) h.getX()) < 0 ? "- -" : String.format("%.1f", data.secondaryValues.get((int) h.getX())));
        }else
        {
            // selectedIndex 0 formats both values with formatPercent, and any other non-negative
            // index formats them with formatBpm. The two views always use the same formatter.
            percentView.setValue(data.chartValues.get((int) h.getX()) < 0 ? "- -" : (data.selectedIndex == 0 ? FormatUtils.formatPercent(data.chartValues.get((int) h.getX())) : FormatUtils.formatBpm(data.chartValues.get((int) h.getX()))));
            bpmView.setValue(data.secondaryValues.get((int) h.getX()) < 0 ? "- -" : (data.selectedIndex == 0 ? FormatUtils.formatPercent(data.secondaryValues.get((int) h.getX())) : FormatUtils.formatBpm(data.secondaryValues.get((int) h.getX()))));
        }
    }
}
