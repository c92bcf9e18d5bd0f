/*
 * Handles the result of enabling notifications on a CASCADE device. Success makes it the manager's
 * cascadeDevice, attaches bikeListener so readings fill bikeData, and then tells
 * connectionListener. Failure disconnects it and reports onConnectFail.
 */
package app.device;

import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.exception.BleException;

public class CascadeNotifyCallback implements BleOperationCallback {
    public final CascadeNotifyTask task;

    public CascadeNotifyCallback(CascadeNotifyTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // Overwrites any previous cascade device, including one stored by the BTM path.
        task.manager.cascadeDevice = task.device;
        task.manager.cascadeDevice.getCasCadeBTMManager().setBikeDataListener(task.manager.bikeListener);

        if (task.manager.connectionListener != null)
            task.manager.connectionListener.onNotifySuccess(task.manager.cascadeDevice);
    }

    @Override
    public void onFailure(BleException exception) {
        SensorConnectionManager.failConnection(task.manager, task.device);
    }
}
