/*
 * Each click flips showV, sets btnSettings to half alpha when hidden and full alpha when shown,
 * then has the chart apply the new flag.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

/** 隱藏 or 顯示第四組數據 */
public class WtTestFourthViewAlphaClickListener implements View.OnClickListener { public final wtTestActivity activity; public WtTestFourthViewAlphaClickListener(wtTestActivity a) { activity = a; }
    @Override public void onClick(View v) {
        if (activity.showV){
            activity.showV = false;
            activity.btnSettings.setAlpha(0.5f);
        } else {
            activity.showV = true;
            activity.btnSettings.setAlpha(1f);
        }
        // Called after the flag changes, so the chart reads the new value.
        wtTestActivity.updateChartVisibility(activity);
    }
}
