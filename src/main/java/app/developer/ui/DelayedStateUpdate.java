/*
 * Runnable posted by ConnectStateListener two seconds after action 2. It stores the captured flag
 * in hasEnoughSamples, refreshes the list item at selectedIndex as read when it runs, hides the
 * loading view and resets the samples.
 */
package app.developer.ui;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class DelayedStateUpdate implements Runnable {
    public final wtTestActivity activity;
    public final boolean enabled;

    public DelayedStateUpdate(wtTestActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        activity.hasEnoughSamples = enabled;
        wtTestActivity.updateDeviceItem(activity, activity.selectedIndex);
        activity.showLoading(false);
        wtTestActivity.resetSamples(activity);
    }
}
