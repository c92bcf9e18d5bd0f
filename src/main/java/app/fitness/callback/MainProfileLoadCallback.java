/*
 * Loads the user profile for MainActivity and builds the main screen from it. onSuccess stores the
 * SignIn and UserProfile on the activity and in UserCache, hides progress and opens
 * ExerciseActivity if an exercise is running. It then creates the sport list, home, profile,
 * device list, setting and set record fragments in static MainActivity fields from those two
 * objects. Finally it loads the avatar and selects the home tab. onFailure hides progress and
 * shows the error.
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
import com.caltedex.alaui.fragment.ProfileFragment;
import com.caltedex.alaui.fragment.SportListFragment;

import app.device.PrefsStore;
import app.util.UserCache;
import app.util.FormatUtils;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.activity.exercise.ExerciseActivity;
import pack.caltedex.fitness.fragment.DeviceListFragment;
import pack.caltedex.fitness.fragment.HomeFragment;
import pack.caltedex.fitness.fragment.SetRecordFragment;
import pack.caltedex.fitness.fragment.SettingFragment;

public class MainProfileLoadCallback implements BaseActivity.ResultCallback {
    public final MainActivity mainActivity;

    public MainProfileLoadCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {
        mainActivity.setProgressVisible(true);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        GetUserProfileResponse response = (GetUserProfileResponse) baseResponse;
        mainActivity.signIn = response.getSignIn();
        mainActivity.userProfile = response.getUserProfile();
        // A null nickname keeps the view's current text. userProfile must be non-null, since it is
        // used here and below without a check.
        if (mainActivity.userProfile.getNickname() != null) {
            MainActivity.nicknameView.setText(mainActivity.userProfile.getNickname());
        }

        UserCache.saveSignIn(mainActivity.context, mainActivity.signIn);
        UserCache.saveUserProfile(mainActivity.context, mainActivity.userProfile);

        mainActivity.setProgressVisible(false);

        // If PrefsStore still marks an exercise as running, ExerciseActivity opens with the stored
        // exercise type as SPORT_ID, and the rest of this method still runs.
        if (PrefsStore.getInstance().isExercising()) {
            Bundle bundle = new Bundle();
            bundle.putInt("SPORT_ID", PrefsStore.getInstance().getExerciseType());
            mainActivity.startTargetActivity(ExerciseActivity.class, bundle, false, false);
        }

        mainActivity.selectTab(R.id.homeTab);
        MainActivity.sportListFragment = SportListFragment.newInstance(mainActivity.signIn, mainActivity.userProfile);
        SignIn signIn = mainActivity.signIn;
        UserProfile userProfile = mainActivity.userProfile;
        // HomeFragment is built directly, and each object is stored under its class's simple name,
        // "SignIn" and "UserProfile".
        HomeFragment homeFragment = new HomeFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(SignIn.class.getSimpleName(), signIn);
        arguments.putSerializable(UserProfile.class.getSimpleName(), userProfile);
        homeFragment.setArguments(arguments);
        MainActivity.homeFragment = homeFragment;
        MainActivity.profileFragment = ProfileFragment.newInstance(mainActivity.signIn, mainActivity.userProfile);
        MainActivity.deviceListFragment = DeviceListFragment.newInstance(mainActivity.signIn, mainActivity.userProfile);
        MainActivity.settingFragment = SettingFragment.newInstance(mainActivity.signIn, mainActivity.userProfile);
        MainActivity.setRecordFragment = SetRecordFragment.newInstance(mainActivity.signIn, mainActivity.userProfile);

        //Load avatar
        FormatUtils.loadImage(mainActivity, MainActivity.avatarView, mainActivity.userProfile.getAvatarUrl(), false);
        MainActivity.avatarView.setVisibility(View.VISIBLE);
        // The avatar becomes visible and clickable only after a successful load, and tapping it
        // jumps to the device tab.
        MainActivity.avatarView.setOnClickListener(new MainAvatarClickListener(mainActivity));

        // Selecting the home item in the bottom bar last keeps the bar matched to the tab chosen
        // by selectTab above.
        MainActivity.bottomNavigation.setSelectedItemId(R.id.homeTab);
    }

    @Override
    public void onFailure(String errMsg) {
        mainActivity.setProgressVisible(false);
        mainActivity.showError(errMsg);
    }
}
