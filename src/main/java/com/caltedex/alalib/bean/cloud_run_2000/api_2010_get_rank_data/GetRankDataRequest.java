/*
 * Collects the parameters of a ranking query: season month, rank type, query type, map ID and
 * paging. Rank type and query type take the string codes of the class constants. Page and page
 * size are stored as strings but handed to and from callers as ints, converted in both directions.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2010_get_rank_data;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

/**
 * 获取排名数据接口
 */
public class GetRankDataRequest extends BaseTokenRequest{
    /**
     * 常规赛季
     */
    public static final String TYPE_REGULAR_SEASON = "1";

    /**
     * 距离赛
     */
    public static final String TYPE_DISTANCE = "2";

    /**
     * 累计爬升赛
     */
    public static final String TYPE_ALTITUDE = "3";

    /**
     * 历年排名
     */
    public static final String TYPE_PAST_RANK = "4";

    /**
     * 查询自己的排名
     */
    public static final String QUREY_SELF = "1";

    /**
     * 总前50名排名列表
     */
    public static final String QUERY_TOP_50 = "2";

    /**
     * 活动赛季
     */
    public String month;

    /**
     * 排名类型
     */
    public String rankType;

    /**
     * 查询类型
     * 1 - 自己
     * 2 - 总前50名排名列表
     */
    public String queryType;

    /**
     * 地图ID
     */
    public String mapId;

    /**
     * 页码
     */
    public String page;

    /**
     * 每页条目数
     */
    public String pageCounts;

    public String getMonth() {
        return month;
    }

    /**
     * 无法解析时返回0
     */
    public int getPage() {
        // Integer.valueOf parses the text and the result unboxes to int; any failure, such as
        // null, "abc" or "3000000000" beyond the int range, lands in the catch and yields 0, so an
        // unset page reads as 0.
        try {
            return Integer.valueOf(page);
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * 无法解析时返回0
     */
    public int getPageCounts() {
        // Same parsing as getPage: "20" gives 20, and null gives 0.
        try {
            return Integer.valueOf(pageCounts);
        }catch (Exception e){
            return 0;
        }
    }

    public String getQueryType() {
        return queryType;
    }

    public String getRankType() {
        return rankType;
    }

    public String getMapId() {
        return mapId;
    }

    /**
     * The int is stored as its decimal text, so setPageCounts(20) followed by getPageCounts()
     * returns 20 again.
     */
    public void setPageCounts(int pageCounts) {
        this.pageCounts = String.valueOf(pageCounts);
    }

    public void setPage(int page) {
        this.page = String.valueOf(page);
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }
}
