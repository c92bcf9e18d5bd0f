/*
 * Item click handler in settings that swaps the main container to MainActivity's shared profile
 * fragment, records it as current, sets the header to the personal profile title and selects the
 * device tab.
 */
package app.fitness.listener;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.fragment.SettingFragment;

public class SettingMainTabListener implements ItemClickListener {

    public final SettingFragment fragment;

    public SettingMainTabListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int pos) {
        // commit() only schedules the swap, so the static fields below are updated before the
        // profile fragment is shown.
        fragment.getFragmentManager().beginTransaction().replace(R.id.replaceContainer, MainActivity.profileFragment).commit();
        MainActivity.currentFragment = MainActivity.profileFragment;
        MainActivity.nicknameView.setText(R.string.universal_userInfo_personalProfile);
        MainActivity.bottomNavigation.setSelectedItemId(R.id.deviceTab);
    }

}
