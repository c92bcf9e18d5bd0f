/*
 * Pushes each frame of a heart-rate animation to the dashboard view.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import pack.caltedex.fitness.widget.custom.HrDashboard;

public class HrAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final HrDashboard dashboard;

    public HrAnimatorListener(HrDashboard hrDashboard) {
        this.dashboard = hrDashboard;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as one made with ofInt does; any other type
        // fails this cast.
        int value = (Integer) valueAnimator.getAnimatedValue();
        dashboard.setHr(value);
    }
}
