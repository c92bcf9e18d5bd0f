/*
 * Info payload for a tracking data upload, adding the upload's raw file name to the base Info
 * fields.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2105_upload_tracking_data;

import com.caltedex.alalib.bean.base.Info;

public class UploadTrackingInfo extends Info {

    /**
     *  uploadRawFileName　：　String
     */

    public String uploadRawFileName;

    public String getUploadRawFileName() {
        return uploadRawFileName;
    }

    public void setUploadRawFileName(String uploadRawFileName) {
        this.uploadRawFileName = uploadRawFileName;
    }
}
