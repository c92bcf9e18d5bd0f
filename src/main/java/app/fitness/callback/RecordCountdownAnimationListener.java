/*
 * Runs a countdown by replaying one animation on unitView, using recordActivity.maxPages as the
 * counter. Each start hides the start button and shows the current count.
 */
package app.fitness.callback;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import pack.caltedex.fitness.activity.RecordActivity;

public class RecordCountdownAnimationListener implements Animation.AnimationListener {
    public final RecordActivity recordActivity;

    public RecordCountdownAnimationListener(RecordActivity activity) {
        this.recordActivity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        recordActivity.startButton.setVisibility(View.GONE);
        recordActivity.unitView.setText(String.valueOf(recordActivity.maxPages));
        recordActivity.unitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The counter is decremented at each end, and while it stays above 0 the same animation
        // restarts 100 ms later.
        if(--recordActivity.maxPages > 0){new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recordActivity.unitView.startAnimation(animation);
            }
        }, 100);}else{
            // At zero the counter view is hidden, state 1 is applied and maxPages goes back to 3.
            // Starting from 3, the views show 3, 2, 1.
            recordActivity.unitView.setVisibility(View.INVISIBLE);
            recordActivity.updateState(1);
            recordActivity.maxPages = 3;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
