package com.caltedex.alalib.bean.product;

/**
 * One element of a model's "secondaryApp" list in product_info.json.
 */
public class SecondaryAppBean {
    public String appName;
    public String appId;
}
