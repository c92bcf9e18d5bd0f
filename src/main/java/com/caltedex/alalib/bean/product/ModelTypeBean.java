package com.caltedex.alalib.bean.product;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * One entry of the "modelType" array of product_info.json: a type id and its name per language.
 */
public class ModelTypeBean {
    public String typeID;
    @SerializedName("typeName_en-US")
    public String typeName_enUS;
    @SerializedName("typeName_zh-CN")
    public String typeName_zhCN;
    @SerializedName("typeName_zh-TW")
    public String typeName_zhTW;

    public String getTypeID() {
        return typeID;
    }

    /**
     * The name in the app's language: Traditional Chinese for zh-TW/HK, Simplified for other
     * zh, English otherwise.
     */
    public String getTypeName(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (!"zh".equals(locale.getLanguage())) {
            return typeName_enUS;
        }
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) ? typeName_zhTW : typeName_zhCN;
    }
}
