/*
 * Shapes the reply of the race-list query: BaseInfoResponse is bound to the nested
 * GetRaceListInfo, which carries a list of RaceListBean entries and a total count.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2002_get_race_list;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.Info;

import java.util.List;

public class GetRaceListResponse extends BaseInfoResponse<GetRaceListResponse.GetRaceListInfo> {

    public static class GetRaceListInfo extends Info {

        public List<RaceListBean> raceList;

        /**
         * The total count is a string, so a caller must parse it before comparing it with the list
         * size.
         */
        public String totalCounts;

        public List<RaceListBean> getRaceList() {
            return raceList;
        }

        public String getTotalCounts() {
            return totalCounts;
        }

        public void setRaceList(List<RaceListBean> raceList) {
            this.raceList = raceList;
        }

        public void setTotalCounts(String totalCounts) {
            this.totalCounts = totalCounts;
        }
    }
}
