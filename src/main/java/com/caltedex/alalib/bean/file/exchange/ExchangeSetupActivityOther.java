/*
 * Serializable set of activity options kept as strings, where "1" and "0" are the flag texts. The
 * getters turn them into typed values, each with its own default for missing input.
 */
package com.caltedex.alalib.bean.file.exchange;

import android.text.TextUtils;

import java.io.Serializable;

public class ExchangeSetupActivityOther implements Serializable {
    public static final String TRUE = "1", FALSE = "0";

    public String nextRestLap;
    public String autoPause;
    public String autoScreen;
    public String gpsSensorSwitch;
    public String autoScreenSeconds;
    public String touchLock;

    /**
     * Null or non-numeric text, for example "abc", makes Integer.valueOf throw, and the method
     * then returns 3.
     */
    public int getAutoScreenSeconds() {
        try {
            return Integer.valueOf(autoScreenSeconds);
        } catch (Exception e) {
            return 3;
        }
    }


    /**
     * Null or empty counts as off. Any other text except "0", such as "1" or "2", counts as on.
     * The next three flags use the same rule.
     */
    public boolean isAutoPause() {
        return !TextUtils.isEmpty(autoPause) && !autoPause.equals(FALSE);
    }

    public boolean isAutoScreen() {
        return !TextUtils.isEmpty(autoScreen) && !autoScreen.equals(FALSE);
    }

    public boolean isGpsSensorSwitch() {
        return !TextUtils.isEmpty(gpsSensorSwitch) && !gpsSensorSwitch.equals(FALSE);
    }

    public boolean isNextRestLap() {
        return !TextUtils.isEmpty(nextRestLap) && !nextRestLap.equals(FALSE);
    }

    /**
     * This reverses the default of the other flags. Null or empty counts as on, and otherwise only
     * exactly "1" does, so "0" or "2" gives false.
     */
    public boolean isTouchLock() {
        return TextUtils.isEmpty(touchLock) || touchLock.equals(TRUE);
    }
}
