/*
 * Each click flips showZ, sets btnResume to half alpha when hidden and full alpha when shown, then
 * has the chart apply the new flag.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

/** 隱藏 or 顯示第三組數據 */
public class WtTestThirdViewAlphaClickListener implements View.OnClickListener { public final wtTestActivity activity; public WtTestThirdViewAlphaClickListener(wtTestActivity a) { activity = a; }
    @Override public void onClick(View v) {
        if (activity.showZ){
            activity.showZ = false;
            activity.btnResume.setAlpha(0.5f);
        } else {
            activity.showZ = true;
            activity.btnResume.setAlpha(1f);
        }
        // Called after the flag changes, so the chart reads the new value.
        wtTestActivity.updateChartVisibility(activity);
    }
}
