/*
 * Holds the update file result: a file name and the URL to fetch it from, both plain strings.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7001_get_update_file;

import com.caltedex.alalib.bean.base.Info;

public class GetUpdateFileInfo extends Info {
    public String fileName;
    public String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
