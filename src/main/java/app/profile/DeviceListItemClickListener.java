/*
 * Implements ItemClickListener for a DeviceListFragment; onItemClick receives the view, item and
 * position and performs no action.
 */
package app.profile;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;

import com.caltedex.alaui.fragment.DeviceListFragment;

public class DeviceListItemClickListener implements ItemClickListener {

    public DeviceListItemClickListener(DeviceListFragment mainFragment) {
    }

    @Override
    public void onItemClick(View view, final BaseItem baseItem, int position) {
    }

}
