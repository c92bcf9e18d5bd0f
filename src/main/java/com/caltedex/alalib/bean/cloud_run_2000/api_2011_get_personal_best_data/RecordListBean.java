/*
 * Groups a user's records into two lists: per-map records that pair a map ID with a duration in
 * seconds, and single records that pair medals with a number. Both nested classes have getters
 * only, so their values are set through the public fields.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2011_get_personal_best_data;

import java.util.List;

public class RecordListBean {

    public List<MapRecordsBean> mapRecords;

    public List<SingleRecordsBean> singleRecords;

    public List<MapRecordsBean> getMapRecords() {
        return mapRecords;
    }

    public List<SingleRecordsBean> getSingleRecords() {
        return singleRecords;
    }

    public static class MapRecordsBean {

        public String mapId;

        /**
         * Seconds are a string, so 125 seconds arrives as "125" and must be parsed before it can
         * be shown as 2:05.
         */
        public String durationSeconds;

        public String getMapId() {
            return mapId;
        }

        public String getDurationSeconds() {
            return durationSeconds;
        }
    }

    public static class SingleRecordsBean {

        public String medals;

        public String number;

        public String getMedals() {
            return medals;
        }

        public String getNumber() {
            return number;
        }
    }
}
