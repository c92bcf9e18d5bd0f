/*
 * Holds the parameters of a race-list query, all as strings: a token, sport mode, training type,
 * page number, page size and a serial number. Each field is public and also has a plain getter and
 * setter, so callers may set it either way, and nothing here checks or converts the values.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2002_get_race_list;

import com.caltedex.alalib.bean.base.BaseRequest;

public class GetRaceListRequest extends BaseRequest {

    public String token;

    public String sportMode;

    public String trainingType;

    /**
     * Page and page size stay text here, so a caller holding ints must convert them first, unlike
     * the int setters of GetRankDataRequest.
     */
    public String page;

    public String pageCounts;

    public String serialNumber;

    public String getToken() {
        return token;
    }

    public String getSportMode() {
        return sportMode;
    }

    public String getTrainingType() {
        return trainingType;
    }

    public String getPage() {
        return page;
    }

    public String getPageCounts() {
        return pageCounts;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSportMode(String sportMode) {
        this.sportMode = sportMode;
    }

    public void setTrainingType(String trainingType) {
        this.trainingType = trainingType;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageCounts(String pageCounts) {
        this.pageCounts = pageCounts;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
