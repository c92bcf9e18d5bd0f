/*
 * Receives each stage of an API call: request sent, success, failure, forced logout or error.
 */
package app.net.api;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;

public interface ApiCallback {
    void onRequest(BaseRequest request);

    void onSuccess(BaseResponse successData);

    void onFailure2(BaseResponse failReponse);

    void onLogout();

    void onError(Throwable e);
}
