/*
 * Response for a tracking upload whose info payload is typed as UploadTrackingInfo.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2105_upload_tracking_data;

import com.caltedex.alalib.bean.base.BaseInfoResponse;

public class UploadTrackingResponse extends BaseInfoResponse<UploadTrackingInfo> {
}
