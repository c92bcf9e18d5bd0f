/*
 * User profile screen that supplies only its layout and a localized title; all behaviour comes
 * from MyBaseActivity.
 */
package pack.caltedex.fitness.activity;

import android.os.Bundle;

import pack.caltedex.fitness.R;

public class UserProfileActivity extends MyBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_user_profile;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.user_profile);
    }
}
