/*
 * Carries a user's personal best data: name and experience as strings, one RecordListBean that
 * holds the map and single record lists, and a list of GloryListBean medal entries, each with a
 * getter and setter.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2011_get_personal_best_data;

import com.caltedex.alalib.bean.base.Info;

import java.util.List;

public class GetPersonalBestDataInfo extends Info {
    public String selfName;

    public String selfExp;

    /**
     * A single object despite its name; the lists live inside it, so reaching a map record takes
     * getRecordList().getMapRecords().
     */
    public RecordListBean recordList;

    public List<GloryListBean> gloryList;

    public String getSelfName() {
        return selfName;
    }

    public String getSelfExp() {
        return selfExp;
    }

    public RecordListBean getRecordList() {
        return recordList;
    }

    public List<GloryListBean> getGloryList() {
        return gloryList;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    public void setSelfExp(String selfExp) {
        this.selfExp = selfExp;
    }

    public void setRecordList(RecordListBean recordList) {
        this.recordList = recordList;
    }

    public void setGloryList(List<GloryListBean> gloryList) {
        this.gloryList = gloryList;
    }
}
