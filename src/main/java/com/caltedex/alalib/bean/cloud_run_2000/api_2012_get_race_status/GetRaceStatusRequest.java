/*
 * Packs a token and a raceIndex string into a race-status request; either can be replaced after
 * construction through its setter.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2012_get_race_status;

import com.caltedex.alalib.bean.base.BaseRequest;

public class GetRaceStatusRequest extends BaseRequest {
    public String token;
    public String raceIndex;

    /**
     * Declaring this constructor removes the implicit no-argument one, so callers must pass both
     * values.
     */
    public GetRaceStatusRequest(String token, String raceIndex) {
        this.token = token;
        this.raceIndex = raceIndex;
    }

    public String getRaceIndex() {
        return raceIndex;
    }

    public String getToken() {
        return token;
    }

    public void setRaceIndex(String raceIndex) {
        this.raceIndex = raceIndex;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
