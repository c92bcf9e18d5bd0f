/*
 * Reply to the ranking query, binding BaseInfoResponse to GetRankDataInfo without adding members.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2010_get_rank_data;

import com.caltedex.alalib.bean.base.BaseInfoResponse;

public class GetRankDataResponse extends BaseInfoResponse<GetRankDataInfo>
{
}
