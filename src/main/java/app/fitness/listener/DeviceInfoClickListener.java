/*
 * Item click handler for the device list that opens DeviceInfoV2Activity for one device, passing
 * the fragment's sign-in token and a device id read from a parameter map.
 */
package app.fitness.listener;

import android.content.Context;
import android.view.View;

import java.util.Map;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.activity.DeviceInfoV2Activity;
import pack.caltedex.fitness.fragment.DeviceListFragment;

public class DeviceInfoClickListener implements ItemClickListener {

    public final DeviceListFragment fragment;
    public final Map params;

    public DeviceInfoClickListener(DeviceListFragment fragment, Map params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int pos) {
        Context context = fragment.getContext();
        String token = fragment.signIn.getToken();
        // The "DEVICE" key is read on each click from the stored map, so later changes to that map
        // take effect; a non-String value there throws ClassCastException.
        String deviceId = (String) params.get("DEVICE");
        fragment.startActivity(DeviceInfoV2Activity.createIntent(context, token, deviceId));
    }

}
