/*
 * Observes the sport-data upload and turns its single response into ApiCallback events. It reports
 * the start of the request, replaces the return message with a localized one when available, logs
 * that message, and routes to onSuccess or onFailure2 by isSuccess(). Unlike ApiObserver, it does
 * not branch on logout or token refresh, and it records no timing.
 */
package app.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caltedex.alalib.bean.sport_life_track_2100.api_2101_upload_sport_data.UploadResponse;

import app.util.FormatUtils;
import app.util.AlaLog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class UploadSportObserver implements Observer {
    public final ApiCallback listener;
    public final Context context;


    public UploadSportObserver(ApiCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        AlaLog.printLog(Log.INFO, "AppApi", "Request Api 2101 uploadSportData");
        // No request object is passed, so onRequest implementations used with this observer must
        // accept null.
        if (listener != null)
            listener.onRequest(null);
    }

    @Override
    public void onNext(Object o) {
        // Emissions must be UploadResponse, or this cast throws.
        UploadResponse response = (UploadResponse) o;
        //conver to local
        try {
            // Any lookup failure is swallowed, leaving the server's message in place.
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
        AlaLog.printLog(Log.ERROR, "AppApi", e.getMessage());
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
