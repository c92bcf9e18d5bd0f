/*
 * Strava link state, starting off and not valid.
 */
package com.caltedex.alalib.bean.user_1000.v1.user_info;

import java.io.Serializable;

public class ThirdPartyAgencyBean implements Serializable {

    /**
     * 1:  On
     * 0:  Off
     */
    public int strava = 0;
    public boolean stravaValid = false;

    public boolean isStravaOn(){
        return (strava == 1);
    }

    public boolean isStravaValid() {
        return stravaValid;
    }

    /**
     * The int on-flag and the boolean valid flag both come from one argument, so they stay in step
     * when set through this method.
     */
    public void setStrava(boolean stravaValid) {
        strava = (stravaValid ? 1 : 0);
        this.stravaValid = stravaValid;
    }
}
