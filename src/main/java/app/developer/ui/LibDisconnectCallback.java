/*
 * Disconnect callback for wtLibTestActivity's libManager. Reconnect starts change nothing. On a
 * device disconnect, finished is cleared and lastSecond is set to -1, whatever value it held.
 */
package app.developer.ui;

import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.manager.LibManager;

import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class LibDisconnectCallback implements LibManager.DisconnectCallback {
    public final wtLibTestActivity activity;

    public LibDisconnectCallback(wtLibTestActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: a reconnect attempt changes no activity state.
     */
    @Override
    public void onStartReconnect(BleDevice bleDevice) {
    }

    @Override
    public void onDeviceDisconnect(BleDevice bleDevice) {
        activity.finished = false;
        int lastSec = activity.lastSecond;
        if (lastSec >= 0) {
            activity.records.size();
        }
        activity.lastSecond = -1;
    }
}
