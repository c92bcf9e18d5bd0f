/*
 * Toggles the metrics panel on the body-fat screen. Step 0 becomes 1 with the panel shown, step 1
 * becomes 0 with it hidden, and the shareIcon label changes to match.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatToggleClickListener implements View.OnClickListener {

    public final BodyFatActivity activity;

    public BodyFatToggleClickListener(BodyFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int step = this.activity.step;
        // Any step other than 0 or 1 falls through with nothing changed.
        if (step != 0) {
            if (step == 1) {
                this.activity.step = 0;
                this.activity.shareIcon.setText(this.activity.getString(2131755187));
                this.activity.metricsLayout.setVisibility(View.GONE);
            }
        } else {
            this.activity.step = 1;
            this.activity.shareIcon.setText(this.activity.getString(2131755188));
            this.activity.metricsLayout.setVisibility(View.VISIBLE);
        }
    }
}
