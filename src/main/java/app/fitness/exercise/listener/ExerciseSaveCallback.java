/*
 * Request result handler that opens the detail view for the stored tag whether the save succeeds
 * or fails. The request hook does nothing, so the only effect is that one openDetail call.
 */
package app.fitness.exercise.listener;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.activity.BaseActivity;

import pack.caltedex.fitness.activity.exercise.ExerciseActivity;

public class ExerciseSaveCallback implements BaseActivity.ResultCallback {
    public final ExerciseActivity activity;
    public final String tag;

    public ExerciseSaveCallback(ExerciseActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override public void onRequest(BaseRequest request) { }

    @Override
    public void onSuccess(BaseResponse response) {
        activity.openDetail(tag);
    }

    @Override
    public void onFailure(String message) {
        activity.openDetail(tag);
    }
}
