/*
 * Each tap flips isSaveEnabled. Both branches set lineChart and barChart to VISIBLE, so the charts
 * end up shown either way and only the flag differs.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class ToggleViewsClickListener implements View.OnClickListener {
    public final wtTestActivity activity;

    public ToggleViewsClickListener(wtTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSaveEnabled) {
            activity.lineChart.setVisibility(View.VISIBLE);
            activity.barChart.setVisibility(View.VISIBLE);
            activity.isSaveEnabled = false;
        } else {
            activity.lineChart.setVisibility(View.VISIBLE);
            activity.barChart.setVisibility(View.VISIBLE);
            activity.isSaveEnabled = true;
        }
    }
}
