/*
 * Feeds each animator frame into the RingProgress and asks it to redraw.
 */
package app.widget.ringprogress;

import android.animation.ValueAnimator;

import com.caltedex.alaui.widget.ring_progress.RingProgress;

/**
 * Grows the rings of a RingProgress with its animator's value (0 to 1).
 */
public class RingProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public RingProgress ringProgress;

    public RingProgressUpdateListener(RingProgress ringProgress) {
        this.ringProgress = ringProgress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built with float values; other value types throw
        // ClassCastException here.
        ringProgress.animatedFraction = (float) animation.getAnimatedValue();
        ringProgress.invalidate();
    }
}
