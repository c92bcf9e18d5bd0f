/*
 * Three string lists, one each for activity tracking, its report and the life tracking report,
 * read and written as whole lists. Setters keep the caller's list reference and getters hand that
 * same list back, so a change made through either side shows in the other.
 */
package com.caltedex.alalib.bean.user_1000.v2.user_profile;

import java.io.Serializable;
import java.util.List;

public class PrivacyV2 implements Serializable {

    /**
     * All three lists start null until set, so readers must handle a missing list.
     */
    public List<String> activityTracking;
    public List<String> activityTrackingReport;
    public List<String> lifeTrackingReport;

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
