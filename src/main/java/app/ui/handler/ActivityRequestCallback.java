/*
 * Adapts API callback events to an activity's ResultCallback: transport errors become a localized
 * network message, server failures pass on their return message, and success and request events
 * are forwarded. With a null callback every event except logout is dropped, and logout always
 * restarts the app.
 */
package app.ui.handler;

import app.net.api.ApiCallback;
import app.util.ActivityStack;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;

public class ActivityRequestCallback implements ApiCallback {

    public final BaseActivity activity;
    public final BaseActivity.ResultCallback callback;

    public ActivityRequestCallback(BaseActivity activity, BaseActivity.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        if (this.callback != null) {
            try {
                // Any exception thrown by the callback here is swallowed, unlike in the other
                // three forwarding methods.
                this.callback.onFailure(activity.getString(R.string.universal_checkEnvironment_network));
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void onFailure2(BaseResponse baseResponse) {
        if (this.callback != null) {
            this.callback.onFailure(baseResponse.getApiReturnMsg());
        }


    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (this.callback != null) {
            this.callback.onSuccess(baseResponse);
        }
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {
        if (this.callback != null) {
            this.callback.onRequest(baseRequest);
        }
    }

    @Override
    public void onLogout() {
        // Runs even when callback is null.
        ActivityStack.getInstance().restartApp(activity.context);
    }
}
