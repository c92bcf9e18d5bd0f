/*
 * Handles the result of the multi-activity-data request for the home fragment. On success it logs
 * the response as JSON, stores it on the fragment and moves on to loading the tracking summary. On
 * failure it logs the message and still loads the summary, so the chain continues either way.
 */
package app.fitness.listener;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2111_get_multi_activity_data.GetMultiActivityDataResponse;
import com.caltedex.alaui.activity.BaseActivity;
import com.google.gson.Gson;

import pack.caltedex.fitness.fragment.HomeFragment;
import app.util.AlaLog;

public class ActivityDataCallback implements BaseActivity.ResultCallback {
    public final HomeFragment fragment;

    public ActivityDataCallback(HomeFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onRequest(BaseRequest params) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A fragment without a context is detached, so the response is dropped and the summary
        // load is not started.
        if (fragment.getContext() == null) {
            return;
        }
        AlaLog.logJson("AlaLog", new Gson().toJson(response));
        // A response of any other type throws ClassCastException here, before the summary load.
        fragment.activityResponse = (GetMultiActivityDataResponse) response;
        HomeFragment.loadTrackingSummary(fragment);
    }

    @Override
    public void onFailure(String na) {
        AlaLog.logError("2111 onFailure " + na);
        HomeFragment.loadTrackingSummary(fragment);
    }
}
