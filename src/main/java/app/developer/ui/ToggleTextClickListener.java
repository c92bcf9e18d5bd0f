package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

public class ToggleTextClickListener implements View.OnClickListener {
    public final wtTestActivity activity;

    public ToggleTextClickListener(wtTestActivity activity) {
        this.activity = activity;
    }

    /**
     * The log buffer is cleared and given a fresh header on every click, whether logging starts or
     * stops.
     */
    @Override
    public void onClick(View v) {
        activity.writeLogHeader();
        if (activity.isLogging) {
            activity.isLogging = false;
            // The button text switches with isLogging to match the new state.
            activity.btnRefresh.setText(activity.getString(2131755138));
        } else {
            activity.isLogging = true;
            activity.btnRefresh.setText(activity.getString(2131755137));
        }
    }
}
