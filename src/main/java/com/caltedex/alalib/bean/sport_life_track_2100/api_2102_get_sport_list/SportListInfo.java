/*
 * Pairs one file's record with its activity layer and adds a selection flag that the caller
 * toggles.
 */
package com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list;

import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.FileInfo;

public class SportListInfo{
    public FileInfo fileInfo;
    public ActivityInfoLayer activityInfoLayer;
    /**
     * The flag starts false on each new instance. setSelect only writes it, and nothing else here
     * reads or changes it.
     */
    public boolean isSelect = false;

    public ActivityInfoLayer getActivityInfoLayer() {
        return activityInfoLayer;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
