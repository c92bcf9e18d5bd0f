/*
 * Carries ranking results: the caller's own rank, name and medal count as strings, two lists of
 * RankListBean rows and a list of RankHistoryBean entries. Only getters exist, so values are
 * written through the public fields.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2010_get_rank_data;

import com.caltedex.alalib.bean.base.Info;

import java.util.List;

public class GetRankDataInfo extends Info {
    public String selfRank;

    public String selfName;

    public String selfMedals;

    public List<RankListBean> rankList;

    public List<RankListBean> accRankList;

    public List<RankHistoryBean> rankHistory;

    public String getSelfRank() {
        return selfRank;
    }

    public String getSelfName() {
        return selfName;
    }

    public String getSelfMedals() {
        return selfMedals;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public List<RankListBean> getAccRankList() {
        return accRankList;
    }

    public List<RankHistoryBean> getRankHistory() {
        return rankHistory;
    }
}
