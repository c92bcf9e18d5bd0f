/*
 * Holds one page of sport entries and a total count on top of BaseResponseV1.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list;

import com.caltedex.alalib.bean.base.BaseResponseV1;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSportListResponse extends BaseResponseV1 {

    /**
     * Gson fills this list from the JSON key "info"; a response without that key leaves it null.
     */
    @SerializedName("info")
    public List<SportListInfo> sportListInfoList;

    public List<SportListInfo> getSportListInfoList() {
        return sportListInfoList;
    }


    public int totalCounts;

    public int getTotalCounts() {
        return totalCounts;
    }
}
