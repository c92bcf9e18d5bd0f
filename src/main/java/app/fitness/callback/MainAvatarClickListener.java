/*
 * Avatar click handler that switches MainActivity to the device tab. It first calls
 * dispatchSelectTab, then selects the same item in the static bottom navigation bar.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;

public class MainAvatarClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainAvatarClickListener(MainActivity act) {
        this.mainActivity = act;
    }

    @Override
    public void onClick(View v) {
        MainActivity.dispatchSelectTab(mainActivity, R.id.deviceTab);
        MainActivity.bottomNavigation.setSelectedItemId(R.id.deviceTab);
    }
}
