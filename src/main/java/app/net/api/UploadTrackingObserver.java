/*
 * Observes the tracking-data upload and maps its response onto ApiCallback events. The flow
 * matches the sport upload observer: it reports the start with a null request, localizes the
 * return message, logs it, then calls onSuccess or onFailure2 depending on isSuccess(). Errors are
 * logged with the 2105 code and forwarded. Responses flagged for logout or token refresh are only
 * sorted by isSuccess() here.
 */
package app.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caltedex.alalib.bean.sport_life_track_2100.api_2105_upload_tracking_data.UploadTrackingResponse;

import app.util.FormatUtils;
import app.util.AlaLog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class UploadTrackingObserver implements Observer {
    public final ApiCallback listener;
    public final Context context;


    public UploadTrackingObserver(ApiCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        AlaLog.printLog(Log.INFO, "AppApi", "Request Api 2105 uploadTrackingData");
        if (listener != null)
            listener.onRequest(null);
    }

    @Override
    public void onNext(Object o) {
        // Emissions must be UploadTrackingResponse, or this cast throws.
        UploadTrackingResponse response = (UploadTrackingResponse) o;
        //conver to local
        try {
            // When no localized text exists or the lookup throws, the server's message is kept.
            String message = (String) FormatUtils.getApiReturnMessages(context).get(response.getApiReturnCode());
            if (!TextUtils.isEmpty(message)) {
                response.setApiReturnMsg(message);
            }
        } catch (Exception e) {
        }
        AlaLog.printLog(Log.INFO, "AppApi", response.getApiReturnMsg());
        if (response.isSuccess()) {
            if (listener != null)
                listener.onSuccess(response);
        } else {
            if (listener != null)
                listener.onFailure2(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The code prefix separates this error from other upload errors in the log.
        AlaLog.printLog(Log.ERROR, "AppApi", "2105: " + e.getMessage());
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
