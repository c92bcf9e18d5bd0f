/*
 * Icon click handler for a second report menu on the home screen with three position branches: 1
 * opens LifeBodyReportActivity, 2 opens BodyFatActivity only after storage read permission, and 3
 * opens the physical fitness help page in BaseWebActivity carrying the sign-in token; any other
 * position is ignored.
 */
package app.fitness.listener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.activity.LifeBodyReportActivity;

import app.endpoint.ServerUrls;
import app.ui.item.IconItem;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.BodyFatActivity;
import pack.caltedex.fitness.fragment.HomeFragment;

public class HomeSecondReportMenuListener implements IconItem.IconClickListener {

    public final HomeFragment fragment;

    public HomeSecondReportMenuListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconClick(int pos) {
        // Assigned only where an activity is started; the permission path leaves it unset.
        Intent intent;
        if (pos == 1) {
            intent = new Intent(fragment.getContext(), LifeBodyReportActivity.class);
            fragment.startActivity(intent);
        } else if (pos == 2) {
            // Body fat screen needs storage read access on Android 6.0+
            boolean shouldRequestPermission = false;
            // On API levels below 23 storage access comes with install, so the check is skipped
            // and the flag stays false.
            if (Build.VERSION.SDK_INT >= 23) {
                shouldRequestPermission = HomeFragment.activityOf(fragment)
                        .checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            }
            if (shouldRequestPermission) {
                // The request uses code 0 and the method returns, so BodyFatActivity does not open
                // on this tap.
                fragment.requestPermissions(new String[] {
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                }, 0);
                return;
            }
            intent = new Intent(fragment.getContext(), BodyFatActivity.class);
            fragment.startActivity(intent);
        } else if (pos == 3) {
            String title = fragment.getString(R.string.fragment_physical_widget_fitness);
            String helpUrl = ServerUrls.getHelpUrl("widget_physicalFitness.html");
            String token = fragment.signIn.getToken();
            intent = BaseWebActivity.createIntentWithTitleAndToken(HomeFragment.contextOf(fragment), title, helpUrl, token);
            fragment.startActivity(intent);
        }
    }

}
