/*
 * Item click handler for one sport file on the home screen that opens SportDetailActivity for that
 * file's id.
 */
package app.fitness.listener;

import android.view.View;

import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alaui.activity.SportDetailActivity;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.fragment.HomeFragment;

public class SportDetailClickListener implements ItemClickListener {

    public final HomeFragment fragment;
    public final AlaFile file;

    public SportDetailClickListener(HomeFragment fragment, AlaFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int pos) {
        // The id is read from the stored AlaFile on each click; the tapped item and position are
        // not consulted.
        fragment.startActivity(SportDetailActivity.newIntent(fragment.getContext(), file.getFileInfo().getFileId()));
    }

}
