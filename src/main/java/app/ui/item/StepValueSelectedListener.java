/*
 * Chart selection listener that updates six summary circles. On a selected point, it reads target
 * and total steps from the matching row of the item's elevationRows and writes total, target,
 * remaining and percent. Clearing the selection restores all six circles from the item's
 * precomputed values array.
 */
package app.ui.item;

import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class StepValueSelectedListener implements OnChartValueSelectedListener {

    public final CircleDataView totalStepView;
    public final CircleDataView targetStepView;
    public final CircleDataView remainStepView;
    public final CircleDataView percentView;
    public final CircleDataView heartView;
    public final CircleDataView sleepView;
    public final TrackDataItem dataSource;

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // The highlighted x value, cut down to an int, is used as the row index; each value is a
        // string, so a missing key or non-numeric text throws from parseFloat.
        float target = Float.parseFloat(dataSource.elevationRows.get((int) highlight.getX()).get("TargetStep"));
        float total = Float.parseFloat(dataSource.elevationRows.get((int) highlight.getX()).get("TotalStep"));

        totalStepView.setValue(total <= 0f ? "- -" : String.format("%.0f", total));
        targetStepView.setValue(target <= 0f ? "- -" : String.format("%.0f", target));
        // Not guarded like the others, so it can be negative: 6000 total and 8000 target show
        // "-2000".
        remainStepView.setValue(String.format("%.0f", total - target));
        // A target of zero or less shows "- -" and avoids dividing by zero; otherwise 6000 * 100 /
        // 8000 gives "75 %".
        percentView.setValue(target <= 0f ? "- -" : String.format("%.0f",
                (total * 100f / target)) + " %");
    }

    @Override
    public void onNothingSelected() {
        // Indexes 0 to 5 map in order to total, target, remain, percent, heart and sleep, so
        // values needs at least six entries.
        totalStepView.setValue(dataSource.values[0]);
        targetStepView.setValue(dataSource.values[1]);
        remainStepView.setValue(dataSource.values[2]);
        percentView.setValue(dataSource.values[3]);
        heartView.setValue(dataSource.values[4]);
        sleepView.setValue(dataSource.values[5]);
    }

    public StepValueSelectedListener(TrackDataItem.TrackDataConverter converter, TrackDataItem dataSource, CircleDataView totalStepView, CircleDataView targetStepView, CircleDataView remainStepView, CircleDataView percentView
            , CircleDataView heartView, CircleDataView sleepView){
        this.dataSource = dataSource;
        this.totalStepView = totalStepView;
        this.targetStepView = targetStepView;
        this.remainStepView = remainStepView;
        this.percentView = percentView;
        this.heartView = heartView;
        this.sleepView = sleepView;
    }
}
