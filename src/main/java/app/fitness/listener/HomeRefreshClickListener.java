/*
 * Item click handler for the home screen that asks HomeFragment to load more, whatever view, item
 * or position was clicked.
 */
package app.fitness.listener;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.fragment.HomeFragment;

public class HomeRefreshClickListener implements ItemClickListener {

    public final HomeFragment fragment;

    public HomeRefreshClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int pos) {
        HomeFragment.triggerLoadMore(fragment);
    }

}
