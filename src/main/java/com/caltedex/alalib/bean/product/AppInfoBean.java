/*
 * Holds one app entry of the product catalogue: store and download URLs, icon URL, ID, name and
 * three locale-specific manual links, all as strings with plain getters and setters.
 */
package com.caltedex.alalib.bean.product;

import com.google.gson.annotations.SerializedName;

public class AppInfoBean {
    /**
     * Fields without SerializedName are matched by Gson under their own names, so renaming one of
     * them changes which JSON key fills it.
     */
    public String appAndroidUrl;
    public String appApkUrl;
    public String appIconUrl;
    public String appId;
    public String appIosUrl;
    /**
     * The JSON keys for the manuals contain hyphens, which a Java identifier cannot hold.
     * SerializedName maps each one, such as appManual_en-US, onto an underscore field name.
     */
    @SerializedName("appManual_en-US")
    public String appManual_enUS;
    @SerializedName("appManual_zh-CN")
    public String appManual_zhCN;
    @SerializedName("appManual_zh-TW")
    public String appManual_zhTW;
    public String appName;

    public String getAppAndroidUrl() {
        return appAndroidUrl;
    }

    public String getAppApkUrl() {
        return appApkUrl;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppIosUrl() {
        return appIosUrl;
    }

    public String getAppManual_enUS() {
        return appManual_enUS;
    }

    public String getAppManual_zhCN() {
        return appManual_zhCN;
    }

    public String getAppManual_zhTW() {
        return appManual_zhTW;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Setters store values unchecked, so an empty or null URL is kept as given.
     */
    public void setAppAndroidUrl(String appAndroidUrl) {
        this.appAndroidUrl = appAndroidUrl;
    }

    public void setAppApkUrl(String appApkUrl) {
        this.appApkUrl = appApkUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppIosUrl(String appIosUrl) {
        this.appIosUrl = appIosUrl;
    }

    public void setAppManual_enUS(String appManual_enUS) {
        this.appManual_enUS = appManual_enUS;
    }

    public void setAppManual_zhCN(String appManual_zhCN) {
        this.appManual_zhCN = appManual_zhCN;
    }

    public void setAppManual_zhTW(String appManual_zhTW) {
        this.appManual_zhTW = appManual_zhTW;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
