/*
 * Adapts the network layer's ApiCallback to a screen's ResultCallback. Each outcome is forwarded
 * only when a callback was given, and both server failures and transport errors reach onFailure as
 * a display string. A logout signal skips the callback and restarts the app from the owning
 * activity's context.
 */
package com.caltedex.alaui.activity;

import app.net.api.ApiCallback;
import app.util.ActivityStack;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.R;

public class RequestCallbackAdapter implements ApiCallback {

    private final BaseActivity activity;
    private final BaseActivity.ResultCallback callback;

    public RequestCallbackAdapter(BaseActivity activity, BaseActivity.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onLogout() {
        ActivityStack.getInstance().restartApp(activity.context);
    }

    @Override
    public void onRequest(BaseRequest request) {
        if (callback != null) {
            callback.onRequest(request);
        }
    }

    @Override
    public void onSuccess(BaseResponse appResponse) {
        if (callback != null) {
            callback.onSuccess(appResponse);
        }
    }

    @Override
    public void onFailure2(BaseResponse result) {

        if (callback != null) {
            // The server's return message is passed on as is, so the screen shows the API's own
            // text.
            callback.onFailure(result.getApiReturnMsg());
        }
    }


    @Override
    public void onError(Throwable t) {
        if (callback != null) {
            try {
                // The throwable's details are replaced by a fixed localized network message.
                callback.onFailure(activity.getString(R.string.universal_checkEnvironment_network));
            } catch (Exception e) {
            }

        }
    }
}
