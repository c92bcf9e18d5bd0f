/*
 * Item click handler for the home screen whose click method is empty, so taps on the attached item
 * have no effect.
 */
package app.fitness.listener;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.fragment.HomeFragment;

public class HomeEmptyClickListener implements ItemClickListener {

    public HomeEmptyClickListener(HomeFragment fragment) {
    }

    @Override
    public void onItemClick(View v, BaseItem item, int pos) {
    }

}
