/*
 * Fills the labels of a step chart row. A picked bar shows its total, its target, their difference
 * and a percentage, all taken from that bar's data row. Clearing the selection restores the six
 * summary strings in model.values.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

import app.text.StringFormats;

public class StepSelectListener implements OnChartValueSelectedListener {

    public final TrackDataCandleItem model;
    public final CircleDataView totalView;
    public final CircleDataView targetView;
    public final CircleDataView remainingView;
    public final CircleDataView percentView;
    public final CircleDataView extraView1;
    public final CircleDataView extraView2;

    public StepSelectListener(TrackDataCandleItem.TrackDataCandleBinder provider,TrackDataCandleItem model,CircleDataView view0,CircleDataView view1,CircleDataView view2,CircleDataView view3,CircleDataView view4,CircleDataView view5){
        this.model = model;
        totalView = view0;
        targetView = view1;
        remainingView = view2;
        percentView = view3;
        extraView1 = view4;
        extraView2 = view5;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Both keys must be present and hold numbers. A missing key gives null, and
        // Float.parseFloat then throws.
        float target = Float.parseFloat(model.dataRows.get((int) h.getX()).get("TargetStep"));
        float total = Float.parseFloat(model.dataRows.get((int) h.getX()).get("TotalStep"));
        // %.0f rounds to a whole number. Only total and target show "- -" for zero.
        totalView.setValue(total == 0 ? "- -": String.format("%.0f",total));
        targetView.setValue(target == 0 ? "- -": String.format("%.0f",target));
        // remaining is total minus target, so it is negative below target: total 7500 and target
        // 10000 show -2500.
        remainingView.setValue(String.format("%.0f",total-target));
        // The percent is StringFormats.multiplyDivide of total, 100 and target, rounded by %.0f,
        // with " %" appended.
        percentView.setValue(String.format("%.0f",(StringFormats.multiplyDivide(total, (float) 100, target)))+" %");
    }

    @Override
    public void onNothingSelected() {
        totalView.setValue(model.values[0]);
        targetView.setValue(model.values[1]);
        remainingView.setValue(model.values[2]);
        percentView.setValue(model.values[3]);
        extraView1.setValue(model.values[4]);
        extraView2.setValue(model.values[5]);
    }
}
