/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil:MPAndroidChart), which is not served here.
 * Only the members the app calls, under their real names; drawing is kept simple.
 */
package com.github.mikephil.charting.animation;

/** Animation phases; the stand-in does not animate, so both stay 1. */
public class ChartAnimator {
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public float getPhaseY() {
        return mPhaseY;
    }

    public float getPhaseX() {
        return mPhaseX;
    }
}
