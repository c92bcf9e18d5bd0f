/*
 * Finishes the token-refresh retry started by ApiObserver. When the refresh succeeds, it writes
 * the new token into the cached sign-in and into the failed request, then re-sends that request
 * through the owner's service, API code and callback. Failures, logouts and errors from the
 * refresh call go to the owner's callback, so the original caller sees one outcome. onRequest is
 * empty, so the start of the refresh is not reported.
 */
package app.net.api;

import android.content.Context;
import android.util.Log;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.caltedex.alalib.bean.user_1000.v1.api_1010_refresh_token.RefreshTokenResponse;

import app.util.FormatUtils;
import app.util.AlaLog;
import app.util.UserCache;

public class RefreshTokenCallback implements ApiCallback {
    public final BaseRequest request;
    public final ApiObserver owner;

    public RefreshTokenCallback(ApiObserver owner, BaseRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onRequest(BaseRequest request) {
    }

    @Override
    public void onSuccess(BaseResponse successData) {
        try {
            // A wrong response type, a null info or token, or a request without a token lands in
            // the catch below and reaches the owner's callback as a generic Unknown Error.
            RefreshTokenResponse res = (RefreshTokenResponse) successData;
            String token = res.getInfo().getToken();
            AlaLog.printLog(Log.WARN, "AppApi", "Refresh token received");

            Context context = owner.context;
            // 更新SignIn和原request中的token
            if (UserCache.loadSignIn(context) != null) {
                UserCache.signIn.setToken(token);
                UserCache.saveSignIn(context, UserCache.signIn);
            }
            // When built by ApiObserver, this.request and owner.request are the same object, so
            // setting the token here also updates the request that is re-sent below.
            BaseTokenRequest tokenRequest = (BaseTokenRequest) this.request;
            tokenRequest.setToken(token);

            // 发起之前Api失败的Request
            FormatUtils.request(owner.context, owner.service, owner.apiCode, owner.request, owner.callback);
        } catch (Exception e) {
            if (owner.callback != null)
                owner.callback.onError(new Exception("Unknown Error"));
        }
    }

    @Override
    public void onFailure2(BaseResponse failReponse) {
        // A refused refresh is reported as the outcome of the original call.
        if (owner.callback != null) owner.callback.onFailure2(failReponse);
    }

    @Override
    public void onLogout() {
        if (owner.callback != null) owner.callback.onLogout();
    }


    @Override
    public void onError(Throwable e) {
        if (owner.callback != null)
            owner.callback.onError(e);
    }
}
