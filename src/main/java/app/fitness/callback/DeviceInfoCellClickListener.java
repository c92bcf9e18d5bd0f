/*
 * Item click adapter that forwards any list cell click to the activity's onCellClick, ignoring
 * which view, item or position was tapped.
 */
package app.fitness.callback;

import android.view.View;

import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;

import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

public class DeviceInfoCellClickListener implements ItemClickListener {
    public final DeviceInfoV2Activity activity;

    public DeviceInfoCellClickListener(DeviceInfoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, BaseItem data, int position) {
        activity.onCellClick();
    }
}
