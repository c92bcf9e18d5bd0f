package com.caltedex.alalib.bean.product;

/**
 * One element of a model's "mainApp" list in product_info.json.
 */
public class MainAppBean {
    public String appName;
    public String appId;
}
