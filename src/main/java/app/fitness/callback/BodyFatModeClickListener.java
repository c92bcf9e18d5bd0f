/*
 * Sets the body-fat activity's mode to 3 on any click and has the activity redraw its views for
 * that mode through updateViewState.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatModeClickListener implements View.OnClickListener {

    public final BodyFatActivity activity;

    public BodyFatModeClickListener(BodyFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mode = 3;
        this.activity.updateViewState();
    }
}
