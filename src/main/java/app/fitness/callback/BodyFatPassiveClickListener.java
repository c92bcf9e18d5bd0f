/*
 * View click handler that does nothing: its onClick body is empty and it has no other effect.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatPassiveClickListener implements View.OnClickListener {
    public BodyFatPassiveClickListener(BodyFatActivity activity) {
    }

    @Override
    public void onClick(View v) {}
}
