/*
 * Response wrapper whose info payload is typed as CheckVersionInfo; it declares nothing else.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7002_check_version;

import com.caltedex.alalib.bean.base.BaseInfoResponse;

public class CheckVersionResponse extends BaseInfoResponse<CheckVersionInfo> {
}
