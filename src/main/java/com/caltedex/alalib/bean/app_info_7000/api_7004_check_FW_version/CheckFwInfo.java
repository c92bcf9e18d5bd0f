/*
 * Holds the firmware check result as a list of update entries, each giving version strings for the
 * MCU, RF, bootloader and backupMCU parts plus a force flag, a description and a version name.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7004_check_FW_version;

import com.caltedex.alalib.bean.base.Info;

import java.util.List;

public class CheckFwInfo extends Info {
    /**
     * May hold several entries; this class neither sorts them nor checks for an empty or null
     * list.
     */
    public List<IsUpdateBean> isUpdate;

    public List<IsUpdateBean> getIsUpdate() {
        return isUpdate;
    }

    public static class IsUpdateBean {

        public String backupMCU;
        public String bootloader;
        /**
         * Kept as a string, so its text is not turned into a boolean here.
         */
        public String isForceUpdate;
        public String MCU;
        public String RF;
        public String versionDescription;
        public String versionName;

        public String getBackupMCU() {
            return backupMCU;
        }

        public String getBootloader() {
            return bootloader;
        }

        public String getIsForceUpdate() {
            return isForceUpdate;
        }

        public String getMCU() {
            return MCU;
        }

        public String getRF() {
            return RF;
        }

        public String getVersionDescription() {
            return versionDescription;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
