/*
 * Describes one model entry inside a product: Bluetooth service UUID, customer ID, model image and
 * name, manual links per locale, and lists of main and secondary apps. Values come from JSON and
 * are exposed through plain getters and setters, with no derived state.
 */
package com.caltedex.alalib.bean.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelNameInquireBean {
    /**
     * bluetoothServiceUuid stays a raw string; nothing here parses it or checks its UUID format.
     */
    public String bluetoothServiceUuid;
    public String customerID;
    /**
     * The main and secondary app lists are null when their JSON key is absent. The getters hand
     * back the same list objects, not copies.
     */
    public List<MainAppBean> mainApp;
    /**
     * Hyphenated locale keys such as manual_zh-TW are mapped onto underscore fields with
     * SerializedName, because a hyphen is not allowed in a Java name.
     */
    @SerializedName("manual_en-US")
    public String manual_enUS;
    @SerializedName("manual_zh-CN")
    public String manual_zhCN;
    @SerializedName("manual_zh-TW")
    public String manual_zhTW;
    public String modelImg;
    public String modelName;
    public List<SecondaryAppBean> secondaryApp;

    public String getBluetoothServiceUuid() {
        return bluetoothServiceUuid;
    }

    public String getCustomerID() {
        return customerID;
    }

    public List<MainAppBean> getMainApp() {
        return mainApp;
    }

    public String getManual_enUS() {
        return manual_enUS;
    }

    public String getManual_zhCN() {
        return manual_zhCN;
    }

    public String getManual_zhTW() {
        return manual_zhTW;
    }

    public String getModelImg() {
        return modelImg;
    }

    public String getModelName() {
        return modelName;
    }

    public List<SecondaryAppBean> getSecondaryApp() {
        return secondaryApp;
    }

    public void setBluetoothServiceUuid(String bluetoothServiceUuid) {
        this.bluetoothServiceUuid = bluetoothServiceUuid;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setMainApp(List<MainAppBean> mainApp) {
        this.mainApp = mainApp;
    }

    public void setManual_enUS(String manual_enUS) {
        this.manual_enUS = manual_enUS;
    }

    public void setManual_zhCN(String manual_zhCN) {
        this.manual_zhCN = manual_zhCN;
    }

    public void setManual_zhTW(String manual_zhTW) {
        this.manual_zhTW = manual_zhTW;
    }

    public void setModelImg(String modelImg) {
        this.modelImg = modelImg;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setSecondaryApp(List<SecondaryAppBean> secondaryApp) {
        this.secondaryApp = secondaryApp;
    }
}
