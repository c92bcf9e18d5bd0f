/*
 * Binds the inherited response type to GetRaceStatusInfo as its payload and adds no members of its
 * own.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2012_get_race_status;

import com.caltedex.alalib.bean.base.BaseInfoResponse;

public class GetRaceStatusResponse extends BaseInfoResponse<GetRaceStatusInfo> {
}
