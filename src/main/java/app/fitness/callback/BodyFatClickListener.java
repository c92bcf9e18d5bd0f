package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

/**
 * Takes a plain click on the result layout so it does not reach the views beneath; a long press
 * (BodyFatLongClickListener) opens the editing mode.
 */
public class BodyFatClickListener implements View.OnClickListener {
    public BodyFatClickListener(BodyFatActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
