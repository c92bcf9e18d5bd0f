/*
 * Response of registration, whose payload RegisterInfo carries a single string, registerCategory.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1001_register;

import com.caltedex.alalib.bean.base.BaseInfoResponse;
import com.caltedex.alalib.bean.base.Info;

public class RegisterResponse extends BaseInfoResponse<RegisterResponse.RegisterInfo> {

    /**
     * RegisterInfo is a non-static inner class, so every instance belongs to an enclosing
     * RegisterResponse instance.
     */
    public class RegisterInfo extends Info {
        public String getRegisterCategory() {
            return registerCategory;
        }

        public void setRegisterCategory(String registerCategory) {
            this.registerCategory = registerCategory;
        }

        public String registerCategory;
    }

}
