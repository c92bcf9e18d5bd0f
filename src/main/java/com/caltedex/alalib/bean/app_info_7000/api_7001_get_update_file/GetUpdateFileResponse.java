/*
 * Response wrapper whose info payload is typed as GetUpdateFileInfo; it adds no members.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7001_get_update_file;

import com.caltedex.alalib.bean.base.BaseInfoResponse;

public class GetUpdateFileResponse extends BaseInfoResponse<GetUpdateFileInfo> {
}
