/*
 * Holds an app version check result: the package size, download URL, force flag, release notes and
 * version name, all kept as strings with no parsing.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7002_check_version;

import com.caltedex.alalib.bean.base.Info;

public class CheckVersionInfo extends Info {
    public String fileSize;
    public String fileUrl;
    /**
     * Kept as a string rather than a boolean; no conversion happens in this class.
     */
    public String isForceUpdate;
    public String releaseNotes;
    public String versionName;

    public String getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getVersionName() {
        return versionName;
    }
}
