/*
 * Long-pressing sets the activity's mode to 1 and refreshes its views; returning true consumes the
 * event so no ordinary click follows.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatLongClickListener implements View.OnLongClickListener {
    private final BodyFatActivity activity;

    public BodyFatLongClickListener(BodyFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.mode = 1;
        activity.updateViewState();
        return true;
    }
}
