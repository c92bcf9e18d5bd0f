/*
 * Result callback for a user-profile request on the web view screen. It shows progressBar4 while
 * the request runs and hides it on failure or success. On success it puts the nickname in the
 * title and caches the sign-in and profile. When stored preferences report an exercise in
 * progress, it opens ExerciseActivity for that exercise type.
 */
package app.fitness.callback;

import android.os.Bundle;
import android.view.View;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileResponse;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.BaseActivity;

import app.device.PrefsStore;
import app.util.UserCache;
import pack.caltedex.fitness.activity.GptWebViewActivity;
import pack.caltedex.fitness.activity.exercise.ExerciseActivity;

public class GptWebViewLoadCallback implements BaseActivity.ResultCallback {
  public final GptWebViewActivity activity;

  @Override
  public void onRequest(BaseRequest request) {
    activity.progressBar4.setVisibility(View.VISIBLE);
  }

  @Override
  public void onFailure(String msg) {
    activity.progressBar4.setVisibility(View.GONE);
    activity.showError(msg);
  }

  @Override
  public void onSuccess(BaseResponse response) {
    // The cast expects a profile response, and any other response type throws ClassCastException.
    GetUserProfileResponse data = (GetUserProfileResponse) response;
    SignIn signIn = data.getSignIn();
    UserProfile userProfile = data.getUserProfile();
    GptWebViewActivity.getTitleView(activity).setText(userProfile.getNickname());
    UserCache.saveSignIn(activity.context, signIn);
    UserCache.saveUserProfile(activity.context, userProfile);
    activity.progressBar4.setVisibility(View.GONE);
    // The sign-in and profile are already cached when this runs, and the stored exercise type is
    // passed under the key "SPORT_ID".
    if (PrefsStore.getInstance().isExercising()) {
      Bundle data1 = new Bundle();
      data1.putInt("SPORT_ID", PrefsStore.getInstance().getExerciseType());
      activity.startTargetActivity(ExerciseActivity.class, data1, false, false);
    }
  }


  public GptWebViewLoadCallback(GptWebViewActivity activity) {
    this.activity = activity;
  }
}
