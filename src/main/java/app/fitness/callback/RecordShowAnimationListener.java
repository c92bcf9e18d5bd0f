/*
 * Animation listener that makes finishButton visible as the animation starts. When it ends, it
 * plays the activity's fadeOut animation on the same button, so the two run back to back.
 */
package app.fitness.callback;

import android.view.View;
import android.view.animation.Animation;

import pack.caltedex.fitness.activity.RecordActivity;

public class RecordShowAnimationListener implements Animation.AnimationListener {
    public final RecordActivity recordActivity;

    public RecordShowAnimationListener(RecordActivity activity) {
        this.recordActivity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) { recordActivity.finishButton.setVisibility(View.VISIBLE); }

    @Override
    public void onAnimationEnd(Animation animation) { recordActivity.finishButton.startAnimation(recordActivity.fadeOut); }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
