/*
 * Plain holder for one data group: its id, three related int ids, a color string, and group names
 * in US English, Simplified Chinese and Traditional Chinese. The constructor fixes the group id,
 * setters fill the rest, and getName picks a name for a given language and country.
 */
package com.caltedex.alalib.bean.file.raw;

public class RawGroup {
    public int groupId;
    public int pointId;
    public int avgId;
    public int bestId;
    public String groupNameEnUs;
    public String colorString;
    public String groupNameZhCn;
    public String groupNameZhTw;

    /**
     * Only groupId is set here. pointId, avgId and bestId stay 0, and the name and color strings
     * stay null until their setters run.
     */
    public RawGroup(int groupId) {
        this.groupId = groupId;
    }

    public int getAvgId() {
        return avgId;
    }

    public int getBestId() {
        return bestId;
    }

    public String getColorString() {
        return colorString;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupNameEnUs() {
        return groupNameEnUs;
    }

    public String getGroupNameZhCn() {
        return groupNameZhCn;
    }

    public String getGroupNameZhTw() {
        return groupNameZhTw;
    }

    /**
     * Unlike RawDataDefinition.getName, this needs exact codes. Only "zh" in any case picks
     * Chinese, so "zh-Hans" falls to English, and only "TW" in any case picks groupNameZhTw. The
     * raw field is returned, so an unset name comes back null rather than "". For example,
     * ("ZH","tw") gives groupNameZhTw and ("zh","CN") gives groupNameZhCn.
     */
    public String getName(String languageCode, String countryCode) {
        String language = languageCode.toLowerCase();

        String avgName;

        if (language.equals("zh")) {
            if (countryCode.toUpperCase().equals("TW")) {
                avgName = groupNameZhTw;
            } else {
                avgName = groupNameZhCn;
            }
        } else {
            avgName = groupNameEnUs;
        }
        return avgName;
    }

    public int getPointId() {
        return pointId;
    }

    public void setAvgId(int avgId) {
        this.avgId = avgId;
    }

    public void setBestId(int bestId) {
        this.bestId = bestId;
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public void setGroupNameEnUs(String groupNameEnUs) {
        this.groupNameEnUs = groupNameEnUs;
    }

    public void setGroupNameZhCn(String groupNameZhCn) {
        this.groupNameZhCn = groupNameZhCn;
    }

    public void setGroupNameZhTw(String groupNameZhTw) {
        this.groupNameZhTw = groupNameZhTw;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }
}
