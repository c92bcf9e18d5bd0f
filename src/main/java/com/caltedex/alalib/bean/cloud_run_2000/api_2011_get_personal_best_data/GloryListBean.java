/*
 * One entry of medals and number, both strings with getters and setters;
 * RecordListBean.SingleRecordsBean has the same two fields but only getters.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2011_get_personal_best_data;

public class GloryListBean {

    public String medals;

    public String number;

    public String getMedals() {
        return medals;
    }

    public String getNumber() {
        return number;
    }

    public void setMedals(String medals) {
        this.medals = medals;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
