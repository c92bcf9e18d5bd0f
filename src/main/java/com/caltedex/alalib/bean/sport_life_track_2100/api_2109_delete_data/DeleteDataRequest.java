package com.caltedex.alalib.bean.sport_life_track_2100.api_2109_delete_data;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

import java.util.List;

/**
 * api_2109_delete_data request: the ids of the activity files to delete.
 */
public class DeleteDataRequest extends BaseTokenRequest {
    public List<String> fileId;

    public void setFileId(List<String> fileId) {
        this.fileId = fileId;
    }
}
