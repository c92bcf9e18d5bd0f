/*
 * One product in the catalogue: a model ID that AlaProductInfo matches against Bluetooth names, a
 * model type, and a list of model entries whose first item supplies the display name.
 */
package com.caltedex.alalib.bean.product;

import java.util.List;

public class ProductsInfoBean {
    public String modelID;
    public List<ModelNameInquireBean> modelNameInquire;
    public String modelType;

    public String getModelID() {
        return modelID;
    }

    /**
     * Falls back to "Unknown" when the list is null or empty, because the exception is caught. A
     * first entry with a null name still yields null.
     */
    public String getModelName() {
        String modelName = "Unknown";
        try{
            modelName = modelNameInquire.get(0).getModelName();
        }catch (Exception e){
            return modelName;
        }

        return modelName;
    }

    public List<ModelNameInquireBean> getModelNameInquire() {
        return modelNameInquire;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public void setModelNameInquire(List<ModelNameInquireBean> modelNameInquire) {
        this.modelNameInquire = modelNameInquire;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }
}
