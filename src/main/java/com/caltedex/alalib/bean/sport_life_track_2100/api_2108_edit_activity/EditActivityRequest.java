/*
 * Request to edit one activity: fileId names the target and fileInfo carries the file info to
 * send; both are public and stay null until set.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2108_edit_activity;

import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.caltedex.alalib.bean.file.FileInfo;

public class EditActivityRequest extends BaseTokenRequest {

    public String fileId;
    public FileInfo fileInfo;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }
}
