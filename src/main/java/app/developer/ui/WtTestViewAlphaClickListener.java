/*
 * Each click flips showX, sets btnCopy to half alpha when hidden and full alpha when shown, then
 * has the chart apply the new flag.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

/** 隱藏 or 顯示第一組數據 */
public class WtTestViewAlphaClickListener implements View.OnClickListener { public final wtTestActivity activity; public WtTestViewAlphaClickListener(wtTestActivity a) { activity = a; }
    @Override public void onClick(View v) {
        if (activity.showX){
            activity.showX = false;
            activity.btnCopy.setAlpha(0.5f);
        } else {
            activity.showX = true;
            activity.btnCopy.setAlpha(1f);
        }
        // Called after the flag changes, so the chart reads the new value.
        wtTestActivity.updateChartVisibility(activity);
    }
}
