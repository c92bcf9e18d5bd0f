/*
 * Updates a card's circle views when a chart point is picked or cleared. On selection it takes the
 * record at the highlighted x index and parses four string fields to floats. It shows three of
 * them with a kg or lb suffix, then derives a lean-mass index and fat percentage that
 * FormatUtils.getBodyType maps to one of nine strings for rateView. On clearing, all six views go
 * back to the strings in physiqueData.values.
 */
package app.ui.item;

import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.util.FormatUtils;
public class PhysiqueSelectListener implements OnChartValueSelectedListener {

    public final CircleDataView weightView;
    public final CircleDataView fatView;
    public final CircleDataView muscleView;
    public final CircleDataView rateView;
    public final CircleDataView scoreView;
    public final CircleDataView postureView;
    public final HrLineChartItem.HrLineChartAdapter holderRef;
    public final HrLineChartItem physiqueData;

    public PhysiqueSelectListener(
        HrLineChartItem.HrLineChartAdapter holder,
        HrLineChartItem data,
        CircleDataView view0, CircleDataView view1, CircleDataView view2,
        CircleDataView view3, CircleDataView view4, CircleDataView view5
    ){
        this.holderRef = holder;
        this.physiqueData = data;
        this.weightView = view0;
        this.fatView = view1;
        this.muscleView = view2;
        this.rateView = view3;
        this.scoreView = view4;
        this.postureView = view5;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // h.getX() is cast to int to index records, so records needs an entry at every selectable
        // x. A missing field or non-numeric text makes Float.parseFloat throw, and nothing here
        // catches it.
        float bodyHeight = Float.parseFloat(physiqueData.records.get((int) h.getX()).get("bodyHeightWeek"));
        float fatWeight = Float.parseFloat(physiqueData.records.get((int) h.getX()).get("fatWeightWeek"));
        float muscleWeight = Float.parseFloat(physiqueData.records.get((int) h.getX()).get("muscleWeightWeek"));
        float fatRate = Float.parseFloat(physiqueData.records.get((int) h.getX()).get("fatRateWeek"));

        // get Kg or lb by UnitType
        weightView.setValue("" + bodyHeight + (physiqueData.selectedIndex == 0 ?
            holderRef.getContext().getString(R.string.universal_unit_abridgeKg) : holderRef.getContext().getString(R.string.universal_unit_abridgeLb)));
        // selectedIndex 0 picks the kg suffix; any other value picks lb.
        fatView.setValue("" + fatWeight + (physiqueData.selectedIndex == 0 ?
            holderRef.getContext().getString(R.string.universal_unit_abridgeKg) : holderRef.getContext().getString(R.string.universal_unit_abridgeLb)));
        muscleView.setValue("" + muscleWeight + (physiqueData.selectedIndex == 0 ?
            holderRef.getContext().getString(R.string.universal_unit_abridgeKg) : holderRef.getContext().getString(R.string.universal_unit_abridgeLb)));

        // calculate lean mass index and fat rate, get body type
        int gender = physiqueData.lineCount;
        // targetValue is divided by 100 to give height in metres, so 175 becomes 1.75. lineCount
        // is what gets passed as the gender argument.
        double bodyHeightM = (double) physiqueData.targetValue / 100.0;
        // Lean mass is the non-fat share of the weight: weight 70 and fatRate 20 give 0.80 * 70 =
        // 56.
        double muscle = (100.0f - fatRate) * 0.01 * bodyHeight;
        // Lean mass over height squared, truncated: 56 / (1.75 * 1.75) = 18.28 becomes 18. A
        // targetValue of 0 makes a positive lean mass divide to Infinity, which the cast turns
        // into Integer.MAX_VALUE.
        int bodyR = (int) (muscle / (bodyHeightM * bodyHeightM));
        int bodyFatR = (int) fatRate;

        // This default is kept when getBodyType returns a value outside 0 to 8.
        int fitnessResId = R.string.universal_group_physicalFitness;
        switch (FormatUtils.getBodyType(gender, bodyR, bodyFatR)) {
            case 0:
                fitnessResId = R.string.universal_activityData_tooThin;
                break;
            case 1:
                fitnessResId = R.string.universal_activityData_recessiveObesity;
                break;
            case 2:
                fitnessResId = R.string.universal_activityData_lackOfTraining;
                break;
            case 3:
                fitnessResId = R.string.universal_activityData_bodybuilding;
                break;
            case 4:
                fitnessResId = R.string.universal_activityData_fatBody;
                break;
            case 5:
                fitnessResId = R.string.universal_activityData_athletic;
                break;
            case 6:
                fitnessResId = R.string.universal_activityData_generallyThin;
                break;
            case 7:
                fitnessResId = R.string.universal_activityData_generallyFat;
                break;
            case 8:
                fitnessResId = R.string.universal_activityData_normalPosture;
                break;
            default:
                break;
        }
        // Only rateView gets the body type. scoreView and postureView keep what they already show
        // while a point is selected.
        rateView.setValue(holderRef.getContext().getString(fitnessResId));
    }

    @Override
    public void onNothingSelected() {
        // values must hold at least six strings, in the same order as the constructor's six views.
        weightView.setValue(physiqueData.values[0]);
        fatView.setValue(physiqueData.values[1]);
        muscleView.setValue(physiqueData.values[2]);
        rateView.setValue(physiqueData.values[3]);
        scoreView.setValue(physiqueData.values[4]);
        postureView.setValue(physiqueData.values[5]);
    }
}
