/*
 * Response for the device log upload whose info payload is the plain Info type.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7009_upload_device_log;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.Info;

public class UploadLogResponse extends BaseInfoResponse<Info> {
}
