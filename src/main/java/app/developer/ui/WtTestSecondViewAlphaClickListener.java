/*
 * Each click flips showY, sets btnPause to half alpha when hidden and full alpha when shown, then
 * has the chart apply the new flag.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

/** 隱藏 or 顯示第二組數據 */
public class WtTestSecondViewAlphaClickListener implements View.OnClickListener { public final wtTestActivity activity; public WtTestSecondViewAlphaClickListener(wtTestActivity a) { activity = a; }
    @Override public void onClick(View v) {
        if (activity.showY){
            activity.showY = false;
            activity.btnPause.setAlpha(0.5f);
        } else {
            activity.showY = true;
            activity.btnPause.setAlpha(1f);
        }
        // Called after the flag changes, so the chart reads the new value.
        wtTestActivity.updateChartVisibility(activity);
    }
}
