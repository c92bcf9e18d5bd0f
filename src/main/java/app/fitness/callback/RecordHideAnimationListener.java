/*
 * Animation listener that sets recordActivity.finishButton to GONE when the animation ends, so the
 * button stops taking layout space and touches. Start and repeat do nothing.
 */
package app.fitness.callback;

import android.view.View;
import android.view.animation.Animation;

import pack.caltedex.fitness.activity.RecordActivity;

public class RecordHideAnimationListener implements Animation.AnimationListener {
    public final RecordActivity recordActivity;

    public RecordHideAnimationListener(RecordActivity activity) {
        this.recordActivity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        recordActivity.finishButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
