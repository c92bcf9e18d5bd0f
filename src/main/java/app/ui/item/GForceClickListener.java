package app.ui.item;

import android.content.Context;
import android.view.View;

import com.caltedex.alaui.chart.AlaLineChart;

/**
 * Toggles the Z series, visible[2], and shows its button at half opacity while the series is
 * hidden.
 */
public class GForceClickListener implements View.OnClickListener {

    public final AlaLineChart chart;
    public final GForceData gForceData;
    public final Context context;
    public final GForceData.GForceHolder selectedHolder;

    public GForceClickListener(
        GForceData.GForceHolder holder,
        GForceData data,
        AlaLineChart lineChart,
        Context context
    ) {
        this.selectedHolder = holder;
        this.gForceData = data;
        this.chart = lineChart;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (gForceData.visible[2]) {
            gForceData.visible[2] = false;
            v.setAlpha(0.5f);
        } else {
            gForceData.visible[2] = true;
            v.setAlpha(1f);
        }
        // The LineData is rebuilt from the stored entries so the new flags take effect. The alpha is
        // set on the clicked view, so it is the button of this card.
        chart.setData(selectedHolder.createLineData(context, gForceData.entriesX, gForceData.entriesY, gForceData.entriesZ, gForceData.entriesE, gForceData.visible));
        chart.setGForceInvalidate(gForceData.labelDate);
    }
}
