/*
 * Response whose info payload is the nested GetBoardInfo, holding a start date, end date and
 * hyperlink, all kept as unparsed strings.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7005_get_board_info;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.Info;

public class GetBoardInfoResponse extends BaseInfoResponse<GetBoardInfoResponse.GetBoardInfo> {

    /**
     * Declared as an inner class, so each instance is tied to an enclosing GetBoardInfoResponse.
     */
    public class GetBoardInfo extends Info {
        public String endDate;

        public String getEndDate() {
            return endDate;
        }

        public String getHyperLink() {
            return hyperLink;
        }

        public String getStartDate() {
            return startDate;
        }

        public String hyperLink;
        public String startDate;
    }
}
