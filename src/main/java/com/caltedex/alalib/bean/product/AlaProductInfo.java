/*
 * Holds the parsed product catalogue and looks up entries in it: a model type ID to its display
 * name, and a Bluetooth model name to a product.
 */
package com.caltedex.alalib.bean.product;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlaProductInfo {
    @SerializedName("appInfo")
    public List<AppInfoBean> appInfoBeanList;

    @SerializedName("modelType")
    public List<ModelTypeBean> modeTypeBeanList;

    @SerializedName("productsInfo")
    public List<ProductsInfoBean> productsInfoBeanList;

    public List<AppInfoBean> getAppInfoBeanList() {
        return appInfoBeanList;
    }

    public List<ModelTypeBean> getModeTypeBeanList() {
        return modeTypeBeanList;
    }

    /**
     * Matches the type ID exactly. The first match wins, and "" means none matched. The list and
     * each type ID must be non-null.
     */
    public String getModelTypeName(String type, Context context){
        for(ModelTypeBean modelTypeBean : modeTypeBeanList){
            String ModelID = modelTypeBean.getTypeID();
            if(ModelID.equals(type)){
                return modelTypeBean.getTypeName(context);
            }
        }
        return "";
    }

    /**
     * Matches by substring, so model ID "X2" matches the name "AB-X2-01". The first match in list
     * order wins; null means none matched.
     */
    public ProductsInfoBean getProductInfo(String BluetoothModelName){
        for (ProductsInfoBean productsInfoBean : productsInfoBeanList){
            String ModelID = productsInfoBean.getModelID();
            if(BluetoothModelName.contains(ModelID)){
                return productsInfoBean;
            }
        }
        return null;
    }

    public List<ProductsInfoBean> getProductsInfoBeanList(){
        return productsInfoBeanList;
    }

}
