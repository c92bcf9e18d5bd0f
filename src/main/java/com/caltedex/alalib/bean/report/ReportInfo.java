/*
 * Holds one report's header: which of four report kinds it is, the time span it covers and a
 * whole-number score. Each value is a public field with a plain getter and setter.
 */
package com.caltedex.alalib.bean.report;

public class ReportInfo{
    /**
     * The kind codes are strings, so comparing them with type needs equals rather than ==. Nothing
     * here checks type against these four constants, and a new instance leaves type null.
     */
    public static final String TYPE_LIFE_DAY="1";
    public static final String TYPE_LIFE_WEEK="2";
    public static final String TYPE_ACTIVITY_DAY="3";
    public static final String TYPE_ACTIVITY_WEEK="4";
    /**報表類型
     * 1:每日日常生活報表
     * 2:每周日常生活報表
     * 3:每日運動報表
     * 4:每周運動報表
     */
    public String type;
    /**開始時間*/
    public String startTime;
    /**結束時間*/
    public String endTime;
    /**評分*/
    public int totalPoint;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public String getType() {
        return type;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setType(String type) {
        this.type = type;
    }
}
