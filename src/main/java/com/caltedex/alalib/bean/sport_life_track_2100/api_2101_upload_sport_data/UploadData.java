/*
 * Holds the values sent with an upload of sport data: user, group, a map identifier, the device
 * code and the file name. All are strings behind plain accessors.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2101_upload_sport_data;

public class UploadData{
    /**user id*/
    public String userId;
    /**小組 id*/
    public String groupId;
    public String qualifyMapId;
    /**
     * padmate = 0
     * TreadMIll = 1
     * camera2200 = 2
     */
    public String deviceId;
    public String fileName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getQualifyMapId() {
        return qualifyMapId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The device code is taken as a string, so the numeric codes on the field travel as text such
     * as "0". Any other string is stored unchecked.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setQualifyMapId(String qualifyMapId) {
        this.qualifyMapId = qualifyMapId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
