/*
 * Product lookup response holding a single AlaProductInfo.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7015_get_prduct_info;

import com.caltedex.alalib.bean.base.BaseResponseV1;
import com.caltedex.alalib.bean.product.AlaProductInfo;
import com.google.gson.annotations.SerializedName;

public class GetProductInfoResponse extends BaseResponseV1 {
    /**
     * Gson reads the JSON key info into this field, so the Java name can differ from the wire
     * name.
     */
    @SerializedName("info")
    public AlaProductInfo productInfo;

    public AlaProductInfo getInfo() {
        return productInfo;
    }

    public void setInfo(AlaProductInfo productInfo) {
        this.productInfo = productInfo;
    }
}
