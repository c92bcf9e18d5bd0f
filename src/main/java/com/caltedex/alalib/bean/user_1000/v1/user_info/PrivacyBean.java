/*
 * Privacy choices held as three lists of string codes. A new instance starts with each list
 * holding the single entry "1". The getters return the live lists, so a caller that changes a
 * returned list changes this bean. The setters replace a list outright, and null is accepted.
 */
package com.caltedex.alalib.bean.user_1000.v1.user_info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrivacyBean implements Serializable {

    public List<String> activityTracking;
    /*活动统计 */
    public List<String> activityTrackingReport;
    /*生活统计 */
    public List<String> lifeTrackingReport;

    /**
     * Each list gets its own ArrayList before "1" is added, so the three lists never share storage
     * at construction.
     */
    public PrivacyBean() {
        activityTracking = new ArrayList<>();
        activityTrackingReport = new ArrayList<>();
        lifeTrackingReport = new ArrayList<>();

        activityTracking.add("1");
        activityTrackingReport.add("1");
        lifeTrackingReport.add("1");
    }

    public List<String> getActivityTracking() {
        return activityTracking;
    }

    public List<String> getActivityTrackingReport() {
        return activityTrackingReport;
    }

    public List<String> getLifeTrackingReport() {
        return lifeTrackingReport;
    }

    public void setActivityTracking(List<String> activityTracking) {
        this.activityTracking = activityTracking;
    }

    public void setActivityTrackingReport(List<String> activityTrackingReport) {
        this.activityTrackingReport = activityTrackingReport;
    }

    public void setLifeTrackingReport(List<String> lifeTrackingReport) {
        this.lifeTrackingReport = lifeTrackingReport;
    }
}
