/*
 * Binds the generic response base to upload results, adding no members.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2101_upload_sport_data;

import com.caltedex.alalib.bean.base.BaseInfoResponse;

public class UploadResponse extends BaseInfoResponse<UploadInfo>{
}
