package app.fitness.feature.callback;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

/**
 * The update button under the release notes: starts the firmware update (download, then OTA).
 */
public class DeviceUpdateClickListener implements ItemClickListener {
    public final DeviceInfoV2Activity activity;

    public DeviceUpdateClickListener(DeviceInfoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        activity.loadNewFw();
    }
}
