/*
 * Response for the sport detail call: on top of the base response it holds one file's info, one
 * activity info block, and two lists, one of laps and one of points. Each part is a separate
 * public field with its own getter and setter, and nothing here links or checks them against each
 * other.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2103_get_sport_detail;

import com.caltedex.alalib.bean.base.BaseResponseV1;
import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.ActivityLapLayer;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.FileInfo;

import java.util.List;

public class GetSportDetailResponse extends BaseResponseV1 {

    /**
     * fileInfo : {}
     * activityInfoLayer : {}
     * activityLapLayer : []
     * activityPointLayer : []
     */

    public FileInfo fileInfo;
    public ActivityInfoLayer activityInfoLayer;
    /**
     * Both lists stay null until set. The accessors below add a List suffix, but the field names
     * match the keys in the comment above.
     */
    public List<ActivityLapLayer> activityLapLayer;
    public List<ActivityPointLayer> activityPointLayer;

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public ActivityInfoLayer getActivityInfoLayer() {
        return activityInfoLayer;
    }

    public void setActivityInfoLayer(ActivityInfoLayer activityInfoLayer) {
        this.activityInfoLayer = activityInfoLayer;
    }

    public List<ActivityLapLayer> getActivityLapLayerList() {
        return activityLapLayer;
    }

    public void setActivityLapLayerList(List<ActivityLapLayer> activityLapLayer) {
        this.activityLapLayer = activityLapLayer;
    }

    public List<ActivityPointLayer> getActivityPointLayerList() {
        return activityPointLayer;
    }

    public void setActivityPointLayerList(List<ActivityPointLayer> activityPointLayer) {
        this.activityPointLayer = activityPointLayer;
    }
}
