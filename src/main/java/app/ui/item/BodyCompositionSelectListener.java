/*
 * Keeps the six circle views of a body-composition card in step with chart selection. With nothing
 * selected, the views show the six summary strings in data.values, in a fixed order. When a point
 * is selected, its x position picks a row of data.rowMaps. The row's strings are parsed into body
 * weight, fat weight, muscle weight and fat rate. The three weights are shown in kg or lb, and all
 * four values plus the height in data.spareDouble feed a physique label. On selection the fat rate
 * and score views keep whatever text they already had.
 */
package app.ui.item;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import android.content.Context;

import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

import app.util.FormatUtils;
public class BodyCompositionSelectListener implements OnChartValueSelectedListener {
    /**
     * Binder that supplies the Context used to look up unit and physique strings.
     */
    private final TrackDataCandleItem.TrackDataCandleBinder host;
    private final CircleDataView bodyWeightView, fatWeightView, muscleWeightView, physiqueView, fatRateView, scoreView;
    /**
     * Item that owns the summary strings, the per-point rows, the unit flag spareInt1, the height
     * spareDouble and spareInt2, which is passed to the body-type lookup.
     */
    private final TrackDataCandleItem data;

    public BodyCompositionSelectListener(TrackDataCandleItem.TrackDataCandleBinder host, TrackDataCandleItem data
            , CircleDataView bodyWeightView, CircleDataView fatWeightView, CircleDataView muscleWeightView, CircleDataView physiqueView, CircleDataView fatRateView, CircleDataView scoreView) {
        this.host = host;
        this.data = data;
        this.bodyWeightView = bodyWeightView;
        this.fatWeightView = fatWeightView;
        this.muscleWeightView = muscleWeightView;
        this.physiqueView = physiqueView;
        this.fatRateView = fatRateView;
        this.scoreView = scoreView;
    }

    @Override
    public void onNothingSelected() {
        bodyWeightView.setValue(data.values[0]);
        fatWeightView.setValue(data.values[1]);
        muscleWeightView.setValue(data.values[2]);
        physiqueView.setValue(data.values[3]);
        fatRateView.setValue(data.values[4]);
        scoreView.setValue(data.values[5]);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The highlight's x value, truncated to int, is the row index, so rowMaps must hold one
        // row per chart point. A missing key or non-numeric text makes parseFloat throw, and no
        // view is updated.
        float bodyWeight = Float.parseFloat(data.rowMaps.get((int) h.getX()).get("bodyHeightWeek"));
        float fatWeight = Float.parseFloat(data.rowMaps.get((int) h.getX()).get("fatWeightWeek"));
        float muscleWeight = Float.parseFloat(data.rowMaps.get((int) h.getX()).get("muscleWeightWeek"));
        float fatRate = Float.parseFloat(data.rowMaps.get((int) h.getX()).get("fatRateWeek"));

        // When spareInt1 is 0, the kg value is shown with Java's default float text. Any other
        // value converts to lb with two decimals, e.g. 70.0 times 2.2 gives "154.00" followed by
        // the lb unit.
        bodyWeightView.setValue(data.spareInt1 == 0 ? (bodyWeight + host.getContext().getString(R.string.universal_unit_abridgeKg)) : (String.format("%.2f", bodyWeight * (double) 2.2f) + host.getContext().getString(R.string.universal_unit_abridgeLb)));
        fatWeightView.setValue(data.spareInt1 == 0 ? (fatWeight + host.getContext().getString(R.string.universal_unit_abridgeKg)) : (String.format("%.2f", fatWeight * (double) 2.2f) + host.getContext().getString(R.string.universal_unit_abridgeLb)));
        muscleWeightView.setValue(data.spareInt1 == 0 ? (muscleWeight + host.getContext().getString(R.string.universal_unit_abridgeKg)) : (String.format("%.2f", muscleWeight * (double) 2.2f) + host.getContext().getString(R.string.universal_unit_abridgeLb)));

        Context context = host.getContext();
        // Dividing by 100 gives the height in the same scale as the squared term below. For
        // example, 175 becomes 1.75, so fat rate 20 and weight 70 give (80 × 0.01 × 70) / 3.0625 =
        // 18.28, truncated to 18.
        double height = data.spareDouble / 100.0;
        // lean body mass divided by the squared height
        int leanMassIndex = (int) ((100.0F - fatRate) * 0.01 * bodyWeight / (height * height));
        int physique = R.string.universal_group_physicalFitness;
        // The fat rate is truncated to int before the lookup. Results 0 to 8 each pick a label,
        // and any other result leaves the generic fitness-group string.
        switch (FormatUtils.getBodyType(data.spareInt2, leanMassIndex, (int) fatRate)) {
            case 0:
                physique = R.string.universal_activityData_tooThin;
                break;
            case 1:
                physique = R.string.universal_activityData_recessiveObesity;
                break;
            case 2:
                physique = R.string.universal_activityData_lackOfTraining;
                break;
            case 3:
                physique = R.string.universal_activityData_bodybuilding;
                break;
            case 4:
                physique = R.string.universal_activityData_fatBody;
                break;
            case 5:
                physique = R.string.universal_activityData_athletic;
                break;
            case 6:
                physique = R.string.universal_activityData_generallyThin;
                break;
            case 7:
                physique = R.string.universal_activityData_generallyFat;
                break;
            case 8:
                physique = R.string.universal_activityData_normalPosture;
                break;
            default:
                break;
        }
        physiqueView.setValue(context.getString(physique));
    }
}
