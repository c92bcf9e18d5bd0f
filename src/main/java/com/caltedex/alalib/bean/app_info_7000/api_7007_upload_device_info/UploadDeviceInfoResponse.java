/*
 * Response for the device info upload whose info payload is the plain Info type.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7007_upload_device_info;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.Info;

public class UploadDeviceInfoResponse extends BaseInfoResponse<Info> {
}
