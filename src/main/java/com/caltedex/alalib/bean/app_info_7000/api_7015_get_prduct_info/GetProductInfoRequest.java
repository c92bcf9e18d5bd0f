/*
 * Product lookup request: a list of query keys and a query type telling whether the keys are
 * serial numbers or user app ids.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7015_get_prduct_info;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

import java.util.List;

public class GetProductInfoRequest extends BaseTokenRequest {

    /**
     * ' queryType  （按以上条件)
     *  1 unsolo（用序列号）',
     *  2 user_app_id（用用户app id) ',
     */
    public static final String TYPE_SN = "1";
    public static final String TYPE_APP_ID = "2";

    /**
     * Pair with queryType: TYPE_SN ("1") when the strings are serial numbers, TYPE_APP_ID ("2")
     * when they are user app ids.
     */
    public List<String> queryArray;
    public String queryType;

    public List<String> getQueryArray() {
        return queryArray;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryArray(List<String> queryArray) {
        this.queryArray = queryArray;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
