/*
 * Item click listener for the OTA screen that keeps no reference to the activity it receives;
 * clicking an item has no effect.
 */
package app.fitness.callback;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.activity.DeviceOtaV2Activity;

public class DeviceOtaItemClickListener implements ItemClickListener {

    public DeviceOtaItemClickListener(DeviceOtaV2Activity activity) {

    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {

    }
}
