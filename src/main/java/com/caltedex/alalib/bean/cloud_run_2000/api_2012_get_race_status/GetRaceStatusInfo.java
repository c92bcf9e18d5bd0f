/*
 * Holds the raceStatus and totalRaceMan values as public strings, readable directly or through the
 * two getters.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2012_get_race_status;

import com.caltedex.alalib.bean.base.Info;

public class GetRaceStatusInfo extends Info {
    public String raceStatus;
    public String totalRaceMan;

    public String getRaceStatus() {
        return raceStatus;
    }

    public String getTotalRaceMan() {
        return totalRaceMan;
    }
}
