/*
 * One element of the tracking detail list, pairing file info with a life tracking day layer and a
 * list of point layers.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail;

import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alalib.bean.file.LifeTrackingDayLayer;
import com.caltedex.alalib.bean.file.LifeTrackingPointLayer;

import java.util.List;

public class TrackingData {

    public FileInfo fileInfo;
    public LifeTrackingDayLayer lifeTrackingDayLayer;
    /**
     * The three fields are public and independent of each other, so code reading an entry should
     * expect any of them, the point list included, to be null.
     */
    public List<LifeTrackingPointLayer> lifeTrackingPointLayer;

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public LifeTrackingDayLayer getLifeTrackingDayLayer() {
        return lifeTrackingDayLayer;
    }

    public void setLifeTrackingDayLayer(LifeTrackingDayLayer lifeTrackingDayLayer) {
        this.lifeTrackingDayLayer = lifeTrackingDayLayer;
    }

    public List<LifeTrackingPointLayer> getLifeTrackingPointLayer() {
        return lifeTrackingPointLayer;
    }

    public void setLifeTrackingPointLayer(List<LifeTrackingPointLayer> lifeTrackingPointLayer) {
        this.lifeTrackingPointLayer = lifeTrackingPointLayer;
    }
}
