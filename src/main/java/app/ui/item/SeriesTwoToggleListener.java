/*
 * Click handler that turns the second chart series on or off in the owner's shared visible array.
 * It dims or restores the clicked view to match, then rebuilds the chart data from the owner's
 * four entry lists and redraws the chart.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;

import com.caltedex.alaui.chart.AlaLineChart;

public class SeriesTwoToggleListener implements View.OnClickListener {
    public final GForceData.GForceHolder labels;
    public final GForceData owner;
    public final AlaLineChart chart;
    public final Context context;

    public SeriesTwoToggleListener(GForceData.GForceHolder holder, GForceData owner, AlaLineChart chart, Context context) {
        this.labels = holder;
        this.owner = owner;
        this.chart = chart;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Index 1 of the array is the flag that createLineData reads for this series. An alpha of
        // 0.5 marks the series as hidden.
        if (owner.visible[1]) {
            owner.visible[1] = false;
            view.setAlpha(0.5f);
        } else {
            owner.visible[1] = true;
            view.setAlpha(1f);
        }

        // The whole data set is rebuilt with the current flags, so every other series keeps its
        // present state.
        chart.setData(labels.createLineData(context, owner.entriesX, owner.entriesY, owner.entriesZ, owner.entriesE, owner.visible));
        chart.setGForceInvalidate(owner.labelDate);
    }
}
