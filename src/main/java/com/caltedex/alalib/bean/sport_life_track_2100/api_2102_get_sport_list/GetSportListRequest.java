package com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

/**
 * Query for a page of the sport list. The target fields and searchWords are set only through their
 * setters, and neither constructor fills them in.
 */
public class GetSportListRequest extends BaseTokenRequest{
    /**
#名稱: TargetUserId
#為搜尋對象用戶
         */
    public String targetUserId;
    /**
     #為搜尋對象用戶所屬的隱私層級
     */
    public String targetUserPrivacy;
    /**
     * Group whose list is requested. It has a setter but no getter.
     */
    public String targetGroupId;
    /**
     #若有searchWords，則將其拆成單獨字詞[]，字段搜尋關連表詳參考資料庫文件
     #File Table:
     #FileInfo.Comment
     #ActivityInfoLayer PlayBackInfo.description
     #ActivityInfoLayer TagInfo.tree[].TagName
     #1:
     ####取出字段內容如範例: Group A, Group B, Challenge1
     ####用searchWords搜尋
     ####單獨字詞心跳, 搜尋結果為"有單獨字詞內容"的資料畫面，即會看到"心跳"中顯示"有220 bpm"的資料
     #2:
     ####用searchWords搜尋
     ####單獨字詞"2020/01/24", 搜尋結果為"2020/01/24"的資料
     #3:
     ####用searchWords搜尋 Group A, Group B, Challenge1
     ####會用起始時間
     */
    public String searchWords;

    /**
     #項目: 運動清單分頁類型
     #定義: 1=個人帳號運動清單分頁
     #定義: 2=小組帳號運動清單分頁
     #定義: 3=挑戰賽運動清單分頁
     #定義: 0=查看他{5}的分頁()
     #舉例: "1"
     #"2"
     #"3"
     */
    public String type;
    /**
     * Page index and the number of entries per page. Both start at 0 when the no-argument
     * constructor is used.
     */
    public int page;
    public int pageCounts;
    /**
     #項目: 運動資料列表起始時間
     #定義: 運動資料列表起始時間搜尋開始時間
     #舉例: "20200201154344"
     */
    public String filterStartTime;
    /**
     #項目: 運動資料列表結束時間
     #定義: 運動資料列表結束時間搜尋截止時間
     #舉例: "20200231154344"
     */
    public String filterEndTime;


    /**
     * Leaves every field at null or 0. The caller sets them afterwards.
     */
    public GetSportListRequest(){

    }
    /**
     * Sets the token, list type, paging and time window. Search and target fields stay null.
     */
    public GetSportListRequest(String token, String type, int page, int pageCounts, String filterStartTime, String filterEndTime){
        this.token = token;
        this.type = type;
        this.page = page;
        this.pageCounts = pageCounts;
        this.filterStartTime = filterStartTime;
        this.filterEndTime = filterEndTime;
    }

    public String getSearchWords() {
        return searchWords;
    }

    /**
     * Moves the same request forward by one page. The page number has no upper bound, so callers
     * must stop once the list runs out.
     */
    public void pageAdd(){
        page++;
    }

    public void setFilterEndTime(String filterEndTime) {
        this.filterEndTime = filterEndTime;
    }

    public void setFilterStartTime(String filterStartTime) {
        this.filterStartTime = filterStartTime;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCounts(int pageCounts) {
        this.pageCounts = pageCounts;
    }

    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

    public void setTargetGroupId(String targetGroupId) {
        this.targetGroupId = targetGroupId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTargetUserPrivacy(String targetUserPrivacy) {
        this.targetUserPrivacy = targetUserPrivacy;
    }

    public void setType(String type) {
        this.type = type;
    }
}
