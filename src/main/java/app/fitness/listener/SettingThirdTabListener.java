/*
 * Item click handler in settings that replaces the main container with MainActivity's shared
 * device list fragment, marks it current and retitles the header to devices, without changing the
 * bottom navigation selection.
 */
package app.fitness.listener;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.fragment.SettingFragment;

public class SettingThirdTabListener implements ItemClickListener {

    public final SettingFragment fragment;

    public SettingThirdTabListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int pos) {
        fragment.getFragmentManager().beginTransaction().replace(R.id.replaceContainer, MainActivity.deviceListFragment).commit();
        // From here on currentFragment names the device list, even before the queued commit runs.
        MainActivity.currentFragment = MainActivity.deviceListFragment;
        MainActivity.nicknameView.setText(R.string.universal_page_devices);
    }

}
