/*
 * Finishes enabling notifications for a BTM00100 treadmill or spin bike. On success the device is
 * stored as the manager's cascadeDevice and its data goes to bikeListener, so readings land in
 * bikeData rather than treadmillData.
 */
package app.device;

import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.exception.BleException;

public class BtmNotifyCallback implements BleOperationCallback {
    public final BtmNotifyTask task;

    public BtmNotifyCallback(BtmNotifyTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        task.manager.cascadeDevice = task.device;
        task.manager.cascadeDevice.getCasCadeBTMManager().setBikeDataListener(task.manager.bikeListener);

        if (task.manager.connectionListener != null)
            task.manager.connectionListener.onNotifySuccess(task.manager.cascadeDevice);
    }

    @Override
    public void onFailure(BleException exception) {
        // Failure drops the link and reports onConnectFail through the shared failure path.
        SensorConnectionManager.failConnection(task.manager, task.device);
    }
}
