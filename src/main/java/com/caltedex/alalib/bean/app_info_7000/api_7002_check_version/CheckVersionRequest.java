/*
 * Parameters for the version check: the release channel and the current version code, both as
 * strings.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7002_check_version;

import com.caltedex.alalib.bean.base.BaseRequest;

public class CheckVersionRequest extends BaseRequest {

    //0:公测
    //1:内测
    public static final String CATEGORY_PUB = "0";
    public static final String CATEGORY_BETA = "1";

    //0:公测 1:内测
    public String category;
    /**
     * Sent as a string; this class enforces no numeric form or range.
     */
    public String versionCode;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
