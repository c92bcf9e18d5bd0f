/*
 * Request for one sport activity by file id, with a debug string and a detail switch; the switch
 * is a string that starts at DETAIL_ON.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2103_get_sport_detail;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

public class GetSportDetailRequest extends BaseTokenRequest {

    public static final String DETAIL_ON = "1";
    public static final String DETAIL_OFF = "2";

    public String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String debug;
    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    /**
     * DETAIL_ON = "1";
     * DETAIL_OFF = "2";
     */
    public String displayDetailField = DETAIL_ON;

    // 辅助函数

    public void setDetailOn(){
        // These helpers keep the switch at "1" or "2", but setDisplayDetailField below accepts any
        // string, including null, without checking it.
        displayDetailField = DETAIL_ON;
    }

    public void setDetailOff(){
        displayDetailField = DETAIL_OFF;
    }

    public String getDisplayDetailField() {
        return displayDetailField;
    }

    public void setDisplayDetailField(String DisplayDetailField) {
        this.displayDetailField = DisplayDetailField;
    }
}
