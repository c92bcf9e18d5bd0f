/*
 * Item click handler for the device list that opens DeviceProductV2Activity with the fragment's
 * sign-in token.
 */
package app.fitness.listener;

import android.content.Context;
import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.activity.DeviceProductV2Activity;
import pack.caltedex.fitness.fragment.DeviceListFragment;

public class DeviceProductClickListener implements ItemClickListener {

    public final DeviceListFragment fragment;

    public DeviceProductClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int pos) {
        Context context = fragment.getContext();
        String token = fragment.signIn.getToken();
        // The third argument is always the literal "2", whichever item or position was clicked.
        fragment.startActivity(DeviceProductV2Activity.createIntent(context, token, "2"));
    }

}
