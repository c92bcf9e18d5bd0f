/*
 * Response wrapper for the firmware check whose info payload is typed as CheckFwInfo.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7004_check_FW_version;

import com.caltedex.alalib.bean.base.BaseInfoResponse;

public class CheckFWResponse extends BaseInfoResponse<CheckFwInfo> {
}
