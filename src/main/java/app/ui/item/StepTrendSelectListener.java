/*
 * Switches a chart's two circle views between the picked point and the item's totals. On selection
 * it shows the entry's y truncated to an int and, as a distance, y scaled by xMax / 100. On
 * clearing it restores heightText and valueText formatted the same way StepDayHolder.convert first
 * shows them.
 */
package app.ui.item;

import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.util.FormatUtils;
public class StepTrendSelectListener implements OnChartValueSelectedListener {
    public final StepDayData stepData;
    public final CircleDataView heightView;
    public final CircleDataView valueView;

    public StepTrendSelectListener(StepDayData.StepDayHolder stepDayHolder,
                                   StepDayData data,
                                   CircleDataView view0,
                                   CircleDataView view1
    ) {
        this.stepData = data;
        this.heightView = view0;
        this.valueView = view1;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        float y = e.getY();
        // y is taken as a percentage of xMax: y 40 with xMax 5000 gives 40 * 5000 / 100 = 2000.
        double scaledValue = y * stepData.xMax / 100f;
        // The cast truncates, so 40.9 shows as 40.
        int intYValue = (int) y;
        heightView.setValue("" + intYValue);
        String textValue = stepData.unitType == 0 ? FormatUtils.formatMetricDistance(scaledValue) : FormatUtils.formatImperialDistance(scaledValue);
        valueView.setValue("" + textValue);
    }

    @Override
    public void onNothingSelected() {
        heightView.setValue("" + stepData.heightText);
        valueView.setValue("" + (stepData.unitType == 0 ? FormatUtils.formatMetricDistance((double) Float.parseFloat(stepData.valueText))
            : FormatUtils.formatImperialDistance(Float.parseFloat(stepData.valueText))));
    }
}
