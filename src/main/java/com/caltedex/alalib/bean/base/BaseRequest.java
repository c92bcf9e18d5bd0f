package com.caltedex.alalib.bean.base;

import com.google.gson.Gson;

import i.g0;
import i.y;

public class BaseRequest {
    public String toJson(){
        return new Gson().toJson(this);
    }

    /**
     * Sends the toJson() output together with the "application/json" type string.
     */
    public g0 toRequestBody(){
        return g0.create(this.toJson(), y.f.b("application/json"));
    }
}
