package com.caltedex.alalib.bean.file;

import android.content.Context;
import android.text.TextUtils;

import com.caltedex.alalib.bean.file.exchange.ExchangeSetupActivityOther;
import com.caltedex.alalib.bean.file.exchange.ExchangeSetupActivityScreen;
import com.caltedex.alalib.bean.file.exchange.ExchangeSetupApplication;
import com.caltedex.alalib.bean.file.raw.RawDataDefinition;
import com.caltedex.alalib.bean.file.raw.RawDataTable;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import app.util.FormatUtils;

/**
 * One activity file: what a recording writes as a ".at" JSON file and what an exchange setup
 * file (assets Setup/*.json) holds. Gson reads and writes the fields by name.
 */
public class AlaFile implements Serializable {
    public FileInfo fileInfo;
    public ActivityInfoLayer activityInfoLayer;
    public List<ActivityLapLayer> activityLapLayer;
    public List<ActivityPointLayer> activityPointLayer;
    public ExchangeSetupApplication exchangeSetupApplication;
    public ExchangeSetupActivityScreen exchangeSetupActivityScreen;
    public ExchangeSetupActivityOther exchangeSetupActivityOther;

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

    public ExchangeSetupActivityOther getExchangeSetupActivityOther() {
        return exchangeSetupActivityOther;
    }

    /**
     * Live display text of one data field: element 0 is the value, element 1 the unit. The field
     * id picks a RawDataTable entry, whose targetKey1 names the layer (17 info, 18 last lap, 19
     * last point) and targetKey2 the value in it; valueFormat then shapes the number (16
     * duration, 33 metres as km, 23/21/22 speed as pace per km/100 m/500 m). unit 1 (imperial)
     * shows distance and pace per km in miles. A missing value shows the entry's default.
     */
    public String[] getValueAndUnit(Context context, int dataFormat, int unit) {
        RawDataDefinition definition = RawDataTable.getInstance().map.get(dataFormat);
        if (definition == null) {
            return new String[]{"- -", ""};
        }
        Locale locale = Locale.getDefault();
        String unitText = definition.getUnit(locale.getLanguage(), locale.getCountry());
        String raw = null;
        int key = definition.getTargetKey2();
        switch (definition.getTargetKey1()) {
            case 17:
                if (activityInfoLayer != null) raw = activityInfoLayer.getValueByKey2(key);
                break;
            case 18:
                if (activityLapLayer != null && activityLapLayer.size() > 0)
                    raw = activityLapLayer.get(activityLapLayer.size() - 1).getValueByKey2(key);
                break;
            case 19:
                if (activityPointLayer != null && activityPointLayer.size() > 0)
                    raw = activityPointLayer.get(activityPointLayer.size() - 1).getValueByKey2(key);
                break;
        }
        if (TextUtils.isEmpty(raw)) {
            return new String[]{definition.getDefaultValue(), unitText};
        }
        double number;
        try {
            number = Double.parseDouble(raw.replace(",", "."));
        } catch (NumberFormatException e) {
            // Text values (names, start time) are shown as stored.
            return new String[]{raw, unitText};
        }
        boolean imperial = unit == 1;
        switch (definition.getValueFormat()) {
            case 16:
                return new String[]{FormatUtils.formatDuration((int) number), unitText};
            case 33:
                if (imperial) {
                    return new String[]{String.format(Locale.ENGLISH, "%.2f", number / 1609.344), "mi"};
                }
                return new String[]{String.format(Locale.ENGLISH, "%.2f", number / 1000), unitText};
            case 23:
                if (imperial) {
                    return new String[]{FormatUtils.formatPace(number, 1609), "/mi"};
                }
                return new String[]{FormatUtils.formatPace(number, 1000), unitText};
            case 21:
                return new String[]{FormatUtils.formatPace(number, 100), unitText};
            case 22:
                return new String[]{FormatUtils.formatPace(number, 500), unitText};
            default:
                return new String[]{raw, unitText};
        }
    }
}
