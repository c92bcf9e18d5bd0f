/*
 * Serves as the base for request bodies: toJson serializes the subclass's fields with Gson, and
 * toRequestBody wraps that text in an OkHttp body typed application/json.
 */
package com.caltedex.alalib.bean.base;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseRequest {
    public String toJson(){
        return new Gson().toJson(this);
    }

    public RequestBody toRequestBody(){
        return RequestBody.create(this.toJson(), MediaType.get("application/json"));
    }
}
