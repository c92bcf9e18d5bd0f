/*
 * Describes a token-based query for activity files, combining paging strings with three optional
 * nested groups: SearchRuleBean narrows by file, target user, type and activity ID, SearchTimeBean
 * holds a time filter, and DisplayBean holds point-layer and lap-layer display settings. Every
 * field is public, so callers may fill them directly or through the setters, and any field never
 * set stays null. The paging values are strings, not numbers, so the caller formats them.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2111_get_multi_activity_data;

import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.caltedex.alalib.bean.file.FileInfo;

import java.util.List;

public class GetMultiActivityDataRequest extends BaseTokenRequest {
    public String page;//分页码
    public String pageCounts;//单页文件数量
    public SearchRuleBean searchRule;
    public SearchTimeBean searchTime;
    public DisplayBean display;


    public DisplayBean getDisplay() {
        return display;
    }

    public String getPage() {
        return page;
    }

    public String getPageCounts() {
        return pageCounts;
    }

    public SearchRuleBean getSearchRule() {
        return searchRule;
    }

    public SearchTimeBean getSearchTime() {
        return searchTime;
    }


    public void setDisplay(DisplayBean display) {
        this.display = display;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageCounts(String pageCounts) {
        this.pageCounts = pageCounts;
    }

    public void setSearchRule(SearchRuleBean searchRule) {
        this.searchRule = searchRule;
    }

    public void setSearchTime(SearchTimeBean searchTime) {
        this.searchTime = searchTime;
    }

    /**
     * Search criteria. Each field is independent, and any that is not set stays null.
     */
    public static class SearchRuleBean {
        public FileInfo fileInfo;
        public String targetUser;
        public String type;
        public String activity;//运动ID

        public FileInfo getFileInfo() {
            return fileInfo;
        }

        public String getTargetUser() {
            return targetUser;
        }

        public String getType() {
            return type;
        }

        /**
         * The accessor pair is spelled getactivity and setactivity in lower case, so callers must
         * use these exact names.
         */
        public String getactivity() {
            return activity;
        }

        public void setFileInfo(FileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        public void setTargetUser(String targetUser) {
            this.targetUser = targetUser;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setactivity(String activity) {
            this.activity = activity;
        }
    }

    /**
     * Time filter holding a start string, an end string and a list of fuzzy time strings. The
     * format of these values is left to the caller.
     */
    public static class SearchTimeBean {
        public String type;//筛选方式
        public String filterStartTime;
        public String filterEndTime;
        public List<String> fuzzyTime;

        public String getFilterEndTime() {
            return filterEndTime;
        }

        public String getFilterStartTime() {
            return filterStartTime;
        }

        /**
         * Exposes the List<String> field as List<?>, so callers read its elements as Object and
         * can add nothing but null through this reference.
         */
        public List<?> getFuzzyTime() {
            return fuzzyTime;
        }

        public String getType() {
            return type;
        }

        public void setFilterEndTime(String filterEndTime) {
            this.filterEndTime = filterEndTime;
        }

        public void setFilterStartTime(String filterStartTime) {
            this.filterStartTime = filterStartTime;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list also change
         * this request.
         */
        public void setFuzzyTime(List<String> fuzzyTime) {
            this.fuzzyTime = fuzzyTime;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Display settings for two layers, point and lap, each with a display string and a list of
     * data-field strings.
     */
    public static class DisplayBean {
        public String activityPointLayerDisplay;
        public List<String> activityPointLayerDataField;
        public String activityLapLayerDisplay;
        public List<String> activityLapLayerDataField;

        public List<String> getActivityLapLayerDataField() {
            return activityLapLayerDataField;
        }

        public String getActivityLapLayerDisplay() {
            return activityLapLayerDisplay;
        }

        public List<String> getActivityPointLayerDataField() {
            return activityPointLayerDataField;
        }

        public String getActivityPointLayerDisplay() {
            return activityPointLayerDisplay;
        }

        public void setActivityLapLayerDataField(List<String> activityLapLayerDataField) {
            this.activityLapLayerDataField = activityLapLayerDataField;
        }

        public void setActivityLapLayerDisplay(String activityLapLayerDisplay) {
            this.activityLapLayerDisplay = activityLapLayerDisplay;
        }

        public void setActivityPointLayerDataField(List<String> activityPointLayerDataField) {
            this.activityPointLayerDataField = activityPointLayerDataField;
        }

        public void setActivityPointLayerDisplay(String activityPointLayerDisplay) {
            this.activityPointLayerDisplay = activityPointLayerDisplay;
        }
    }
}
