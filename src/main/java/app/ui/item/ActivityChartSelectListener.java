/*
 * Fills six circle views under a weekly body-composition line chart when the user picks a point or
 * clears the pick. Clearing restores the summary strings kept in the item's values array. Picking
 * reads the row at the highlighted x index and shows weight, fat and muscle in kilograms or
 * pounds, chosen by the item's mode. It also derives a lean index from that row and the item's
 * height, then maps FormatUtils.getBodyType to a physique label.
 */
package app.ui.item;

import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.util.FormatUtils;
public class ActivityChartSelectListener implements OnChartValueSelectedListener {

    /**
     * These are the six views that TrackDataHeartRateItem binds from view_0 to view_5; metricView4
     * and metricView5 change only when the selection is cleared.
     */
    public final CircleDataView heightView, fatView, muscleView, physiqueView, metricView4, metricView5;
    public final TrackDataHeartRateItem.TrackDataHeartRateProvider provider;
    public final TrackDataHeartRateItem trackItem;

    public ActivityChartSelectListener(TrackDataHeartRateItem.TrackDataHeartRateProvider provider, TrackDataHeartRateItem trackItem, CircleDataView heightView, CircleDataView fatView, CircleDataView muscleView,
                                       CircleDataView physiqueView, CircleDataView metricView4, CircleDataView metricView5) {
        this.provider = provider;
        this.trackItem = trackItem;
        this.heightView = heightView;
        this.fatView = fatView;
        this.muscleView = muscleView;
        this.physiqueView = physiqueView;
        this.metricView4 = metricView4;
        this.metricView5 = metricView5;
    }

    @Override
    public void onNothingSelected() {
        // Every view reverts to its precomputed string, so values must hold at least six entries.
        heightView.setValue(trackItem.values[0]);
        fatView.setValue(trackItem.values[1]);
        muscleView.setValue(trackItem.values[2]);
        physiqueView.setValue(trackItem.values[3]);
        metricView4.setValue(trackItem.values[4]);
        metricView5.setValue(trackItem.values[5]);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The highlight x, truncated to int, is used as the row index, so chart x values must
        // match row positions; a missing key makes parseFloat throw on null.
        float weightHeightData = Float.parseFloat(trackItem.rows.get((int) h.getX()).get("bodyHeightWeek"));
        float weightFatData = Float.parseFloat(trackItem.rows.get((int) h.getX()).get("fatWeightWeek"));
        float weightMuscleData = Float.parseFloat(trackItem.rows.get((int) h.getX()).get("muscleWeightWeek"));
        float weightFatPercentData = Float.parseFloat(trackItem.rows.get((int) h.getX()).get("fatRateWeek"));
        // mode 0 shows kilograms, any other mode pounds
        heightView.setValue(trackItem.mode == 0 ?
                weightHeightData + provider.getContext().getString(R.string.universal_unit_abridgeKg) :
                String.format("%.2f", weightHeightData * 2.200000047683716)
                        + provider.getContext().getString(R.string.universal_unit_abridgeLb));
        // In pound mode 70 kg becomes 70 × 2.2 = 154.00, with two decimals in the default locale;
        // in kilogram mode the raw float string such as "70.0" is shown.
        fatView.setValue(trackItem.mode == 0 ?
                weightFatData + provider.getContext().getString(R.string.universal_unit_abridgeKg) :
                String.format("%.2f", weightFatData * 2.200000047683716)
                        + provider.getContext().getString(R.string.universal_unit_abridgeLb));
        muscleView.setValue(trackItem.mode == 0 ?
                weightMuscleData + provider.getContext().getString(R.string.universal_unit_abridgeKg) :
                String.format("%.2f", weightMuscleData * 2.200000047683716)
                        + provider.getContext().getString(R.string.universal_unit_abridgeLb));
        // fat-free mass index from weight, body fat percentage and height
        double heightMeters = trackItem.height / 100.0;
        // The cast truncates: 70 kg at 20% fat and 175 cm gives 0.8 × 70 / 3.0625 ≈ 18.28, which
        // becomes 18.
        int leanIndex = (int) ((100.0F - weightFatPercentData) * 0.01 * weightHeightData / (heightMeters * heightMeters));
        // Stays as the fallback label when getBodyType returns anything outside 0 to 8.
        int physiqueResId = R.string.universal_group_physicalFitness;
        // The fat percentage is truncated too, so 20.9 is passed as 20.
        switch (FormatUtils.getBodyType(trackItem.age, leanIndex, (int) weightFatPercentData)) {
            case 0:
                physiqueResId = R.string.universal_activityData_tooThin;
                break;
            case 1:
                physiqueResId = R.string.universal_activityData_recessiveObesity;
                break;
            case 2:
                physiqueResId = R.string.universal_activityData_lackOfTraining;
                break;
            case 3:
                physiqueResId = R.string.universal_activityData_bodybuilding;
                break;
            case 4:
                physiqueResId = R.string.universal_activityData_fatBody;
                break;
            case 5:
                physiqueResId = R.string.universal_activityData_athletic;
                break;
            case 6:
                physiqueResId = R.string.universal_activityData_generallyThin;
                break;
            case 7:
                physiqueResId = R.string.universal_activityData_generallyFat;
                break;
            case 8:
                physiqueResId = R.string.universal_activityData_normalPosture;
                break;
            default:
                break;
        }
        physiqueView.setValue(provider.getContext().getString(physiqueResId));
    }
}
