/*
 * Serves as the main screen after sign-in: a bottom navigation bar swaps four tab fragments into
 * one container and sets the toolbar text for each tab. onCreate reads the token from the intent,
 * sends the user to LoginActivity if it is empty, and otherwise requests the user profile with
 * MainProfileLoadCallback. The fragments, the toolbar views, currentFragment and the account flags
 * are static, so other classes reach them without an instance. showFragment and onBackPressed both
 * rely on currentFragment to tell which tab is shown.
 */
package pack.caltedex.fitness.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.fitness.callback.MainProfileLoadCallback;
import app.util.UserCache;

import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.ProfileFragment;
import com.caltedex.alaui.fragment.SportListFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import pack.caltedex.fitness.R;

import pack.caltedex.fitness.fragment.DeviceListFragment;
import pack.caltedex.fitness.fragment.HomeFragment;
import pack.caltedex.fitness.fragment.SetRecordFragment;
import pack.caltedex.fitness.fragment.SettingFragment;

public class MainActivity extends MyBaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the fragment now in the container. showFragment and onBackPressed compare against it
     * by reference.
     */
    public static Fragment currentFragment;
    public String token;
    public SignIn signIn;
    public UserProfile userProfile;
    public static HomeFragment homeFragment;
    public static ProfileFragment profileFragment;
    public static SportListFragment sportListFragment;
    public static DeviceListFragment deviceListFragment;
    public static SettingFragment settingFragment;
    public static SetRecordFragment setRecordFragment;
    public static boolean sessionActive;
    /**
     * Set when the profile was saved elsewhere; the Home tab then reloads it from the cache.
     */
    public static boolean profileUpdated;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_main2;
    }

    /**
     * Static so that onBackPressed, and code outside this class, can sync the selected item.
     */
    public static BottomNavigationView bottomNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.GONE);

        nicknameView = findViewById(R.id.nicknameView);

        toolbar2 = findViewById(R.id.toolbar2);

        avatarView = findViewById(R.id.avatarView);
        setSupportActionBar(toolbar2); // 将toolbar与ActionBar关联
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);

        // The token arrives under TOKEN, as set by newIntent, which
        // GptWebViewActivity.closeWebView also uses.
        token = getIntent().getStringExtra("TOKEN");
        // A null or empty token goes to login and finishes without loading anything.
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        } else {
            BaseTokenRequest getUserProfileRequest = new GetUserProfileRequest();
            getUserProfileRequest.setToken(token);
            // Request id 21010 is the same profile request that GptWebViewActivity sends.
            // MainProfileLoadCallback handles the reply.
            sendRequest(21010, getUserProfileRequest, new MainProfileLoadCallback(this));
        }

        // Silent notification channel without lights, vibration or sound
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating a channel again with the same id keeps
            // its earlier sound and vibration settings, so these settings take effect only on
            // first creation.
            NotificationChannel channel = new NotificationChannel("ala_fitness", "workout trace2", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(new long[]{0L});
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    } // onCreate

    /**
     * Static entry point that lets outside code switch tabs on a given instance.
     */
    public static void dispatchSelectTab(MainActivity activity, int id) {
        activity.selectTab(id);
    }

    /**
     * Unknown ids do nothing. Each case shows the tab's fragment and sets the toolbar text. The
     * home tab shows the user's nickname, and the other tabs show fixed strings.
     */
    public final void selectTab(int id) {
        switch (id) {
            case R.id.homeTab:
                showFragment(homeFragment);
                try {
                    nicknameView.setText(userProfile.getNickname());

                } catch (Exception e) {
                    // If userProfile is still null, the exception drops through to the nickname in
                    // the cached profile.
                    nicknameView.setText(UserCache.loadUserProfile(context).getNickname());
                }
                break;
            case R.id.sportTab:
                showFragment(sportListFragment);
                nicknameView.setText(R.string.sport_list);
                break;
            case R.id.deviceTab:
                // Opening the device tab marks the account as enabled and shows the profile
                // fragment, not the device list.
                accountEnabled = true;
                nicknameView.setText(R.string.account_setting);
                showFragment(profileFragment);
                break;
            case R.id.settingTab:
                nicknameView.setText(R.string.setting_hint);
                showFragment(settingFragment);
                break;
        }
    }

    public static Intent newIntent(Context context, String token) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("TOKEN", token);
        return intent;
    }

    @Override
    public String getPageTitle() {
        return "Fitness";
    }

    @Override
    public void onBackPressed() {
        // On any other tab, back returns to home instead of exiting. setSelectedItemId fires the
        // listener again, and showFragment's identity check stops a second replace.
        if (currentFragment != homeFragment) {
            selectTab(R.id.homeTab);
            bottomNavigation.setSelectedItemId(R.id.homeTab);
            return;
        }
        // On the home tab, back asks for confirmation, and only the exit button finishes the
        // activity.
        AlaDialog dialog = new AlaDialog(this);
        dialog.addTitle(getString(R.string.prompt) + "  " + getString(R.string.app_name));
        dialog.addMessage(getString(R.string.msg_is_logout));
        dialog.addButton(100, getString(R.string.cancel), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.addButton(101, getString(R.string.exit), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    public final void showFragment(Fragment fragment) {
        // Skips the transaction when the fragment is already current, so reselecting a tab does
        // not rebuild it.
        if (currentFragment != fragment) {
            currentFragment = fragment;
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceContainer, fragment).commit();
        }
    }

    public static TextView nicknameView;
    public static ImageView avatarView;
    public Toolbar toolbar2;

    /**
     * Raised by the device tab and by GptWebViewActivity after an enableAccount login.
     */
    public static Boolean accountEnabled = false;

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning true marks the tapped item as selected.
        selectTab(menuItem.getItemId());
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (signIn != null && userProfile == null) {
        }
    }

    @Override
    public void onDestroy() {
        // Static views are cleared only when they belong to this instance. A newer MainActivity
        // keeps its views, and the destroyed activity is not held by a static reference.
        if (nicknameView != null && nicknameView.getContext() == this) {
            nicknameView = null;
        }
        if (avatarView != null && avatarView.getContext() == this) {
            avatarView = null;
        }
        super.onDestroy();
    }


}
