/*
 * Carries an upload's result, a file identifier and a file name, on top of Info. It has getters
 * only, though the public fields can still be assigned directly.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2101_upload_sport_data;

import com.caltedex.alalib.bean.base.Info;

public class UploadInfo extends Info{

    public String fileId;
    public String uploadRawFileName;

    public String getFileId() {
        return fileId;
    }

    public String getUploadRawFileName() {
        return uploadRawFileName;
    }
}
