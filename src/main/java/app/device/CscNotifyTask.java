/*
 * Runnable that sets the CSC wheel length and enables CSC notifications for one device. On success
 * it stores the device in the manager slot chosen by wheelIndex and attaches that slot's data
 * listener.
 */
package app.device;

import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;

import app.util.UserCache;
import pack.caltedex.fitness.MyApplication;

public class CscNotifyTask implements Runnable {

    public final BleDevice device;
    public final SensorConnectionManager manager;
    public final int wheelIndex;

    @Override
    public void run() {
        // The profile's wheel size is divided by 1000, so 2100 gives 2.1, and is set before
        // notifications start.
        device.getCscManager().setWheelLengthM(UserCache.loadUserProfile(MyApplication.appContext).getWheelSize() / 1000.0F);
        device.getCscManager().notify(new BleOperationCallback() {
            @Override
            public void onFailure(BleException bleException) {
                // A failed subscription goes to the manager's connection-failure handling.
                SensorConnectionManager.failConnection(manager, device);
            }

            @Override
            public void onSuccess() {
                // Index 0 fills csc0Device and uses cscListener1; any other index fills csc1Device
                // and uses cscListener2.
                if (wheelIndex == 0) {
                    manager.csc0Device = device;
                    device.getCscManager().setCscDataListener(manager.cscListener1);
                } else {
                    manager.csc1Device = device;
                    device.getCscManager().setCscDataListener(manager.cscListener2);
                }

                if (manager.connectionListener != null) {
                    manager.connectionListener.onNotifySuccess(device);
                }
            }
        });
    }

    public CscNotifyTask(SensorConnectionManager manager, BleDevice bleDevice, int idx) {
        this.manager = manager;
        this.device = bleDevice;
        this.wheelIndex = idx;
    }
}
