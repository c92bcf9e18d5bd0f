package com.caltedex.alalib.bean.app_info_7000.api_7009_upload_device_log;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

/**
 * api_7009_upload_device_log request: one line of device or app log text.
 */
public class UploadLogRequest extends BaseTokenRequest {
    public String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
