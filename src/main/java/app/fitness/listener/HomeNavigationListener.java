/*
 * Icon click handler that swaps the main container to the shared sport list fragment, records it
 * as current, retitles the header and selects the sport tab through MainActivity's static fields.
 */
package app.fitness.listener;

import app.ui.item.IconItem;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.fragment.HomeFragment;

public class HomeNavigationListener implements IconItem.IconClickListener {

    public final HomeFragment fragment;

    public HomeNavigationListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconClick(int pos) {
        // commit() only schedules the swap, so the static fields below change before the new
        // fragment is shown.
        fragment.getFragmentManager().beginTransaction().replace(R.id.replaceContainer, MainActivity.sportListFragment).commit();
        MainActivity.currentFragment = MainActivity.sportListFragment;
        MainActivity.nicknameView.setText(R.string.activity_ctasetting_ctalist_title);
        MainActivity.bottomNavigation.setSelectedItemId(R.id.sportTab);
    }

}
