/*
 * Each click only calls wtTestActivity.resetSamples on the stored activity.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class WtTestStartClickListener implements View.OnClickListener { public final wtTestActivity activity; public WtTestStartClickListener(wtTestActivity a) { activity = a; }
    @Override public void onClick(View v){ wtTestActivity.resetSamples(activity); }
}
