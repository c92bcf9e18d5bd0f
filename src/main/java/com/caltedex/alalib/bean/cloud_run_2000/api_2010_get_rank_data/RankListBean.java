/*
 * One ranking row: rank number, participant name and ranked value, all kept as strings with plain
 * getters and setters. Because they are text, ordering rows by number needs parsing first, since
 * "10" sorts before "9" as a string.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2010_get_rank_data;

public class RankListBean {

    public String rankNum;

    public String raceManName;

    public String rankItemValue;

    public String getRankNum() {
        return rankNum;
    }

    public String getRaceManName() {
        return raceManName;
    }

    public String getRankItemValue() {
        return rankItemValue;
    }

    public void setRaceManName(String raceManName) {
        this.raceManName = raceManName;
    }

    public void setRankItemValue(String rankItemValue) {
        this.rankItemValue = rankItemValue;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }
}
