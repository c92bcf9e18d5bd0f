/*
 * Click listener that disconnects one fixed BleDevice through AlaBle.getInstance() when its view
 * is tapped.
 */
package app.device.listener;

import android.view.View;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.data.BleDevice;

import pack.caltedex.fitness.adapter.DeviceSelectAdapterOld;

public class DeviceDisconnectListener implements View.OnClickListener {

    public final BleDevice device;

    public DeviceDisconnectListener(DeviceSelectAdapterOld adapter, BleDevice device) {
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        // Every tap asks to disconnect the same stored device, whatever view was clicked.
        AlaBle.getInstance().disconnect(device);
    }

}
