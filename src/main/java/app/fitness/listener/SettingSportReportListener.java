/*
 * Item click handler in settings that opens SportReportActivity with a plain intent built from the
 * fragment's current context, whatever view, item or position was clicked.
 */
package app.fitness.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.caltedex.alaui.activity.SportReportActivity;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.fragment.SettingFragment;

public class SettingSportReportListener implements ItemClickListener {

    public final SettingFragment fragment;

    public SettingSportReportListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int pos) {
        Context context = fragment.getContext();
        fragment.startActivity(new Intent(context, SportReportActivity.class));
    }

}
