/*
 * Gives a view a click listener whose onClick does nothing, so clicks are ignored.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatNoopClickListener implements View.OnClickListener {
    public BodyFatNoopClickListener(BodyFatActivity activity) {
    }

    @Override
    public void onClick(View v) {}
}
