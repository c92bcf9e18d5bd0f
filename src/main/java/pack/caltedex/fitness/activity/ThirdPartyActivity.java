/*
 * Third-party settings screen: it shows activity_third_party under a localized title and, on every
 * resume, reloads sign-in and user profile data through UserCache using the shared context.
 */
package pack.caltedex.fitness.activity;

import android.os.Bundle;

import com.suke.widget.SwitchButton;

import app.util.UserCache;
import pack.caltedex.fitness.R;

public class ThirdPartyActivity extends MyBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SwitchButton button = findViewById(R.id.switch_button);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_third_party;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.third_party_setting);
    }

    @Override
    public void onResume() {
        super.onResume();

        UserCache.loadSignIn(context);
        UserCache.loadUserProfile(context);
    }
}
