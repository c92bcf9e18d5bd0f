package com.caltedex.alalib.bean.cloud_run_2000.api_2010_get_rank_data;

/**
 * One element of GetRankDataInfo.rankHistory.
 */
public class RankHistoryBean {
    public String rank;
    public String time;
}
