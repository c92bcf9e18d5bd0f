/*
 * Collects device and locale details for a notification setup request in six public string fields,
 * on top of what it inherits from BaseTokenRequest; each field has a plain getter and setter.
 */
package com.caltedex.alalib.bean.fcm_9000.api_9001_setUpNotification;

import com.caltedex.alalib.bean.base.BaseTokenRequest;

public class SetUpNotificationRequest extends BaseTokenRequest {

        /**
         * No constructor is declared, so the implicit no-argument one is used and every field
         * starts as null until it is set.
         */
        public String mobilePushId;
        public String systemType;
        public String language;
        public String countryRegion;
        public String timeZone;
        public String appId;

        public String getAppId() {
            return appId;
        }

        /**
         * These accessor names keep the field's lowercase first letter after get or set, unlike
         * getAppId and setAppId, so callers must use these exact spellings.
         */
        public String getcountryRegion() {
            return countryRegion;
        }

        public String getlanguage() {
            return language;
        }

        public String getmobilePushId() {
            return mobilePushId;
        }

        public String getsystemType() {
            return systemType;
        }

        public String gettimeZone() {
            return timeZone;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setcountryRegion(String countryRegion) {
            this.countryRegion = countryRegion;
        }

        public void setlanguage(String language) {
            this.language = language;
        }

        public void setmobilePushId(String mobilePushId) {
            this.mobilePushId = mobilePushId;
        }

        public void setsystemType(String systemType) {
            this.systemType = systemType;
        }

        public void settimeZone(String timeZone) {
            this.timeZone = timeZone;
        }


}
