/*
 * Result of creating a race: the race index and a host flag as a string, with getters only.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2004_create_race;

import com.caltedex.alalib.bean.base.Info;

public class CreateRaceInfo extends Info {

    public String raceIndex;

    public String isRaceHost;

    public String getIsRaceHost() {
        return isRaceHost;
    }

    public String getRaceIndex() {
        return raceIndex;
    }

}
