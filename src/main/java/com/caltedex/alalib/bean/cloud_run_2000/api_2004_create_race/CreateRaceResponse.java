/*
 * Reply to race creation, binding BaseInfoResponse to CreateRaceInfo without adding members.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2004_create_race;

import com.caltedex.alalib.bean.base.BaseInfoResponse;

public class CreateRaceResponse extends BaseInfoResponse<CreateRaceInfo> {
}
