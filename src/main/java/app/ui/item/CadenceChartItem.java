/*
 * Renders a cadence scatter chart from per-sample values. convert first chooses the title and unit
 * from the sport type code and shows a placeholder reading. When values exist, it clears every
 * data set and re-adds each value at its index. It then passes the min and max entries the chart
 * collected during adding on to its renderer. Finally it installs an x-axis formatter, a time
 * marker and a selection listener, all built from the same resolution, and turns zooming off.
 */
package app.ui.item;

import com.github.mikephil.charting.data.ScatterData;
import android.content.Context;
import android.text.TextUtils;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaCadenceChart;
import com.caltedex.alaui.chart.marker.AlaTimeMarker;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chart.axis.ScaledAxisFormatter;
import app.text.StringFormats;

import java.util.List;

public class CadenceChartItem extends BaseItem {
    /**
     * Passed to both the axis formatter and the time marker, so axis labels and marker text scale
     * x indices the same way.
     */
    public int resolution = 3;

    public String type;
    public List<Float> cadenceValues;
    /**
     * Rewritten by convert for each known sport code and used in the placeholder text. The
     * selection listener also receives this item.
     */
    public String unitLabel = "";
    /**
     * -1 means no override, and the chart keeps its own maximum.
     */
    public double cadenceMax = -1;

    public static class CadenceChartProvider extends BaseBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_cadence_chart;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            CadenceChartItem item = (CadenceChartItem) o;
            AlaCadenceChart chart = baseViewHolder.getView(R.id.cadence_chart);
            Context context = baseViewHolder.itemView.getContext();

            String sportType = item.type;
            // A null or empty type skips the title, unit and placeholder. A code other than 1, 2,
            // 4, 6 or 7 keeps the layout's title and whatever unitLabel the item already had.
            if (!TextUtils.isEmpty(sportType))
            {
                switch (sportType)
                {
                    case "2":
                        baseViewHolder.setText(R.id.tv_title, R.string.universal_activityData_CyclingCadence);
                        item.unitLabel = context.getString(R.string.universal_unit_rpm);
                        break;
                    case "4":
                        baseViewHolder.setText(R.id.tv_title, R.string.universal_activityData_swimCadence);
                        item.unitLabel = context.getString(R.string.universal_unit_rpm);
                        break;
                    case "7":
                        baseViewHolder.setText(R.id.tv_title, R.string.universal_activityData_stepCadence);
                        item.unitLabel = context.getString(R.string.universal_unit_spm);
                        break;
                    case "1":
                        baseViewHolder.setText(R.id.tv_title, R.string.universal_activityData_stepCadence);
                        item.unitLabel = context.getString(R.string.universal_unit_spm);
                        break;
                    case "6":
                        baseViewHolder.setText(R.id.tv_title, R.string.universal_activityData_rowCadence);
                        item.unitLabel = context.getString(R.string.universal_unit_rpm);
                        break;
                }
                // Placeholder reading with the unit, shown until a point is selected.
                baseViewHolder.setText(R.id.tv_value, "- -" + item.unitLabel);
            }
            if (item.cadenceValues != null) {
                chart.setType(sportType);
                if (item.cadenceMax != -1) {
                    chart.setCadenceMax(item.cadenceMax);
                }
                List<Float> cadenceValues = item.cadenceValues;
                int resolution = item.resolution;
                // Reset so that addEntry records extremes only from the values added below.
                chart.minEntry = null;
                chart.maxEntry = null;
                try {
                    // Clearing first stops points from an earlier binding of a recycled holder
                    // from piling up with the new ones.
                    for (int j = 0; j < ((ScatterData) chart.getData()).getDataSetCount(); j++) {
                        ((ScatterData) chart.getData()).getDataSetByIndex(j).clear();
                    }
                    for (int i = 0; i < cadenceValues.size(); i++) {
                        chart.addEntry(i, cadenceValues.get(i));
                    }
                    // the renderer draws the marks collected while adding the values
                    ((AlaCadenceChart.CadenceMarkerRenderer) chart.getRenderer()).minEntry = chart.minEntry;
                    ((AlaCadenceChart.CadenceMarkerRenderer) chart.getRenderer()).maxEntry = chart.maxEntry;
                    ((ScatterData) chart.getData()).notifyDataChanged();
                } catch (Exception e) {
                    StringFormats.logException(e, new StringBuilder("setCadence error: "));
                }
                chart.getXAxis().setValueFormatter(new ScaledAxisFormatter(resolution));
                chart.timeMarker = new AlaTimeMarker(chart.context);
                chart.timeMarker.setResolution(resolution);
                chart.setMarker(chart.timeMarker);
                chart.setOnChartValueSelectedListener(new ValueTextSelectListener(this, baseViewHolder, item));
                chart.setScaleEnabled(false);
                chart.setDoubleTapToZoomEnabled(false);
            }
        }
    }
}
