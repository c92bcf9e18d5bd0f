/*
 * Receives the tracking summary for the home fragment, stores its life-tracking days on the
 * fragment, and then shows the activities. A failure also shows the activities, using whatever
 * days value the fragment already held.
 */
package app.fitness.listener;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryResponse;
import com.caltedex.alaui.activity.BaseActivity;

import pack.caltedex.fitness.fragment.HomeFragment;

public class TrackingSummaryCallback implements BaseActivity.ResultCallback {
    public final HomeFragment fragment;

    public TrackingSummaryCallback(HomeFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onRequest(BaseRequest params) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A detached fragment has no context, so the result is dropped and showActivities is not
        // called.
        if (fragment.getContext() == null) {
            return;
        }
        GetTrackingSummaryResponse summaryResponse = (GetTrackingSummaryResponse) response;
        fragment.lifeTrackingDays = summaryResponse.getReportLifeTrackingDays();
        HomeFragment.showActivities(fragment);
    }

    @Override
    public void onFailure(String na) {
        HomeFragment.showActivities(fragment);
    }
}
