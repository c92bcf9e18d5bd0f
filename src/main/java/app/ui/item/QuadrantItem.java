/*
 * Builds a four-quadrant scatter chart from paired x and y values split by two thresholds. On
 * bind, the binder counts the points in each quadrant, puts each point into the chart data set for
 * its quadrant, and draws one limit line per threshold. It then writes each quadrant's share as a
 * whole percent, along with both thresholds. The chart's existing data sets are cleared and reused
 * rather than replaced.
 */
package app.ui.item;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import androidx.core.content.ContextCompat;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.QuadrantChart;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chart.EntryXComparator;
import app.text.StringFormats;

public class QuadrantItem extends BaseItem{
    /**
     * Paired with yValues by index, so yValues must be at least as long as this list.
     */
    public List<Float> xValues;
    public List<Float> yValues;
    /**
     * A point that lies on a threshold counts as at or above it, so it falls in an upper or right
     * quadrant.
     */
    public float yThreshold;
    public float xThreshold;

    public QuadrantItem() {
    }

    public static class QuadrantItemConverter extends BaseBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_quadrant_chart;
        }

        @Override
        public void convert(BaseViewHolder holder, Object o) {
            QuadrantItem item = (QuadrantItem) o;
            List<Float> xValues = item.xValues;
            List<Float> yValues = item.yValues;
            // If either list is null, the row is left as it was.
            if (xValues != null && yValues != null) {
                QuadrantChart quadrantChart = holder.getView(R.id.quadrant_chart);

                List<Entry> entries = new ArrayList<>();
                // Slots are 0 upper right, 1 upper left, 2 lower left and 3 lower right; e.g. with
                // thresholds x 5 and y 10, (5, 10) goes to slot 0 and (4, 9) goes to slot 2.
                float[] quadrantCounts = new float[]{0f, 0f, 0f, 0f};
                for (int i=0; i < xValues.size(); i++) {
                    float x = xValues.get(i);
                    float y = yValues.get(i);
                    entries.add(new Entry(x, y));
                    if (y >= item.yThreshold) {
                        if (x >= item.xThreshold) {
                            quadrantCounts[0] += 1f;
                        } else {
                            quadrantCounts[1] += 1f;
                        }
                    } else {
                        if (x >= item.xThreshold) {
                            quadrantCounts[3] += 1f;
                        } else {
                            quadrantCounts[2] += 1f;
                        }
                    }
                }

                float xThreshold = item.xThreshold;
                float yThreshold = item.yThreshold;
                // Points are sorted by X with EntryXComparator before they are added, so each data
                // set receives its entries in X order.
                Collections.sort(entries, new EntryXComparator(quadrantChart));
                // The chart must already hold data with at least four data sets; clearing them
                // first keeps points from earlier binds from piling up.
                for (int i = 0; i < quadrantChart.getData().getDataSetCount(); i++) {
                    quadrantChart.getData().getDataSetByIndex(i).clear();
                }
                // each point goes to the data set of its quadrant (1 to 4)
                for (Entry entry : entries) {
                    float x = entry.getX();
                    float y = entry.getY();
                    // Quadrant numbers are the count slots plus one and use the same at-or-above
                    // rule, so data set index quadrant - 1 lines up with quadrantCounts.
                    int quadrant = y >= yThreshold ? (x >= xThreshold ? 1 : 2) : (x < xThreshold ? 3 : 4);
                    ((IScatterDataSet) quadrantChart.getData().getDataSetByIndex(quadrant - 1)).addEntry(new Entry(x, y));
                }
                LimitLine xLimitLine = new LimitLine(xThreshold, "");
                xLimitLine.setLineColor(ContextCompat.getColor(quadrantChart.getContext(), R.color.ala_text_title));
                // Old limit lines are removed first, so rebinding a row doesn't stack extra lines.
                quadrantChart.getXAxis().removeAllLimitLines();
                quadrantChart.getXAxis().addLimitLine(xLimitLine);
                LimitLine yLimitLine = new LimitLine(yThreshold, "");
                yLimitLine.setLineColor(ContextCompat.getColor(quadrantChart.getContext(), R.color.ala_text_title));
                quadrantChart.getAxisLeft().removeAllLimitLines();
                quadrantChart.getAxisLeft().addLimitLine(yLimitLine);
                // The data sets were changed in place, so the chart data is told to recompute.
                quadrantChart.getData().notifyDataChanged();
                quadrantChart.setScaleEnabled(false);
                quadrantChart.setDoubleTapToZoomEnabled(false);

                // Shares are truncated, e.g. 1 point of 3 gives 33, so the four shares may add up
                // to less than 100; an empty list gives 0/0, which is NaN and casts to 0.
                holder.setText(R.id.tv_value_1, StringFormats.joinValue(new StringBuilder(), (int)(quadrantCounts[0] / xValues.size() * 100f),"%"));
                holder.setText(R.id.tv_value_2, StringFormats.joinValue(new StringBuilder(), (int)(quadrantCounts[1] / xValues.size() * 100f), "%"));
                holder.setText(R.id.tv_value_3, StringFormats.joinValue(new StringBuilder(), (int)(quadrantCounts[2] / xValues.size() * 100f), "%"));
                holder.setText(R.id.tv_value_4, StringFormats.joinValue(new StringBuilder(), (int)(quadrantCounts[3] / xValues.size() * 100f), "%"));
                // Thresholds are shown as raw floats, e.g. 5.0.
                holder.setText(R.id.tv_value_x, String.valueOf(item.xThreshold));
                holder.setText(R.id.tv_value_y, String.valueOf(item.yThreshold));
            }
        }
    }
}
