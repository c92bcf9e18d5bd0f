/*
 * Pins a RingProgress at its final drawing once the animator that grows it stops, whether it runs
 * out or is cancelled.
 */
package app.widget.ringprogress;

import android.animation.Animator;

import com.caltedex.alaui.widget.ring_progress.RingProgress;

/**
 * Leaves the rings of a RingProgress fully drawn when its animator ends or is cancelled.
 */
public class RingProgressAnimatorListener implements Animator.AnimatorListener {
    public RingProgress ringProgress;

    public RingProgressAnimatorListener(RingProgress ringProgress) {
        this.ringProgress = ringProgress;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Setting the fraction to 1 and invalidating makes the next draw show every ring at its
        // full progress.
        ringProgress.animatedFraction = 1f;
        ringProgress.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation ends in the same drawn state as a finished one, so stopping it
        // early never leaves rings part drawn.
        ringProgress.animatedFraction = 1f;
        ringProgress.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
