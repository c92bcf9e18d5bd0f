/*
 * Asks for personal best data of one best type, given as a string; anything else is inherited from
 * BaseTokenRequest.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2011_get_personal_best_data;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

public class GetPersonalBestDataRequest extends BaseTokenRequest {

    /**
     * 最佳成绩类型
     */
    public String bestType;

    public String getBestType() {
        return bestType;
    }

    public void setBestType(String bestType) {
        this.bestType = bestType;
    }
}
