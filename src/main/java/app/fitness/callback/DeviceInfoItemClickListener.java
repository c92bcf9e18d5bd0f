package app.fitness.callback;

import android.view.View;

import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;
import pack.caltedex.fitness.activity.DeviceInfoV2Activity;

public class DeviceInfoItemClickListener implements ItemClickListener {
    private final DeviceInfoV2Activity activity;

    public DeviceInfoItemClickListener(DeviceInfoV2Activity activity) {
        this.activity = activity;
    }

    /**
     * Every item, view and position leads to the same exit after an OTA: disconnect, close the
     * screen and, since the OTA set restartOnExit, restart the app.
     */
    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        activity.disconnectAndExit();
    }
}
