package com.caltedex.alalib.bean.file;

import com.caltedex.alalib.bean.file.exchange.ExchangeSetupActivityScreen;
import com.caltedex.alalib.bean.file.exchange.ExchangeSetupApplication;

import java.util.List;

/**
 * One activity file: what a recording writes as a ".at" JSON file and what an exchange setup
 * file (assets Setup/*.json) holds. Gson reads and writes the fields by name.
 */
public class AlaFile {
    public FileInfo fileInfo;
    public ActivityInfoLayer activityInfoLayer;
    public List<ActivityLapLayer> activityLapLayer;
    public List<ActivityPointLayer> activityPointLayer;
    public ExchangeSetupApplication exchangeSetupApplication;
    public ExchangeSetupActivityScreen exchangeSetupActivityScreen;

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

    public List<ActivityLapLayer> getActivityLapLayer() {
        return activityLapLayer;
    }

    public void setActivityLapLayer(List<ActivityLapLayer> activityLapLayer) {
        this.activityLapLayer = activityLapLayer;
    }

    public List<ActivityPointLayer> getActivityPointLayer() {
        return activityPointLayer;
    }

    public void setActivityPointLayer(List<ActivityPointLayer> activityPointLayer) {
        this.activityPointLayer = activityPointLayer;
    }

    public ExchangeSetupApplication getExchangeSetupApplication() {
        return exchangeSetupApplication;
    }

    public ExchangeSetupActivityScreen getExchangeSetupActivityScreen() {
        return exchangeSetupActivityScreen;
    }
}
