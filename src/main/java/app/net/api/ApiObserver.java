/*
 * Observes one API call and turns its response into ApiCallback events. onSubscribe logs the
 * request, reports it and stamps the start time; onNext localizes the return message, logs timing
 * and JSON, then picks exactly one outcome: logout, token refresh, success or failure. On a
 * refresh, a token-bearing request is handed to RefreshTokenCallback together with this observer,
 * and that callback later re-sends the request through the same service, API code and callback
 * held here. Errors are logged and forwarded as they are.
 */
package app.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.caltedex.alalib.bean.user_1000.v1.api_1010_refresh_token.RefreshTokenRequest;

import app.util.FormatUtils;
import app.util.AlaLog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ApiObserver<R extends BaseResponse> implements Observer {
    /**
     * 这些api的回应不另外打印完整Json
     */
    public int[] successCodes = {
            2102, 2103, 2104, 2111,
            2106, 2107
    };

    public Context context;
    public ApiService service;

    /**
     * 当前观察的api编号
     */
    public int apiCode;
    public BaseRequest request;
    public ApiCallback callback;
    public long startTime;

    public ApiObserver(Context context, ApiService service, int apiCode, BaseRequest request, ApiCallback callback) {
        this.context = context;
        this.service = service;
        this.apiCode = apiCode;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        AlaLog.printLog(Log.INFO, "AppApi", "Request " + apiCode + ": " + request.getClass().getSimpleName());
        AlaLog.logJson("AppApi", request.toJson());
        if (callback != null)
            callback.onRequest(request);
        // Stamped after logging and onRequest, so they are not counted; stamped at 10000 ms with a
        // response at 11250 ms, onNext logs 1.25 seconds.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onNext(Object res) {
        BaseResponse response = (BaseResponse) res;
        //conver to local
        try {
            // The return code looks up a localized message; an empty result or any exception
            // leaves the server's message as it is.
            String message = (String) FormatUtils.getApiReturnMessages(context).get(response.getApiReturnCode());
            if (!TextUtils.isEmpty(message)) {
                response.setApiReturnMsg(message);
            }
        } catch (Exception e) {

        }
        AlaLog.printLog(Log.VERBOSE, "AppApi",
                response.getClass().getSimpleName() + " " + this.apiCode + " 花費 "
                        + (System.currentTimeMillis() - startTime) / 1000.0F + " 秒\n" + response.toJson().toString());

        //log api response
        boolean isIgnoredCode = false;
        for (int i : successCodes) {
            if (i == apiCode) {
                isIgnoredCode = true;
                break;
            }
        }
        if (!isIgnoredCode) {
            AlaLog.logJson("AppApi", response.toJson());
        }
        // 根据返回的ReturnCode进行处理
        if (response.isNeedLogout()) {
            // Logout is checked first, so a response flagged for both logout and refresh only
            // triggers onLogout.
            if (callback != null)
                callback.onLogout();
        } else if (response.isNeedRefreshToken()) {
            // 需要刷新当前的token
            if (request instanceof BaseTokenRequest) {
                // Only token-bearing requests are retried: the old token goes into a refresh call
                // with code 1010, whose callback re-sends this same request. For other request
                // types, no callback fires for this response.
                String token = ((BaseTokenRequest) request).getToken();
                RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest(token);
                FormatUtils.request(context, service, 1010,
                        refreshTokenRequest,
                        new RefreshTokenCallback(this, request));
            }
        } else if (response.isSuccess()) {
            if (callback != null)
                callback.onSuccess(response);
        } else {
            if (callback != null)
                callback.onFailure2(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Results arrive only through onNext, so onComplete has nothing to do; an error is logged
        // with the API code and then forwarded.
        AlaLog.printLog(Log.INFO, "AppApi", "Api " + apiCode + " Error: " + e.getMessage());
        if (callback != null) {
            callback.onError(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
