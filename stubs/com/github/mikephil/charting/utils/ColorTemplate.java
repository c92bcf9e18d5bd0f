/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil:MPAndroidChart), which is not served here.
 * Only the members the app calls, under their real names; drawing is kept simple.
 */
package com.github.mikephil.charting.utils;

/** Colour constants. */
public class ColorTemplate {
    /** Marks a colour that is not set, so the data set's own colour is taken. */
    public static final int COLOR_SKIP = 0x00112233;

    /** Marks the absence of a colour. */
    public static final int COLOR_NONE = 0x00112234;
}
