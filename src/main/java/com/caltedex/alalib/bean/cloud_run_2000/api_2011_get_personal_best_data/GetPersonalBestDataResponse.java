/*
 * Reply to the personal best query, binding BaseInfoResponse to GetPersonalBestDataInfo.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2011_get_personal_best_data;

import com.caltedex.alalib.bean.base.BaseInfoResponse;

public class GetPersonalBestDataResponse extends BaseInfoResponse<GetPersonalBestDataInfo> {
}
