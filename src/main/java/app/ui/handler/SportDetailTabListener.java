/*
 * Registered on the sport detail tab bar by SportDetailResponseCallback, which tints tab 0 by hand
 * beforehand. Each callback looks up the colour from the activity's context when the event
 * happens.
 */
package app.ui.handler;

import android.graphics.PorterDuff;

import androidx.core.content.ContextCompat;

import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.SportDetailActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Tints the selected or reselected tab's icon with the accent colour and unselected tabs with the
 * title colour.
 */
public class SportDetailTabListener implements TabLayout.OnTabSelectedListener {
    public final SportDetailActivity activity;

    public SportDetailTabListener(SportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // SRC_IN keeps the icon's shape and replaces its colour with the given one.
        tab.getIcon().setColorFilter(ContextCompat.getColor(this.activity.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // getIcon is used without a null check; SportDetailResponseCallback sets an icon on each
        // of the four tabs before adding this listener.
        tab.getIcon().setColorFilter(ContextCompat.getColor(this.activity.context, R.color.ala_text_title), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(ContextCompat.getColor(this.activity.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
    }
}
