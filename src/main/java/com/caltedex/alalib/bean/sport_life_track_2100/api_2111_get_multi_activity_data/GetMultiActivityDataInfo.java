/*
 * Carries the result of the multi-activity query, a list of AlaFile entries read from the JSON key
 * "activities".
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2111_get_multi_activity_data;

import com.caltedex.alalib.bean.base.Info;
import com.caltedex.alalib.bean.file.AlaFile;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMultiActivityDataInfo extends Info {
    @SerializedName("activities")
    public List<AlaFile> activities;

    public List<AlaFile> getActivities() {
        return activities;
    }
}
